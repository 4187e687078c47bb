/*
 * Calls GrsdsCalculatorService.jssk on one DataClass row per case and checks the computed fields:
 * deduction FYKCBZ, taxable amount YNSSDE, rate SL, quick deduction SSKCS and tax YNSE. row sets
 * the tax type, the income item, a period inside one month, the country code 156 and the income
 * HSSR, and the tests add item-specific fields before calling jssk. The expected values show which
 * deduction and brackets apply for each period and item.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import static org.junit.Assert.assertEquals;

import cn.com.norsaren.xmdswz.application.personatax.business.DataClass;
import cn.com.norsaren.xmdswz.application.personatax.business.GrsdsCalculatorService;

import org.junit.Test;

/** The tax rules of GrsdsCalculatorService.jssk by income item, on the shipped tax tables. */
public class GrsdsCalculationRulesTest {

  /**
   * The period runs from day 01 to day 28 of the given month.
   */
  private DataClass row(String sm, String ysxm, String month, double hssr) {
    DataClass vo = new DataClass();
    vo.setString("SM_DM", sm);
    vo.setString("YSXM_DM", ysxm);
    vo.setString("SKSSQS", month + "-01");
    vo.setString("SKSSQZ", month + "-28");
    vo.setString("GJ_DM", "156");
    vo.setDouble("HSSR", hssr);
    return vo;
  }

  private DataClass jssk(DataClass vo) throws Exception {
    // Every case passes the same three codes after the row.
    return new GrsdsCalculatorService().jssk(vo, "27", "01", "01");
  }

  @Test
  public void wagesUseTheDeductionAndBracketsOfTheirPeriod() throws Exception {
    // Deduction 2000 and rate 15%: (5000 − 2000) × 15% − 125 = 325.
    DataClass vo = jssk(row("060100", "010001", "2011-05", 5000));
    assertEquals(2000, vo.getDouble("FYKCBZ"), 0.001);
    assertEquals(0.15, vo.getDouble("SL"), 0.001);
    assertEquals(325, vo.getDouble("YNSE"), 0.001);
    // The earlier period's deduction of 1600 gives (5000 − 1600) × 15% − 125 = 385.
    vo = jssk(row("060100", "010001", "2007-06", 5000));
    assertEquals(1600, vo.getDouble("FYKCBZ"), 0.001);
    assertEquals(385, vo.getDouble("YNSE"), 0.001);
    // With a deduction of 3500, 1500 falls in the 3% bracket, so the tax is 45; with DKE set to
    // 100, SJJNE comes out 0.
    vo = row("060100", "010001", "2012-01", 5000);
    vo.setDouble("DKE", 100);
    vo = jssk(vo);
    assertEquals(3500, vo.getDouble("FYKCBZ"), 0.001);
    assertEquals(0.03, vo.getDouble("SL"), 0.001);
    assertEquals(45, vo.getDouble("YNSE"), 0.001);
    assertEquals(0, vo.getDouble("SJJNE"), 0.001);
  }

  @Test
  public void annualBonusTakesItsRateFromATwelfthAndTheUnusedDeduction() throws Exception {
    DataClass vo = row("060100", "010003", "2012-01", 12000);
    // The month's wage of 3000 leaves 500 of the 3500 deduction unused, so YNSSDE = 12000 − 500 =
    // 11500. A twelfth of that, about 958, takes 3%, giving 345.
    vo.setDouble("FFDYZCGZ", 3000);
    vo = jssk(vo);
    assertEquals(11500, vo.getDouble("YNSSDE"), 0.001);
    assertEquals(0.03, vo.getDouble("SL"), 0.001);
    assertEquals(345, vo.getDouble("YNSE"), 0.001);
  }

