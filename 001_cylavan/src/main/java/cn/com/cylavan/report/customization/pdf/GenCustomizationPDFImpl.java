/*
 * Writes a PDF report from a layout template, a row set and a parameter map. createPDF splits the
 * rows into pages of getRowCount rows each. On every page it draws the template's fixed texts
 * through drawTexts, then the header row and that page's data rows through drawRow. Both methods
 * build components with textGrid and line. The PDF is written once, after all pages are appended.
 */
package cn.com.cylavan.report.customization.pdf;

import cn.com.cylavan.report.customization.util.PDFXMLFile;
import cn.com.cylavan.report.dynamic.db.DBRowSet;
import cn.com.cylavan.report.dynamic.pdf.DynamicPDFException;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import xinca.PDF.PdfFile;
import xinca.PDF.PdfGraphics;
import xinca.PDF.PdfPage;
import xinca.PDF.component.PdfLine;
import xinca.PDF.component.PdfTextGrid;

/**
 * 按XML模板生成定制PDF报表：每页画模板的固定文字（${参数名}换成参数值）、表头和至多rows行明细。
 */
public class GenCustomizationPDFImpl {

    /**
     * Any exception, including a bad number in the template, becomes DynamicPDFException code 101
     * after its stack trace is printed.
     */
    public void createPDF(String filename, PDFXMLFile pxf, DBRowSet data, HashMap params)
            throws DynamicPDFException {
        try {
            PdfFile pdf = new PdfFile(filename);
            // The page size is set for all pages before any PdfPage is created.
            PdfPage.setCommonPageSize(pxf.getPageWidth(), pxf.getPageHeight());
            int rows = pxf.getRowCount();
            // Ceiling division with at least one page. With 20 rows a page, 45 rows give
            // (45+19)/20 = 3 pages, and 0 rows give 1 page with only texts and header. A row count
            // of 0 throws ArithmeticException, reported as code 101.
            int pages = Math.max(1, (data.getRowCount() + rows - 1) / rows);
            for (int p = 0; p < pages; p++) {
                PdfPage page = new PdfPage();
                PdfGraphics g = page.getGraphics();
                drawTexts(g, pxf, params);
                int y = pxf.getTableY();
                // A null row set makes drawRow draw the column titles as the header at the table's
                // top edge.
                drawRow(g, pxf, y, null, 0);
                // Page p covers rows p*rows up to the total, exclusive. With 20 rows a page, page
                // 1 draws rows 20 to 39.
                for (int r = p * rows; r < Math.min(data.getRowCount(), (p + 1) * rows); r++) {
                    // y drops by one row height before each row, so the first data row begins
                    // where the header ends.
                    y -= pxf.getRowHeight();
                    drawRow(g, pxf, y, data, r);
                }
                // Each page is appended in order; nothing is written to disk until writeFile.
                pdf.getRootPages().append(page);
            }
            pdf.writeFile();
        } catch (Exception e) {
            e.printStackTrace();
            throw new DynamicPDFException(101, "创建PDF文件" + filename + "失败");
        }
    }

    /**
     * Each template text is a String array: entries 0 to 5 are integers passed on as x, y, width,
     * height, font size and alignment, and entry 6 is the text. A non-integer entry throws
     * NumberFormatException up to createPDF.
     */
    private void drawTexts(PdfGraphics g, PDFXMLFile pxf, HashMap params) {
        for (Iterator it = pxf.getTexts().iterator(); it.hasNext();) {
            String[] t = (String[]) it.next();
            String text = t[6];
            for (Iterator ps = params.keySet().iterator(); ps.hasNext();) {
                Object key = ps.next();
                Object value = params.get(key);
                // Literal replacement of ${key} for every map entry, with a null value giving an
                // empty string. Placeholders with no matching key stay as written.
                text = text.replace("${" + key + "}", value == null ? "" : value.toString());
            }
            g.drawComponent(textGrid(Integer.parseInt(t[0]), Integer.parseInt(t[1]),
                    Integer.parseInt(t[2]), Integer.parseInt(t[3]), Integer.parseInt(t[4]),
                    Integer.parseInt(t[5]), text));
        }
    }

    /** 画一行（data为null时画表头），行的上沿在y，下沿画横线 */
    private void drawRow(PdfGraphics g, PDFXMLFile pxf, int y, DBRowSet data, int row) {
        // Each column is a String array of title, width and data alignment; column i shows the row
        // set's column i.
        List cols = pxf.getColumns();
        int x = pxf.getTableX();
        int h = pxf.getRowHeight();
        for (int i = 0; i < cols.size(); i++) {
            String[] c = (String[]) cols.get(i);
            int w = Integer.parseInt(c[1]);
            Object v = data == null ? c[0] : data.getValueAt(row, i);
            // Text is inset 3 on each side, so a column of width 100 gets a text box of width 94.
            // The header uses size 10 with alignment 5, and data uses the column's own alignment.
            g.drawComponent(textGrid(x + 3, y, w - 6, h, 10, data == null ? 5 : Integer.parseInt(c[2]),
                    v == null ? "" : v.toString()));
            // Vertical rule on each column's left edge; after the loop, x is the table's right
            // edge.
            g.drawComponent(line(x, y, x, y - h));
            x += w;
        }
        g.drawComponent(line(x, y, x, y - h));
        if (data == null) {
            // Only the header draws a top rule; each data row's top is the previous row's bottom
            // rule.
            g.drawComponent(line(pxf.getTableX(), y, x, y));
        }
        // With a table x of 50 and widths 100 and 80, verticals fall at 50, 150 and 230, and this
        // rule runs from 50 to 230.
        g.drawComponent(line(pxf.getTableX(), y - h, x, y - h));
    }

    /**
     * One text box in SimSun, style 0, black, at the given place, size and alignment.
     */
    private PdfTextGrid textGrid(int x, int y, int width, int height, int size, int align, String text) {
        PdfTextGrid grid = new PdfTextGrid();
        grid.setFont("SimSun", 0, size);
        grid.setTextColor(Color.black);
        grid.setLocation(x, y);
        grid.setSize(width, height);
        grid.setAlignMode(align);
        grid.setText(text);
        return grid;
    }

    /**
     * A black line of thickness 1 between the two points.
     */
    private PdfLine line(int x1, int y1, int x2, int y2) {
        PdfLine line = new PdfLine();
        line.setX1(x1);
        line.setY1(y1);
        line.setX2(x2);
        line.setY2(y2);
        line.setThickness(1);
        line.setColor(Color.black);
        return line;
    }
}
