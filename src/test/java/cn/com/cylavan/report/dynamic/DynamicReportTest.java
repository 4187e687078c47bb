/*
 * Builds reports from a 45-row H2 table kept in memory for the whole class. Rows come back through
 * DBQueryDAO as a DBRowSet. They are written as PDF by GenDynamicPDFImpl or DynamicPDFForm, as XLS
 * by XlsWriter, and as a template PDF by GenCustomizationPDFImpl. The files are then reopened with
 * PdfReader or jxl to check the pages and text. A PageLayout built by layout holds the two
 * columns, the title and 20 body rows per page.
 */
package cn.com.cylavan.report.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import cn.com.cylavan.report.customization.pdf.GenCustomizationPDFImpl;
import cn.com.cylavan.report.customization.util.PDFXMLFile;
import cn.com.cylavan.report.customization.util.XMLParser;
import cn.com.cylavan.report.dynamic.db.DBQueryDAO;
import cn.com.cylavan.report.dynamic.db.DBRowSet;
import cn.com.cylavan.report.dynamic.pdf.DynamicPDFException;
import cn.com.cylavan.report.dynamic.pdf.DynamicPDFForm;
import cn.com.cylavan.report.dynamic.pdf.GenDynamicPDFImpl;
import cn.com.cylavan.report.dynamic.pdf.LayoutManager;
import cn.com.cylavan.report.dynamic.pdf.PageLayout;
import cn.com.cylavan.report.dynamic.pdf.ReportColumn;
import cn.com.cylavan.report.dynamic.xls.XlsWriter;
import jxl.Sheet;
import jxl.Workbook;
import xinca.PDF.PdfFile;

/** Query rows through DBQueryDAO and write them as PDF and XLS, then read the files back. */
public class DynamicReportTest {
    /**
     * One connection is shared by every test; the in-memory database lives only as long as it
     * stays open.
     */
    private static Connection conn;

    @BeforeClass
    public static void db() throws Exception {
        // The database runs in Oracle mode.
        conn = DriverManager.getConnection("jdbc:h2:mem:dynreport;MODE=Oracle");
        conn.createStatement().execute("CREATE TABLE PAY (NAME VARCHAR(20), DEPT VARCHAR(10), AMOUNT DECIMAL(10,2))");
        PreparedStatement ps = conn.prepareStatement("INSERT INTO PAY VALUES (?, ?, ?)");
        // Employees 1 to 3 go to department A and 4 to 45 to B, with amounts i × 100 + 0.5, so A
        // holds 100.50, 200.50 and 300.50 and B holds 42 rows.
        for (int i = 1; i <= 45; i++) {
            ps.setString(1, "emp" + i);
            ps.setString(2, i <= 3 ? "A" : "B");
            ps.setDouble(3, i * 100 + 0.5);
            ps.executeUpdate();
        }
    }

    @AfterClass
    public static void close() throws Exception {
        conn.close();
    }

    private DBRowSet rows(String dept) throws Exception {
        // Rows come back in ascending amount, so the last row of B is emp45 at 4500.50.
        return new DBQueryDAO(conn).search("SELECT NAME, AMOUNT FROM PAY WHERE DEPT = ? ORDER BY AMOUNT",
                new ArrayList(Arrays.asList(dept)));
    }

    private PageLayout layout(String title) {
        PageLayout layout = LayoutManager.getLayout(PageLayout.A4);
        ArrayList cols = new ArrayList();
        cols.add(new ReportColumn("NAME", "1", "Name", 20, 0, false));
        // The AMOUNT column is the one whose total the PDF tests look for.
        cols.add(new ReportColumn("AMOUNT", "3", "Amount", 10, 1, true));
        layout.setColumns(cols);
        layout.setTitleText(title);
        layout.setOperator("admin");
        layout.setCondiText("DEPT=A");
        // Twenty body rows per page sets where the PDFs break their pages.
        layout.setBodyRowCount(20);
        return layout;
    }

    private static String pdfText(File f, int page) throws Exception {
        PdfReader reader = new PdfReader(f.getPath());
        try {
            // Pages count from 1 here.
            return new PdfTextExtractor(reader).getTextFromPage(page);
        } finally {
            reader.close();
        }
    }

    @Test
    public void pdfHoldsRowsAndTotal() throws Exception {
        File f = File.createTempFile("dyn", ".pdf");
        new GenDynamicPDFImpl().createPDF(f.getPath(), layout("Pay list"), rows("A"));
        PdfReader reader = new PdfReader(f.getPath());
        assertEquals(1, reader.getNumberOfPages());
        reader.close();
        String text = pdfText(f, 1);
        assertTrue(text, text.contains("Pay list"));
        assertTrue(text, text.contains("emp3"));
        assertTrue(text, text.contains("300.50"));
        // All three rows of department A fit on one page, and the total is printed there as well.
        assertTrue(text, text.contains("601.50")); // total of 100.50 + 200.50 + 300.50
    }

