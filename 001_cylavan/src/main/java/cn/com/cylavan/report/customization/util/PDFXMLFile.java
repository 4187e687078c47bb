/*
 * Holds one report template as read by XMLParser, which writes the package-private fields straight
 * after construction. Until parseFile runs, the getters return the defaults below. Text and column
 * entries are String arrays read by position.
 */
package cn.com.cylavan.report.customization.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制报表的XML模板：页面大小、固定文字（可含${param1}等参数）和明细表格。
 * 由XMLParser从文件读入。
 */
public class PDFXMLFile {
    private String fileName;
    /**
     * Defaults in points, kept when the report element lacks width or height.
     */
    int pageWidth = 595;
    int pageHeight = 842;
    /** 固定文字，每项为String[]{x, y, width, height, size, align, text} */
    List texts = new ArrayList();
    /** 明细表格：左上角、行高、每页行数 */
    int tableX;
    int tableY;
    int rowHeight = 20;
    int rowCount = 20;
    /** 明细列，每项为String[]{title, width, align}，第i列显示数据集第i列 */
    List columns = new ArrayList();

    public PDFXMLFile(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPageWidth() { return pageWidth; }
    public int getPageHeight() { return pageHeight; }
    public List getTexts() { return texts; }
    public int getTableX() { return tableX; }
    public int getTableY() { return tableY; }
    public int getRowHeight() { return rowHeight; }
    public int getRowCount() { return rowCount; }
    public List getColumns() { return columns; }
}
