/*
 * Handles the file-name entry point by creating a PdfFile from the name and running a new
 * DynamicPDFForm, whose fields hold per-document state.
 */
package cn.com.cylavan.report.dynamic.pdf;

import cn.com.cylavan.report.dynamic.db.DBRowSet;

import xinca.PDF.PdfFile;

public class GenDynamicPDFImpl implements GenDynamicPDF {
    /**
     *
     * @param filename String PDF文件的名字
     * @param layout PageLayout PDF页面布局
     * @param data DBRowSet 返回的结果集
     * @throws DynamicPDFException
     */
    public void createPDF(String filename, PageLayout layout, DBRowSet data) throws DynamicPDFException {
        try {
            PdfFile pdf = new PdfFile(filename);
            DynamicPDFForm form = new DynamicPDFForm();

            form.createPDF(pdf, layout, data);
        } catch (Exception e) {
            // Any failure, including a DynamicPDFException from the form with its own code, is
            // reported as code 101 naming the file.
            e.printStackTrace();
            throw new DynamicPDFException(101, "创建PDF文件" + filename + "失败");
        }
    }
}