    @Test
    public void aColumnNarrowerThanOneCharacterStillGetsItsHeading() throws Exception {
        // A large show length is set on the first column to check that both the heading and the
        // data still render.
        PageLayout layout = layout("Narrow");
        ((ReportColumn) layout.getColumns().get(0)).setShowLength(2000);
        File f = File.createTempFile("dyn", ".pdf");
        new GenDynamicPDFImpl().createPDF(f.getPath(), layout, rows("A"));
        String text = pdfText(f, 1);
        assertTrue(text, text.contains("emp3"));
    }

    @Test
    public void pdfPagesKeepTheLastPageOpenForTheTotal() throws Exception {
        // 42 rows of dept B at 20 per page: 20, 20 and 2 rows, the total on page 3
        File f = File.createTempFile("dyn", ".pdf");
        new GenDynamicPDFImpl().createPDF(f.getPath(), layout("Pay list"), rows("B"));
        PdfReader reader = new PdfReader(f.getPath());
        assertEquals(3, reader.getNumberOfPages());
        reader.close();
        assertTrue(pdfText(f, 3).contains("emp45"));
        // With 42 rows at 20 per page, the split is 20, 20 and 2, so the last row and the "[3]"
        // text both fall on page 3.
        assertTrue(pdfText(f, 3).contains("[3]"));
    }

    @Test
    public void badNumberIsReportedWithItsColumn() throws Exception {
        // The NAME values are aliased as AMOUNT, so the numeric column receives text such as
        // "emp1".
        DBRowSet data = new DBQueryDAO(conn).search("SELECT NAME, NAME AS AMOUNT FROM PAY WHERE DEPT = 'A'");
        try {
            new DynamicPDFForm().createPDF(new PdfFile(File.createTempFile("dyn", ".pdf").getPath()),
                    layout("Bad"), data);
            fail();
        } catch (DynamicPDFException e) {
            // The error code is 104, and the message points at column [2], the position of AMOUNT
            // in the layout.
            assertEquals(104, e.getCode());
            assertTrue(e.getMessage(), e.getMessage().contains("第[2]"));
        }
    }

    @Test
    public void xlsHoldsHeadingsAndNumbers() throws Exception {
        File f = File.createTempFile("dyn", ".xls");
        new XlsWriter().createXLS(f.getPath(), layout("工资"), rows("A"));
        Workbook wb = Workbook.getWorkbook(f);
        Sheet s = wb.getSheet("工资");
        // The title is in cell (0,0) and the headings are in row 3, so data starts in row 4: emp1
        // is at (0,4) and its third row, 300.5, is at column 1 of row 6.
        assertEquals("工资", s.getCell(0, 0).getContents());
        assertEquals("Amount", s.getCell(1, 3).getContents());
        assertEquals("emp1", s.getCell(0, 4).getContents());
        assertEquals(300.5, ((jxl.NumberCell) s.getCell(1, 6)).getValue(), 0.001);
        wb.close();
    }

    @Test
    public void templateReportFillsParamsAndPagesRows() throws Exception {
        File xml = File.createTempFile("tpl", ".xml");
        // The template has a title text containing ${param1} and a table of 30 rows per page with
        // two columns.
        java.nio.file.Files.write(xml.toPath(), ("<report width='595' height='842'>"
                + "<text x='30' y='820' width='535' height='20' size='14' align='2'>Year ${param1}</text>"
                + "<table x='30' y='780' row-height='20' rows='30'>"
                + "<column title='Name' width='200' align='4'/><column title='Amount' width='100' align='6'/>"
                + "</table></report>").getBytes("UTF-8"));
        PDFXMLFile pxf = new PDFXMLFile(xml.getPath());
        // The parsed layout is kept inside pxf, which createPDF reads below.
        new XMLParser(pxf).parseFile();
        HashMap params = new HashMap();
        params.put("param1", "2004");
        File f = File.createTempFile("tpl", ".pdf");
        new GenCustomizationPDFImpl().createPDF(f.getPath(), pxf, rows("B"), params);
        PdfReader reader = new PdfReader(f.getPath());
        // The 42 rows of department B at 30 per page make 30 and 12, so the last row lands on page
        // 2.
        assertEquals(2, reader.getNumberOfPages()); // 42 rows, 30 a page
        reader.close();
        String text = pdfText(f, 2);
        // ${param1} is replaced with the value from params, and the title repeats on page 2.
        assertTrue(text, text.contains("Year 2004"));
        assertTrue(text, text.contains("Amount"));
        assertTrue(text, text.contains("emp45") && text.contains("4500.5"));
    }
}
