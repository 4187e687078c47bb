/*
 * Runs ExcelProcessor's two jobs on real workbooks in a temporary folder. exportTemplet copies
 * each template, and the copy is checked through a marker cell. fill writes data rows into a
 * template taken from the classpath. calc then runs calculatorGrsdsMx on that file and returns the
 * error text. result reads a number from the "_out" file written next to the input, which exists
 * only when the calculation succeeds.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.norsaren.xmdswz.application.personatax.business.ExcelProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The calculator's jobs as the window runs them: export a template, calculate a filled one. */
public class CalculatorJobsTest {
  /**
   * A fresh folder for each test, so an "_out" file found there was written by that test.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void exportsEachTemplateOfTheDialog() throws Exception {
    // The eight template codes offered by the dialog; each export must carry "GRSD" followed by
    // its code at the start of cell (3,6).
    String[] codes = {"ZCYX", "BFGZ", "NDJJ", "GXHL", "LWBC", "BSSB", "QYNJ", "GPQQ"};
    for (int i = 0; i < codes.length; i++) {
      File out = new File(tmp.getRoot(), codes[i] + ".xls");
      new ExcelProcessor().exportTemplet("grsds_" + codes[i] + ".xls", out.getPath());
      HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(out)).getSheetAt(0);
      assertEquals("GRSD" + codes[i], sheet.getRow(3).getCell(6).getStringCellValue().substring(0, 8));
    }
  }

  /** Fills a template's data rows (from row 5) with the given cell texts and saves it. */
  private File fill(String code, String[][] rows) throws Exception {
    // The template is loaded from the classpath, not from an earlier export, so each fill starts
    // from the shipped file.
    HSSFWorkbook wb = new HSSFWorkbook(getClass().getResourceAsStream("/resources/templets/grsds_" + code + ".xls"));
    HSSFSheet sheet = wb.getSheetAt(0);
    for (int r = 0; r < rows.length; r++) {
      // Data rows start at index 5, so the first filled row is sheet row 6 when counted from 1.
      HSSFRow row = sheet.createRow(5 + r);
      for (int c = 0; c < rows[r].length; c++) {
        row.createCell(c).setCellValue(rows[r][c]);
      }
    }
    File f = new File(tmp.getRoot(), code + ".xls");
    // The file is saved under the template's code, so a second fill of the same code overwrites
    // the first.
    FileOutputStream out = new FileOutputStream(f);
    wb.write(out);
    out.close();
    return f;
  }

  private double result(File in, int row, int col) throws Exception {
    // Drops ".xls" and appends "_out.xls", so ZCYX.xls is read back as ZCYX_out.xls.
    String out = in.getPath().substring(0, in.getPath().length() - 4) + "_out.xls";
    return new HSSFWorkbook(new FileInputStream(out)).getSheetAt(0).getRow(row).getCell(col).getNumericCellValue();
  }

  private String calc(File f) throws Exception {
    StringBuffer err = new StringBuffer();
    // The first and last arguments are passed empty; only the error buffer is returned.
    new ExcelProcessor().calculatorGrsdsMx("", f.getPath(), err, new StringBuffer());
    return err.toString();
  }

  /** Each template's columns: its inputs read, its tax written to its result column (the tax rules: GrsdsCalculationRulesTest). */
  @Test
  public void calculatesEachTemplateIntoItsResultColumn() throws Exception {
    // Both rows fall in a period whose wage deduction is 3500.
    String[] p = {"2012-01-01", "2012-01-31"};
    // 正常月薪：收入列5、已缴列7 -> 应补税额列15；证件类型20（外籍）-> 费用扣除标准列10
    File f = fill("ZCYX", new String[][] {
        {p[0], p[1], "10", "350203198001010011", "张三", "10000", "0", "100", "0", "01"},
        {p[0], p[1], "20", "G12345678", "李四", "10000", "", "", "", "01"}});
    // The first row gives 645 in column 15: (10000 − 3500) × 20% − 555 = 745, less the 100 already
    // paid. The second row, with ID type 20, gets a deduction of 4800 in column 10.
    assertEquals("", calc(f));
    assertEquals(645, result(f, 5, 15), 0.001);
    assertEquals(4800, result(f, 6, 10), 0.001);
    // Gives 195 in column 16: (3000 + 5000 − 3500) × 10% − 105 = 345, less the 150 already paid.
    f = fill("BFGZ", new String[][] {{p[0], p[1], "10", "350203198001010011", "张三", "3000", "5000", "0", "150", "0", "01"}});
    assertEquals("", calc(f));
    assertEquals(195, result(f, 5, 16), 0.001);
    // A twelfth of 24000 is 2000, which takes the 10% rate, so 24000 × 10% − 105 = 2295.
    f = fill("NDJJ", new String[][] {{p[0], p[1], "10", "350203198001010011", "张三", "24000", "5000", "0", "0", "0", "01"}});
    assertEquals("", calc(f));
    assertEquals(2295, result(f, 5, 15), 0.001);
    // Gives 2000 in column 13, a flat 20% of 10000.
    f = fill("GXHL", new String[][] {{p[0], p[1], "10", "350203198001010011", "张三", "10000", "0", "0", "0"}});
    assertEquals("", calc(f));
    assertEquals(2000, result(f, 5, 13), 0.001);
    // Gives 5200 in column 14: 30000 less 20% is 24000, and 24000 × 30% − 2000 = 5200.
    f = fill("LWBC", new String[][] {{"040010", p[0], p[1], "10", "350203198001010011", "张三", "30000", "0", "0", "0"}});
    assertEquals("", calc(f));
    assertEquals(5200, result(f, 5, 14), 0.001);
    // 补税申报只校验
    f = fill("BSSB", new String[][] {{"060100", "010001", p[0], p[1], "10", "350203198001010011", "张三", "0", "1000", "100", "3500"}});
    // For BSSB the job only checks the data and reports that it conforms; no output file is
    // written.
    assertEquals("数据填写符合规范要求。\r\n", calc(f));
    assertFalse(new File(tmp.getRoot(), "BSSB_out.xls").exists());
  }

  @Test
  public void reportsAWrongRowAndWritesNoResult() throws Exception {
    // The second row's income of −100 must fail the check; it sits at index 6, which the message
    // reports as row [7].
    File f = fill("ZCYX", new String[][] {
        {"2012-01-01", "2012-01-31", "10", "350203198001010011", "张三", "10000", "0", "0", "0", "01"},
        {"2012-01-01", "2012-01-31", "10", "350203198001010022", "王五", "-100", "0", "0", "0", "01"}});
    String err = calc(f);
    assertTrue(err, err.contains("第[7]行证件类型和号码[10，350203198001010022]的[含税收入额]不能小于0"));
    // When a row fails, the error text ends with the closing line and no output file is written.
    assertTrue(err.endsWith("校验数据文件发现有错，请根据提示修改错误后再重新计算。\r\n"));
    assertFalse(new File(tmp.getRoot(), "ZCYX_out.xls").exists());
  }
}