  @Test
  public void stockOptionsAndAnnuitiesAreTaxedPerMonthTimesMonths() throws Exception {
    DataClass vo = row("060100", "010007", "2012-01", 30000);
    // Spread over 3 months this is 10000 a month with no deduction: 10000 × 25% − 1005 = 1495,
    // times 3 is 4485.
    vo.setInt("FTYFS", 3);
    vo = jssk(vo);
    assertEquals(0, vo.getDouble("FYKCBZ"), 0.001);
    assertEquals(0.25, vo.getDouble("SL"), 0.001);
    assertEquals(4485, vo.getDouble("YNSE"), 0.001);
    vo = row("060100", "010010", "2012-01", 6000);
    vo.setDouble("FFDYZCGZ", 2);
    assertEquals(390, jssk(vo).getDouble("YNSE"), 0.001);
  }

  @Test
  public void labourDeductsAFlat800Or20PercentWithHigherBrackets() throws Exception {
    // 3000 − 800 = 2200 at 20% gives 440. 60000 less 20% is 48000, and 48000 × 30% − 2000 = 12400.
    // 100000 less 20% is 80000, and 80000 × 40% − 7000 = 25000.
    assertEquals(440, jssk(row("060400", "040010", "2012-01", 3000)).getDouble("YNSE"), 0.001);
    assertEquals(12400, jssk(row("060400", "040010", "2012-01", 60000)).getDouble("YNSE"), 0.001);
    assertEquals(25000, jssk(row("060400", "040010", "2012-01", 100000)).getDouble("YNSE"), 0.001);
  }

  @Test
  public void flatRateItems() throws Exception {
    // 560 = 5000 × 80% × 20% × 70%; 2000 is a flat 20% of 10000; 9000 over 3 months is 3000 each,
    // (3000 − 800) × 20% = 440, times 3 is 1320.
    assertEquals(560, jssk(row("060500", "050000", "2012-01", 5000)).getDouble("YNSE"), 0.001);
    assertEquals(2000, jssk(row("060700", "070000", "2012-01", 10000)).getDouble("YNSE"), 0.001);
    DataClass vo = row("060800", "080000", "2012-01", 9000);
    vo.setInt("FTYFS", 3);
    assertEquals(1320, jssk(vo).getDouble("YNSE"), 0.001);
  }

  @Test
  public void businessIncomeIsAnnualisedOverTheOwnersMonthlyDeduction() throws Exception {
    DataClass vo = row("060200", "020001", "2012-03", 20000);
    // The costs of 5000 come off the income before the owner's deduction.
    vo.setDouble("CBFYKCXMJE", 5000);
    vo.setInt("FTYFS", 1);
    vo = jssk(vo);
    // (20000 − 5000 − 3500) × 12 = 138000 at 35%, and (138000 × 35% − 14750) / 12 = 2795.83.
    assertEquals(138000, vo.getDouble("YNSSDE"), 0.001);
    assertEquals(0.35, vo.getDouble("SL"), 0.001);
    assertEquals(2795.83, vo.getDouble("YNSE"), 0.001);
  }

  @Test
  public void severanceAndEarlyRetirementDeductOtherItemsOnceBeforeSpreadingOverMonths() throws Exception {
    DataClass vo = row("060100", "010005", "2012-01", 36000);
    // The other deduction of 6000 comes off once: (36000 − 6000) / 3 = 10000, less 3500 gives
    // 6500, and (6500 × 20% − 555) × 3 = 2235.
    vo.setDouble("QTKCXMJE", 6000);
    vo.setInt("FTYFS", 3);
    vo = jssk(vo);
    assertEquals(6500, vo.getDouble("YNSSDE"), 0.001);
    assertEquals(2235, vo.getDouble("YNSE"), 0.001);
    // Here the tax is (60000 − 6000 − 3500) × 20% − 555 = 9545, with the 20% rate and the 555
    // quick deduction.
    vo = row("060100", "010006", "2012-01", 60000);
    vo.setDouble("QTKCXMJE", 6000);
    vo.setInt("FTYFS", 6);
    vo = jssk(vo);
    assertEquals(0.20, vo.getDouble("SL"), 0.001);
    assertEquals(555, vo.getDouble("SSKCS"), 0.001);
    assertEquals(9545, vo.getDouble("YNSE"), 0.001);
  }
}
