/*
 * Copies the first sheet of one Excel workbook into a new workbook using JExcelAPI, reproducing
 * its merged regions and cell text but giving every cell a uniform format. main reads the source,
 * recreates the merged ranges, then walks each row and column, building each cell's format through
 * CreateCellFormat with centred alignment, thin borders and wrapping. The font name and size come
 * from the last non-blank cell seen. The static block sets up the log4j category before main logs
 * the row and column counts.
 */
package cn.com.cylavan.test;

import java.io.File;
import java.util.Locale;

import jxl.Cell;
import jxl.Range;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Font;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.log4j.Category;

public class testxls
{
    static
    {
        cat = Category.getInstance(testxls.class);
    }

    public static void main(String[] args)
    {
        try
        {
            WorkbookSettings ws = new WorkbookSettings();
            ws.setLocale(new Locale("en", "EN"));
            File file1 = new File("d:\\DJ0001.xls");
            Workbook book = Workbook.getWorkbook(file1);
            Sheet sheet = book.getSheet(0);

            // 建立Excel文件
            File file2 = new File("d:\\aaa.xls");
            WritableWorkbook workbook = Workbook.createWorkbook(file2);
            // The copy sheet takes the source sheet's name and is placed at index 0.
            WritableSheet wsheet = workbook.createSheet(sheet.getName(), 0);

            WritableFont wordFont = null;

            // This default font applies to blank cells until the first non-blank cell replaces it.
            wordFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
                    Colour.BLACK);

            int rows = sheet.getRows();
            int cols = sheet.getColumns();
            cat.debug("rows = " + sheet.getRows());
            cat.debug("cols = " + sheet.getColumns());

            Range[] rg = sheet.getMergedCells();
            cat.debug("rg length = " + rg.length);
            // Merged ranges are recreated from each source range's top-left and bottom-right
            // corners, with the column before the row in each pair.
            for (int i = 0; i < rg.length; i++)
            {
                wsheet.mergeCells(rg[i].getTopLeft().getColumn(), rg[i].getTopLeft().getRow(), rg[i].getBottomRight()
                        .getColumn(), rg[i].getBottomRight().getRow());
            }

            for (int i = 0; i < rows; i++)
            {
                for (int j = 0; j < cols; j++)
                {

                    // getCell takes the column first, so j is the column and i is the row.
                    Cell cl = sheet.getCell(j, i);
                    String gg = cl.getContents();
                    // Only a non-blank cell resets the font, so a blank cell reuses the last one:
                    // if A1 is 12-point and B1 is blank, B1 is also 12-point. Bold, underline and
                    // colour are never copied.
                    if (gg != null && gg.trim().length() > 0)
                    {

                        wordFont = new WritableFont(Font.createFont(cl.getCellFormat().getFont().getName()), cl.getCellFormat().getFont()
                                .getPointSize(), WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

                    }

                    // "1111" gives thin borders on all four sides, and true turns on wrapping.
                    WritableCellFormat rcellFormat = CreateCellFormat(null, wordFont, Alignment.CENTRE, VerticalAlignment.CENTRE, "1111",
                            null, true);

                    Label l = new Label(j, i, cl.getContents(), rcellFormat);
                    wsheet.addCell(l);
                }
            }
            // 定义颜色值
            workbook.setColourRGB(Colour.LIME, 255, 0, 0);

            // 写入Excel工作表
            workbook.write();

            // 关闭Excel工作薄对象
            workbook.close();
            workbook = null;
            // The source workbook is closed only after the output has been written.
            book.close();
        } catch (Exception e)
        {
            // Any read or write failure is printed, and main then returns.
            e.printStackTrace();
        }
    }

    // frame: four flags ("1" = thin border) for left, top, right and bottom
    public static WritableCellFormat CreateCellFormat(Colour bg, WritableFont bfont, Alignment alignment,
            VerticalAlignment valignment, String frame, NumberFormat nf, boolean zh) throws WriteException
    {
        WritableCellFormat rs = null;
        // Without a number format, only the font is passed to the constructor.
        if (nf == null)
        {
            rs = new WritableCellFormat(bfont);
        }
        else
        {
            rs = new WritableCellFormat(bfont, nf);
        }

        if (bg != null)
            rs.setBackground(bg);

        rs.setAlignment(alignment);
        rs.setVerticalAlignment(valignment);

        // frame needs at least four characters or substring throws; any character other than "1"
        // leaves that side without a border.
        if (frame.substring(0, 1).equals("1"))
            rs.setBorder(Border.LEFT, BorderLineStyle.THIN);
        if (frame.substring(1, 2).equals("1"))
            rs.setBorder(Border.TOP, BorderLineStyle.THIN);
        if (frame.substring(2, 3).equals("1"))
            rs.setBorder(Border.RIGHT, BorderLineStyle.THIN);
        if (frame.substring(3, 4).equals("1"))
            rs.setBorder(Border.BOTTOM, BorderLineStyle.THIN);

        rs.setWrap(zh);

        return rs;
    }

    /**
     * Shared logger, set by the static initializer.
     */
    protected static transient Category cat;
}
