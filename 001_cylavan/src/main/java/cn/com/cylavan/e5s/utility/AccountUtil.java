/*
 * Provides accounting helpers for social-insurance settlement: named parameter lookups through
 * ParameterAccess, day and month arithmetic that treats every month as 30 days, interest and fee
 * calculation, mapping of insurance type codes to table names, and JDBC lookups on the unit and
 * person tables. Methods that take a Connection use the caller's connection and close only their
 * own statement and result set. Methods without one borrow a connection from dbConn and close it
 * themselves. The table-parameter getters put their lookup keys into the shared hs field, so keys
 * from earlier calls on the same instance stay in that map for later lookups.
 */
package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.e5s.constant.AccountConstant;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.parameter.ParameterAccess;
import cn.com.cylavan.frame.valueobject.UserView;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.apache.log4j.Category;

public class AccountUtil {
    /**
     * Public string keys for other callers; apart from the constructor and main, nothing in this
     * class reads these constants.
     */
    public static final String ALL = "all";
    public static final String DATAPART = "dataPartID";
    public static final String UNIT = "unitID";
    public static final String COLLECTION = "collection";
    public static final String CONSIGN = "consign";
    public static final String UPACCOUNT = "upaccount";
    public static final String SETTLEYEARLY = "settleyear";
    public static final String SHIFTIN = "shiftin";
    public static final String SETTLE = "settle";
    public static final String ACCOUNTSTASTICS = "AccountStastics";
    public static final String PSACCOUNTSTASTICS = "PsAccountStastics";
    public static final String REDCONTOL = "RedControl";
    /**
     * Windows-style directory path; no method in this class uses it.
     */
    public static final String FILEPATH = "c:\\temp\\";
    /**
     * Shared criteria map that several table-parameter getters fill before calling
     * ParameterAccess.getTableParameter. Keys are only added or overwritten, never removed, except
     * when getRationSettleStandard replaces the map with a new one.
     */
    private Hashtable hs = null;
    /**
     * Source of connections for the methods that take no Connection argument; each of those
     * methods closes the connection it borrowed.
     */
    private DBConnectionMgr dbConn = null;
    private String joinInsurance = "";
    /**
     * Log4j category used to record SQL errors and failures while closing statements and
     * connections; a close failure is logged rather than rethrown.
     */
    private Category cat = null;

    /**
     * Builds the connection manager, an empty criteria map and the logger; every getter below
     * relies on these being set.
     */
    public AccountUtil() throws GeneralException {
        this.dbConn = new DBConnectionMgr();
        this.hs = new Hashtable();
        this.cat = Category.getInstance(AccountUtil.class.getName());
    }

    /**
     * Like the other simple getters here, returns the raw string stored under a fixed parameter
     * name, without parsing it; callers such as calcCurrYearIntrests parse the rate themselves.
     */
    public String getCurrentInterestRate() {
        return ParameterAccess.getSimpleParameter("CurrentInterestRate");
    }

    public String getThreeMonthInterestRate() {
        return ParameterAccess.getSimpleParameter("ThreeMonthInterestRate");
    }

    public String getMassMedicalAssistPayMoney() {
        return ParameterAccess.getSimpleParameter("MassMedicalAssistPayMoney");
    }

    public String getMedicalSettleStartDate() {
        return ParameterAccess.getSimpleParameter("MedicalSettleStartDate");
    }

    public String getMedicalSettleEndDate() {
        return ParameterAccess.getSimpleParameter("MedicalSettleEndDate");
    }

    public String getOneOffPayMoney() {
        return ParameterAccess.getSimpleParameter("OneOffPayMoney");
    }

    /**
     * Applies the Gregorian rule: a year divisible by 4 is a leap year unless it is divisible by
     * 100 and not by 400. For example, 2000 gives true and 1900 gives false. A non-numeric year
     * makes parseInt throw.
     */
    private boolean isLeapYear(String sYear) {
        boolean sFlag = false;
        int iYear = Integer.parseInt(sYear);
        if ((iYear % 4 == 0 && iYear % 100 != 0) || iYear % 400 == 0) {
            sFlag = true;
        }
        return sFlag;
    }

    /**
     * Simple interest over an inclusive 30-day-month day count on a 360-day year, rounded to
     * cents. Example: 90 days, rate "0.0072", principal 1000 gives 90*0.0072*100*1000 = 64800;
     * divided by 360 this is 180, which rounds to 180, so the result is 1.80.
     */
    public double calcCurrYearIntrests(String startDate, String endDate, String rate, double principal) {
        int iDays = getDays(startDate, endDate, true);
        // Multiplying by 100 here moves the result into cents, so that the Math.round below rounds
        // to the cent and the division by 100 restores yuan-style units.
        double curInterest = ((iDays * Double.parseDouble(rate)) * 100.0d) * principal;
        double curInterest2 = curInterest / 360.0d;
        double curInterest3 = new Long(Math.round(curInterest2)).doubleValue() / 100.0d;
        return curInterest3;
    }

    /**
     * Interest over a whole number of months on a 12-month year, rounded to cents. Example: 12
     * months, rate "0.0225", principal 1000 gives 12*0.0225*100*1000/12 = 2250, which becomes
     * 22.50. The month count comes from getMonths, which ignores the year.
     */
    public double calcLastYearIntrests(String startMonth, String endMonth, String rate, double principal) {
        double lastInterest = (((getMonths(startMonth, endMonth) * Double.parseDouble(rate)) * 100.0d) * principal) / 12.0d;
        return new Long(Math.round(lastInterest)).doubleValue() / 100.0d;
    }

    /**
     * Returns the difference of the month parts only; the year digits are never compared. Accepts
     * "yyyy-MM" (length 7) or "yyyyMM" (length 6). Example: "2024-03" to "2024-09" gives 6. Any
     * other length leaves both months at 0, so the result is 0.
     */
    private int getMonths(String startMonth, String endMonth) {
        int iLen = startMonth.length();
        int firstMonth = 0;
        int secMonth = 0;
        // Identical strings short-circuit to 0 before any parsing.
        if (startMonth.equals(endMonth)) {
            return 0;
        }
        if (iLen == 7) {
            firstMonth = Integer.parseInt(startMonth.substring(5, 7));
            secMonth = Integer.parseInt(endMonth.substring(5, 7));
        } else if (iLen == 6) {
            firstMonth = Integer.parseInt(startMonth.substring(4, 6));
            secMonth = Integer.parseInt(endMonth.substring(4, 6));
        }
        return secMonth - firstMonth;
    }

    // Counts days with every month taken as 30 days; across a year boundary,
    // end months before July are shifted by 12 to stay in the same settlement year.
    private int getDays(String startDate, String endDate, boolean isCalc) {
        // The date parts stay empty strings unless the length is 8 or 10, and in that case the
        // parseInt calls below throw NumberFormatException.
        String startYear = "";
        String startMonth = "";
        String startDay = "";
        String endYear = "";
        String endMonth = "";
        String endDay = "";
        // Holds 18 entries of 30 so that end months shifted by 12 (13 to 18) can still index the
        // array. The months array is never read.
        int[] days = {30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30};
        int[] months = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
        // A start of 1 makes the count inclusive of both endpoints when isCalc is true; with false
        // the count is exclusive of one end.
        int result = 1;
        if (!isCalc) {
            result = 0;
        }
        // Equal dates return 1 for an inclusive count and 0 otherwise.
        if (startDate.equals(endDate)) {
            return result;
        }
        // Both dates must have the same layout, because only the start date's length selects the
        // substring offsets: "yyyyMMdd" for 8 characters, "yyyy-MM-dd" for 10.
        if (startDate.length() == 8) {
            startYear = startDate.substring(0, 4);
            startMonth = startDate.substring(4, 6);
            startDay = startDate.substring(6, 8);
            endYear = endDate.substring(0, 4);
            endMonth = endDate.substring(4, 6);
            endDay = endDate.substring(6, 8);
        } else if (startDate.length() == 10) {
            startYear = startDate.substring(0, 4);
            startMonth = startDate.substring(5, 7);
            startDay = startDate.substring(8, 10);
            endYear = endDate.substring(0, 4);
            endMonth = endDate.substring(5, 7);
            endDay = endDate.substring(8, 10);
        }
        int iStartYear = Integer.parseInt(startYear);
        int iStartMonth = Integer.parseInt(startMonth);
        int iStartDay = Integer.parseInt(startDay);
        int iEndYear = Integer.parseInt(endYear);
        int iEndMonth = Integer.parseInt(endMonth);
        int iEndDay = Integer.parseInt(endDay);
        // Example across years with isCalc true: 2023-07-15 to 2024-02-10. The end month 2 is
        // shifted to 14, and result = 1 + 30 - 15 = 16. The loop runs for i = 7..12, adding 6*30
        // to reach 196, and adding the end day 10 gives 206.
        if (iStartYear != iEndYear) {
            // Only end months January to June are shifted, so the end month is compared as month
            // 13 to 18 of a period that starts in July.
            if (iEndMonth < 7) {
                iEndMonth += 12;
            }
            // Counts the rest of the start month as 30 minus the start day; the loop then adds a
            // full 30 for each month strictly between start and end.
            result = (result + days[iEndMonth - 1]) - iStartDay;
            for (int i = iStartMonth; i < iEndMonth - 1; i++) {
                result += days[i];
            }
            return result + iEndDay;
        } else if (!startMonth.equals(endMonth)) {
            result = (result + days[iEndMonth - 1]) - iStartDay;
            for (int i = iStartMonth; i < iEndMonth - 1; i++) {
                result += days[i];
            }
            return result + iEndDay;
        } else {
            // Within the same month this is the plain day difference plus the inclusive 1.
            // Example: the 3rd to the 10th with isCalc true gives 8.
            return result + (iEndDay - iStartDay);
        }
    }

    /**
     * Returns the settlement year a date falls in. The period starts in the month given by the
     * first two characters of the MedicalSettleStartDate parameter. With flag true the calendar
     * year is returned unchanged. sampleDate must be "yyyy-MM..." with the month at offsets 5 to
     * 7.
     */
    public String getSettleYear(String sampleDate, boolean flag) {
        int sampleMonth = Integer.parseInt(sampleDate.substring(5, 7));
        int sampleYear = Integer.parseInt(sampleDate.substring(0, 4));
        int settleStartMonth = Integer.parseInt(getMedicalSettleStartDate().substring(0, 2));
        String result = null;
        if (flag) {
            return new Integer(sampleYear).toString();
        }
        // Example: if the settlement start month is 07, then 2024-03-15 belongs to the period that
        // began in 2023 and returns "2023", while 2024-08-01 returns "2024".
        if (sampleMonth >= settleStartMonth) {
            result = new Integer(sampleYear).toString();
        } else {
            result = new Integer(sampleYear - 1).toString();
        }
        return result;
    }

    /**
     * Computes exactly the same value as getSettleYear for the same arguments, using the
     * parameter-driven start month and the same flag short-cut.
     */
    public String getStartSettleYear(String sampleDate, boolean flag) {
        int sampleMonth = Integer.parseInt(sampleDate.substring(5, 7));
        int sampleYear = Integer.parseInt(sampleDate.substring(0, 4));
        int settleStartMonth = Integer.parseInt(getMedicalSettleStartDate().substring(0, 2));
        String result = null;
        if (flag) {
            return new Integer(sampleYear).toString();
        }
        if (sampleMonth >= settleStartMonth) {
            result = new Integer(sampleYear).toString();
        } else {
            result = new Integer(sampleYear - 1).toString();
        }
        return result;
    }

    /**
     * Fee at a fixed 0.002 per day on the inclusive 30-day-month count, with no rounding. Example:
     * 10 days on a principal of 500 gives 10*0.002*500 = 10.0.
     */
    public double calcLastFee(String startDate, String endDate, double principal) {
        double lastFeeRate = 0.002d;
        int betweenDays = getDays(startDate, endDate, true);
        return betweenDays * lastFeeRate * principal;
    }

    /**
     * Maps an insurance type code to a table-name prefix for one of three purposes: "income",
     * "payout" or "shouldpay". Each comparison looks up the type's code number through
     * CodeManager. An unknown purpose or an unmatched code returns the empty string, so callers
     * must check for "" before building SQL.
     */
    public String getDbName(String insuCode, String sFlag) {
        String dbName = "";
        if (sFlag.equals("income")) {
            if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Medical))) {
                dbName = "MACCIC";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.OfficerMedicalAssistance))) {
                dbName = "OMAACCIC";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Unemployed))) {
                dbName = "UACCIC";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Injured))) {
                dbName = "IACCIC";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.ForAged))) {
                dbName = "RACCIC";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Generational))) {
                dbName = "GACCIC";
            }
        } else if (sFlag.equals("payout")) {
            if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Medical))) {
                dbName = "MACCTPM";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.OfficerMedicalAssistance))) {
                // In the payout group, the officer medical assistance code maps to the same name
                // as the medical code.
                dbName = "MACCTPM";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Unemployed))) {
                dbName = "UACCTPM";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Injured))) {
                dbName = "IACCTPM";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.ForAged))) {
                dbName = "RACCTPM";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Generational))) {
                dbName = "GACCTPM";
            }
        } else if (sFlag.equals("shouldpay")) {
            if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Medical))) {
                dbName = "MPARN";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.OfficerMedicalAssistance))) {
                dbName = "OMAARN";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Illness))) {
                dbName = "GMIARN";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.ForAged))) {
                dbName = "RPARN";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Unemployed))) {
                dbName = "UPARN";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Injured))) {
                dbName = "IPARN";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.Generational))) {
                dbName = "GPARN";
            } else if (insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.RetiredMedical)) || insuCode.equals(CodeManager.getCodeNo(AccountConstant.InsuranceTypeCode, AccountConstant.ComplementarityMedical))) {
                // Two different insurance types, retired medical and complementary medical, share
                // this one name in the shouldpay group.
                dbName = "SPARN";
            }
        }
        return dbName;
    }

    /**
     * Returns true only when the first month is strictly earlier than the second, comparing years
     * first and then months. It accepts "yyyy-MM" or "yyyyMM", chosen by the first argument's
     * length. Equal strings give false, and any other length leaves all parts at 0, so the result
     * is false.
     */
    public boolean isLess(String firstMonth, String secondMonth) {
        boolean bRes = false;
        int iLenth = firstMonth.length();
        int firstYear = 0;
        int frtMonth = 0;
        int secYear = 0;
        int secMonth = 0;
        if (firstMonth.equals(secondMonth)) {
            return bRes;
        }
        if (iLenth == 7) {
            firstYear = Integer.parseInt(firstMonth.substring(0, 4));
            frtMonth = Integer.parseInt(firstMonth.substring(5, 7));
            secYear = Integer.parseInt(secondMonth.substring(0, 4));
            secMonth = Integer.parseInt(secondMonth.substring(5, 7));
        } else if (iLenth == 6) {
            firstYear = Integer.parseInt(firstMonth.substring(0, 4));
            frtMonth = Integer.parseInt(firstMonth.substring(4, 6));
            secYear = Integer.parseInt(secondMonth.substring(0, 4));
            secMonth = Integer.parseInt(secondMonth.substring(4, 6));
        }
        // Example: "2023-12" against "2024-01" is true from the year alone; "2024-05" against
        // "2024-03" is false.
        if (firstYear < secYear) {
            return true;
        }
        if (firstYear == secYear && frtMonth < secMonth) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the display name of an insurance type code in the CODE table. If no row matches,
     * returns the empty string. The caller's connection is left open; only the statement and
     * result set are closed here.
     */
    public String getInsuranceName(Connection conn, String insuCode) throws GeneralException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String insuName = "";
        String sSql = "select CODENAME from CODE WHERE CODETYPE=? AND CODENO=?";
        try {
            ps = conn.prepareStatement(sSql);
            ps.setString(1, "InsuranceTypeCode");
            ps.setString(2, insuCode);
            rs = ps.executeQuery();
            // Only the first matching row is read; any further rows are ignored.
            if (rs.next()) {
                insuName = rs.getString(1);
            }
            return insuName;
        } catch (SQLException e) {
            throw GeneralExceptionHandler.Handle(e);
        } finally {
            // A failure while closing is logged and does not replace the returned value or an
            // exception already being thrown.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e2) {
                this.cat.error("getInsuranceName关闭失败");
            }
        }
    }

    /**
     * Collects the UTID of every unit in the given data partition whose state equals the code
     * looked up for UnitState/UpToSnuff. Returns an empty list when none match, never null on
     * success.
     */
    public ArrayList getAllUnitsInDataPart(Connection conn, String dataPart) throws GeneralException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sSql = "select UTID from UT where UTST=? and DATA_PART_ID=?";
        ArrayList arrList = null;
        String utid = "";
        try {
            arrList = new ArrayList();
            ps = conn.prepareStatement(sSql);
            ps.setString(1, CodeManager.getCodeNo("UnitState", "UpToSnuff"));
            ps.setString(2, dataPart);
            rs = ps.executeQuery();
            while (rs.next()) {
                utid = rs.getString("UTID");
                arrList.add(utid);
            }
            return arrList;
        } catch (SQLException e) {
            this.cat.error(new StringBuffer("getAllUnitsInDataPart:").append(e.getMessage()).append(e.getErrorCode()).toString());
            throw GeneralExceptionHandler.Handle(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e2) {
                this.cat.error("getAllUnitsInDataPart关闭失败");
            }
        }
    }

    /**
     * Resolves a unit code to its UTID using the caller's connection; returns "" when the code is
     * unknown.
     */
    public String getUnitId(Connection conn, String utcd) throws GeneralException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sSql = "select UTID from UT where UTCD=?";
        String utid = "";
        try {
            ps = conn.prepareStatement(sSql);
            ps.setString(1, utcd);
            rs = ps.executeQuery();
            if (rs.next()) {
                utid = rs.getString("UTID");
            }
            return utid;
        } catch (SQLException e) {
            throw GeneralExceptionHandler.Handle(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e2) {
                this.cat.error("getUnitId关闭失败");
            }
        }
    }

    /**
     * Reads the UTTP column for a unit using its own connection from dbConn, and closes that
     * connection in the finally block whether or not the query succeeds. Returns "" when the unit
     * does not exist.
     */
    public String getUintType(String utid) throws GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String utType = "";
        String sSql = "SELECT UTTP FROM UT WHERE UTID = ?";
        try {
            conn = this.dbConn.getConnection();
            ps = conn.prepareStatement(sSql);
            ps.setString(1, utid);
            rs = ps.executeQuery();
            if (rs.next()) {
                utType = rs.getString("UTTP");
            }
            return utType;
        } catch (SQLException sqlEx) {
            this.cat.error(new StringBuffer("getUnitType:").append(sqlEx.getMessage()).append(sqlEx.getErrorCode()).toString());
            throw GeneralExceptionHandler.Handle(sqlEx);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
                // Checking isClosed first avoids closing a connection twice; a close failure is
                // logged only.
                if (conn != null && !conn.isClosed()) {
                    conn.close();
                }
            } catch (SQLException e) {
                this.cat.error(new StringBuffer("getUnitType:关闭失败").append(e.getMessage()).toString());
            }
        }
    }

    /**
     * True only when the unit type is exactly one of "20", "30", "40" or "50". An unknown unit
     * gives "" from getUintType and so false. SQL failures propagate as GeneralException.
     */
    public boolean isOrgan(String unitId) throws GeneralException {
        String unitType = getUintType(unitId);
        return unitType.equals("20") || unitType.equals("30") || unitType.equals("40") || unitType.equals("50");
    }

    /**
     * Same borrow-and-close pattern as getUintType, but it reads the INJULEVEL column. Returns ""
     * for an unknown unit.
     */
    public String getUnitInjuredLevel(String utid) throws GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String utType = "";
        String sSql = "SELECT INJULEVEL FROM UT WHERE UTID = ?";
        try {
            conn = this.dbConn.getConnection();
            ps = conn.prepareStatement(sSql);
            ps.setString(1, utid);
            rs = ps.executeQuery();
            if (rs.next()) {
                utType = rs.getString("INJULEVEL");
            }
            return utType;
        } catch (SQLException sqlEx) {
            this.cat.error(new StringBuffer("getUnitType:").append(sqlEx.getMessage()).append(sqlEx.getErrorCode()).toString());
            throw GeneralExceptionHandler.Handle(sqlEx);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
                if (conn != null && !conn.isClosed()) {
                    conn.close();
                }
            } catch (SQLException e) {
                this.cat.error("getUnitInjuredLevel:关闭失败");
            }
        }
    }

    /**
     * Lists every DATA_PART_ID in DATAPARTITION, in the order the database returns them, with no
     * filter.
     */
    public ArrayList getAllDataPart(Connection conn) throws GeneralException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sSql = "select DATA_PART_ID from DATAPARTITION";
        String result = "";
        ArrayList arrList = null;
        try {
            arrList = new ArrayList();
            ps = conn.prepareStatement(sSql);
            rs = ps.executeQuery();
            while (rs.next()) {
                result = rs.getString(1);
                arrList.add(result);
            }
            return arrList;
        } catch (SQLException e) {
            this.cat.error(new StringBuffer("getAllDataPart:").append(e.getMessage()).append(e.getErrorCode()).toString());
            throw GeneralExceptionHandler.Handle(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e2) {
                this.cat.error("getAllDataPart关闭失败");
            }
        }
    }

    /**
     * Lists the insurance type codes a unit is joined to: only rows whose JIISST matches the
     * JoinInsuranceState/JoinInsurance code are included.
     */
    public ArrayList getUnitAllInsuTypes(Connection conn, String utid) throws GeneralException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sSql = "select ISTPCD from UTISTP where UTID=? and JIISST=?";
        ArrayList arrList = null;
        try {
            arrList = new ArrayList();
            ps = conn.prepareStatement(sSql);
            ps.setString(1, utid);
            ps.setString(2, CodeManager.getCodeNo("JoinInsuranceState", "JoinInsurance"));
            rs = ps.executeQuery();
            while (rs.next()) {
                arrList.add(rs.getString("ISTPCD"));
            }
            return arrList;
        } catch (SQLException e) {
            throw GeneralExceptionHandler.Handle(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e2) {
                this.cat.error("getUnitAllInsuTypes关闭失败");
            }
        }
    }

    /**
     * Resolves the data partition for a person. A user without global data-partition rights gets
     * their own partition straight from the UserView, with no query and no check that the person
     * exists. Only global users trigger the PS lookup.
     */
    public String getPersonDartPart(Connection conn, String psid, UserView userView) throws GeneralException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String res = "";
        String sSql1 = "select DATA_PART_ID from PS where PSID=?";
        try {
            if (!userView.isIsGlobalDataPart()) {
                res = userView.getUserDataPart();
            } else {
                ps = conn.prepareStatement(sSql1);
                ps.setString(1, psid);
                rs = ps.executeQuery();
                // A missing person is reported as a GeneralException rather than an empty string.
                // Because it is not an SQLException, it passes through the catch unchanged, and
                // the finally block still closes the statement.
                if (!rs.next()) {
                    throw new GeneralException("err.Collection.PersonNotExists", "系统中不存在该人的基本信息");
                }
                res = rs.getString(1);
            }
            return res;
        } catch (SQLException e) {
            e.printStackTrace();
            throw GeneralExceptionHandler.Handle(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e2) {
                this.cat.error("getPersonDartPart关闭失败");
            }
        }
    }

    /**
     * Same rule as getPersonDartPart, applied to units: a non-global user gets their own
     * partition, and a global user gets the partition read from UT, with a GeneralException if the
     * unit is missing.
     */
    public String getUnitDartPart(Connection conn, String utid, UserView userView) throws GeneralException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String res = "";
        String sSql1 = "select DATA_PART_ID from UT where UTID=?";
        try {
            if (!userView.isIsGlobalDataPart()) {
                res = userView.getUserDataPart();
            } else {
                ps = conn.prepareStatement(sSql1);
                ps.setString(1, utid);
                rs = ps.executeQuery();
                if (!rs.next()) {
                    throw new GeneralException("err.Collection.UnitNotExists", "系统中不存在该单位的基本信息");
                }
                res = rs.getString(1);
            }
            return res;
        } catch (SQLException e) {
            e.printStackTrace();
            throw GeneralExceptionHandler.Handle(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e2) {
                this.cat.error("getUnitDartPart关闭失败");
            }
        }
    }

    /**
     * Builds a map from PSID to a Double wage for the unit's normal, non-depleted persons under
     * one insurance type. The local map shadows the hs field, so shared criteria are not touched.
     */
    public Hashtable getPersonWage(Connection conn, String utid, String insuCode) throws GeneralException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sSql = "select a.PSID PSID,WAGECK from WAGECR a,PS b where a.PSID=b.PSID and UTID=? and ISTPCD=? and DCPSFG=?";
        double wage = 0.0d;
        String psid = "";
        Hashtable hs = null;
        try {
            hs = new Hashtable();
            ps = conn.prepareStatement(sSql);
            ps.setString(1, utid);
            ps.setString(2, insuCode);
            ps.setString(3, CodeManager.getCodeNo("PersonDepletionFlag", "Normal"));
            rs = ps.executeQuery();
            while (rs.next()) {
                psid = rs.getString("PSID");
                wage = rs.getDouble("WAGECK");
                // A zero wage aborts the whole lookup with a GeneralException naming the unit and
                // person, and no partial map is returned. JDBC getDouble returns 0 for SQL NULL,
                // so a missing wage also ends up here.
                if (wage == 0.0d) {
                    throw new GeneralException("err.Collection.NotExistPersonalWageInfo", new StringBuffer("单位：").append(utid).append("个人：").append(psid).append("工资信息不存在！").toString());
                }
                // If a PSID appears in more than one row, the later row's wage replaces the
                // earlier one.
                hs.put(psid, new Double(wage));
            }
            return hs;
        } catch (SQLException e) {
            throw GeneralExceptionHandler.Handle(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e2) {
                this.cat.error("getPersonWage关闭失败");
            }
        }
    }

    /**
     * Returns the BTD value for a person, or "" if there is no row. The borrowed connection is
     * closed on both paths: the outer catch closes it and rethrows any failure, and the block
     * after the try closes it before returning.
     */
    public String getBirthDay(String psId) throws GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sSql = "select BTD from PS where PSID=?";
        String sBirthDay = "";
        try {
            try {
                conn = this.dbConn.getConnection();
                ps = conn.prepareStatement(sSql);
                ps.setString(1, psId);
                rs = ps.executeQuery();
                if (rs.next()) {
                    sBirthDay = rs.getString("BTD");
                }
            } catch (SQLException sqlEx) {
                this.cat.error(new StringBuffer("getBirthDay:SQL异常").append(sqlEx.getMessage()).toString());
                throw GeneralExceptionHandler.Handle(sqlEx);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (ps != null) {
                        ps.close();
                    }
                } catch (SQLException e2) {
                    this.cat.error("getBirthDay关闭失败");
                }
            }
        } catch (Throwable e) {
            // Catching Throwable ensures the connection is released on any error, including a
            // GeneralException from the inner catch, before the original error is rethrown. If
            // closing fails here, that GeneralException replaces the original error.
            try {
                if (conn != null && !conn.isClosed()) {
                    conn.close();
                }
            } catch (SQLException sqlEx) {
                this.cat.error("getBirthDay数据连接关闭失败!");
                throw GeneralExceptionHandler.Handle(sqlEx);
            }
            throw e;
        }
        // Normal path: a failure to close the connection turns into a GeneralException, and the
        // birthday already read is not returned.
        try {
            if (conn != null && !conn.isClosed()) {
                conn.close();
            }
            return sBirthDay;
        } catch (SQLException sqlEx) {
            this.cat.error("getBirthDay数据连接关闭失败!");
            throw GeneralExceptionHandler.Handle(sqlEx);
        }
    }

    /**
     * Returns the UTID of a person's unit, or "" if there is no row. It uses the same two-path
     * connection closing as getBirthDay.
     */
    public String getUnitOfPers(String psId) throws GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sSql = "select UTID from PS where PSID=?";
        String sUnitId = "";
        try {
            try {
                conn = this.dbConn.getConnection();
                ps = conn.prepareStatement(sSql);
                ps.setString(1, psId);
                rs = ps.executeQuery();
                if (rs.next()) {
                    sUnitId = rs.getString("UTID");
                }
            } catch (SQLException sqlEx) {
                this.cat.error(new StringBuffer("getUnitOfPers:SQL异常").append(sqlEx.getMessage()).toString());
                throw GeneralExceptionHandler.Handle(sqlEx);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (ps != null) {
                        ps.close();
                    }
                } catch (SQLException e2) {
                    this.cat.error("getUnitOfPers关闭失败");
                }
            }
        } catch (Throwable e) {
            try {
                if (conn != null && !conn.isClosed()) {
                    conn.close();
                }
            } catch (SQLException sqlEx) {
                this.cat.error("getUnitOfPers数据连接关闭失败!");
                throw GeneralExceptionHandler.Handle(sqlEx);
            }
            throw e;
        }
        try {
            if (conn != null && !conn.isClosed()) {
                conn.close();
            }
            return sUnitId;
        } catch (SQLException sqlEx) {
            this.cat.error("getUnitOfPers数据连接关闭失败!");
            throw GeneralExceptionHandler.Handle(sqlEx);
        }
    }

    /**
     * The no-argument form reads the fixed MedicalPersonPayPercent parameter; the overload below
     * reads any named simple parameter.
     */
    public String getPersonalProportion() {
        return ParameterAccess.getSimpleParameter("MedicalPersonPayPercent");
    }

    public String getPersonalProportion(String paramId) {
        return ParameterAccess.getSimpleParameter(paramId);
    }

    /**
     * Writes the insurance type and collection state into the shared hs map and looks up
     * UnitPayPercent. Any other keys left by earlier calls on this instance, such as Year or No,
     * are passed along too.
     */
    public String getUnitProportion(String insuCode, String paymentState) {
        this.hs.put("InsuranceType", insuCode);
        this.hs.put("CollectionState", paymentState);
        String val = ParameterAccess.getTableParameter("UnitPayPercent", this.hs, "UnitPayPercent");
        return val;
    }

    /**
     * Uses the caller's map instead of the shared field, so its result depends only on the
     * arguments. The parameter name hs hides the field inside this method.
     */
    public String getUnitProportion(String paramId, Hashtable hs) {
        String val = ParameterAccess.getTableParameter(paramId, hs, "UnitPayPercent");
        return val;
    }

    /**
     * Same pattern as the two-argument getUnitProportion, but it reads the UnitToPerPercent column
     * from the named table parameter.
     */
    public String getUnitToPerProportion(String paramId, Hashtable hs) {
        String val = ParameterAccess.getTableParameter(paramId, hs, "UnitToPerPercent");
        return val;
    }

    /**
     * Adds "No" to the shared map and reads UnitPayForPersonPercent from
     * MedicalUnitPayForPersonPercent; keys from earlier calls on this instance stay in the map.
     */
    public String getUnitToPersonProportion(String sequenceno) {
        this.hs.put("No", sequenceno);
        String val = ParameterAccess.getTableParameter("MedicalUnitPayForPersonPercent", this.hs, "UnitPayForPersonPercent");
        return val;
    }

    /**
     * Same shared-map lookup as getUnitToPersonProportion, against the
     * ServantAssitForPersonPercent table and column.
     */
    public String getOfficalUnitToPersonProportion(String sequenceno) {
        this.hs.put("No", sequenceno);
        String val = ParameterAccess.getTableParameter("ServantAssitForPersonPercent", this.hs, "ServantAssitForPersonPercent");
        return val;
    }

    /**
     * Raw string values of simple parameters, returned without parsing.
     */
    public String getRetiredMedicalPay() {
        String val = ParameterAccess.getSimpleParameter("RetiredMedicalPay");
        return val;
    }

    public String getComplementarityMedicalPay() {
        String val = ParameterAccess.getSimpleParameter("CompanyCompMedicalPay");
        return val;
    }

    /**
     * Formats the current system time as "yyyy-MM", for example "2024-03". It creates a new
     * SimpleDateFormat on each call.
     */
    public String getCurMonth() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(new Date());
    }

    public String getCurYear() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(new Date());
    }

    /**
     * Settlement year for today, with the start fixed at July: months 1 to 6 belong to the
     * previous year. Example: in 2024-03 this returns "2023", and in 2024-09 it returns "2024".
     */
    public String getSiYear() {
        String siYear = getCurYear();
        if (Integer.parseInt(getCurMonth().substring(5, 7)) < 7) {
            siYear = String.valueOf(Integer.parseInt(siYear) - 1);
        }
        return siYear;
    }

    /**
     * Same July rule for a given month. A trimmed length of 6 is read as "yyyyMM"; any other
     * length is read as "yyyy-MM". Example: "202405" gives "2023", and "2024-08" gives "2024".
     */
    public String getSiYear(String sYM) {
        String siYear = "";
        String siMonth = "";
        sYM = sYM.trim();
        if (sYM.length() == 6) {
            siYear = sYM.substring(0, 4);
            siMonth = sYM.substring(4, 6);
        } else {
            siYear = sYM.substring(0, 4);
            siMonth = sYM.substring(5, 7);
        }
        if (Integer.parseInt(siMonth) < 7) {
            siYear = String.valueOf(Integer.parseInt(siYear) - 1);
        }
        return siYear;
    }

    /**
     * Current time as "yyyy-MM-dd HH:mm:ss"; getCurDate below gives just the date part.
     */
    public String getCurTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    public String getCurDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date());
    }

    /**
     * Public overload that counts real elapsed days, unlike the private 30-day-month version. The
     * millisecond difference is divided by 86,400,000 and truncated toward zero. Example: 36 hours
     * gives 1. An end before the start gives a negative number.
     */
    public long getDays(Date startDate, Date endDate) {
        long time1 = startDate.getTime();
        long time2 = endDate.getTime();
        long days = (time2 - time1) / 86400000L;
        return days;
    }

    /**
     * Encodes the text as GBK bytes and reinterprets each byte as one ISO8859_1 character, so a
     * GBK character becomes two chars. Null or blank input is returned unchanged. If the encoding
     * is unavailable, the result is null.
     */
    public String GBToUnicode(String strIn) {
        String strOut = null;
        if (strIn == null || strIn.trim().equals("")) {
            return strIn;
        }
        try {
            byte[] b = strIn.getBytes("GBK");
            strOut = new String(b, "ISO8859_1");
        } catch (UnsupportedEncodingException e) {
        }
        return strOut;
    }

    /**
     * Reverses GBToUnicode: ISO8859_1 maps each char back to one byte, and those bytes are decoded
     * as GBK. For GBK-encodable text, UnicodeToGB(GBToUnicode(s)) returns s. Any exception leaves
     * the result null.
     */
    public String UnicodeToGB(String strIn) {
        String strOut = null;
        if (strIn == null || strIn.trim().equals("")) {
            return strIn;
        }
        try {
            byte[] b = strIn.getBytes("ISO8859_1");
            strOut = new String(b, "GBK");
        } catch (Exception e) {
        }
        return strOut;
    }

    /**
     * Age is the payment year minus the birth year, minus one more when the birth month is after
     * June. The payment month's own month is never read. Example: born 1980-08, paying in 2024-03
     * gives 44 - 1 = 43. birthDate needs the month at offsets 5 to 7.
     */
    public int calcPerActualAge(String birthDate, String payMonth) {
        String birthYear = birthDate.substring(0, 4);
        String rightYear = payMonth.substring(0, 4);
        int actualAge = Integer.parseInt(rightYear) - Integer.parseInt(birthYear);
        if (Integer.parseInt(birthDate.substring(5, 7)) > 6) {
            actualAge--;
        }
        return actualAge;
    }

    /**
     * Counts months inclusively from start to end. Example: 2023/07 to 2024/06 gives years 1,
     * months -1, so 12 - 1 + 1 = 12. Equal start and end give 1.
     */
    public int calcMonth(String startY, String startM, String endY, String endM) {
        int years = Integer.parseInt(endY) - Integer.parseInt(startY);
        int months = Integer.parseInt(endM) - Integer.parseInt(startM);
        int actulMonths = ((years * 12) + months) + 1;
        return actulMonths;
    }

    /**
     * Parses the parameter as a double; a missing or non-numeric value makes Double.parseDouble
     * throw.
     */
    public double getRetiredMoneyLowerPercent() {
        return Double.parseDouble(ParameterAccess.getSimpleParameter("RetiredMoneyLowerPercent"));
    }

    public double getAverageWage() {
        return Double.parseDouble(ParameterAccess.getSimpleParameter("AverageWage"));
    }

    /**
     * Replaces the shared map with a new one before filling it, so keys from earlier calls are
     * dropped here and later getters start from only Year and HospitalGrade.
     */
    public String getRationSettleStandard(String year, String hosLevel) {
        this.hs = new Hashtable();
        this.hs.put("Year", year);
        this.hs.put("HospitalGrade", hosLevel);
        String val = ParameterAccess.getTableParameter("RationSettleStandard", this.hs, "RationSettleStandard");
        return val;
    }

    /**
     * Reads WholeFundPayQuota from UpMostPayQuota via the shared map. getBusyUpMostPayQuota uses
     * the same keys but reads MassFundPayQuota.
     */
    public String getUpMostPayQuota(String sYear, String UpMostPayType) {
        this.hs.put("Year", sYear);
        this.hs.put("UpMostPayType", UpMostPayType);
        String val = ParameterAccess.getTableParameter("UpMostPayQuota", this.hs, "WholeFundPayQuota");
        return val;
    }

    /**
     * Adds Year, HospitalGrade and PersonType to the shared map. Any keys already in the map from
     * earlier calls are sent along with them.
     */
    public String getStarPayLevel(String sYear, String HospitalGrade, String PersonType) {
        this.hs.put("Year", sYear);
        this.hs.put("HospitalGrade", HospitalGrade);
        this.hs.put("PersonType", PersonType);
        String val = ParameterAccess.getTableParameter("StartPayStandard", this.hs, "StartPayStandard");
        return val;
    }

    /**
     * Looks up ReducePercent in StartPayStandardReducePercent by year and the given type, using
     * the shared map.
     */
    public String getStarPayReducePre(String sYear, String Qfbzjsbllx) {
        this.hs.put("Year", sYear);
        this.hs.put("Qfbzjsbllx", Qfbzjsbllx);
        String val = ParameterAccess.getTableParameter("StartPayStandardReducePercent", this.hs, "ReducePercent");
        return val;
    }

    public String getBusyUpMostPayQuota(String sYear, String UpMostPayType) {
        this.hs.put("Year", sYear);
        this.hs.put("UpMostPayType", UpMostPayType);
        String val = ParameterAccess.getTableParameter("UpMostPayQuota", this.hs, "MassFundPayQuota");
        return val;
    }

    /**
     * Like getStarPayMoney and getEndPayMoney, it keys WholeFundPayPercent by Year, No and
     * PersonType through the shared map. Each of the three reads a different column: the percent,
     * the start fee or the end fee.
     */
    public String getBasePayPre(String sYear, String No, String PersonType) {
        this.hs.put("Year", sYear);
        this.hs.put("No", No);
        this.hs.put("PersonType", PersonType);
        String val = ParameterAccess.getTableParameter("WholeFundPayPercent", this.hs, "WholeFundPayPercent");
        return val;
    }

    public String getStarPayMoney(String sYear, String No, String PersonType) {
        this.hs.put("Year", sYear);
        this.hs.put("No", No);
        this.hs.put("PersonType", PersonType);
        String val = ParameterAccess.getTableParameter("WholeFundPayPercent", this.hs, "StartFee");
        return val;
    }

    public String getEndPayMoney(String sYear, String No, String PersonType) {
        this.hs.put("Year", sYear);
        this.hs.put("No", No);
        this.hs.put("PersonType", PersonType);
        String val = ParameterAccess.getTableParameter("WholeFundPayPercent", this.hs, "EndFee");
        return val;
    }

    /**
     * Uses a fresh local map, so only Year is sent, whatever the shared map holds.
     */
    public String getBusyMoneyPayPre(String sYear) {
        Hashtable hash = new Hashtable();
        hash.put("Year", sYear);
        String val = ParameterAccess.getTableParameter("MassFundPayPercent", hash, "MassFundPayPercent");
        return val;
    }

    /**
     * Builds a DateStyle with the following year and month "06" and an empty day. Paired with
     * getSBStarYear, it gives the June that closes the period which starts in July of the given
     * year.
     */
    public String getSBEndYear(String year) {
        int temp = Integer.parseInt(year);
        String Ye = String.valueOf(temp + 1);
        DateStyle End = new DateStyle();
        End.setYear(Ye);
        End.setMonth("06");
        End.setDate("");
        return End.getDateString();
    }

    /**
     * Builds a DateStyle with the given year, month "07" and an empty day, the month getSiYear
     * treats as the start of a settlement year.
     */
    public String getSBStarYear(String year) {
        DateStyle Star = new DateStyle();
        Star.setYear(year);
        Star.setMonth("07");
        Star.setDate("");
        return Star.getDateString();
    }

    /**
     * Only constructs an instance, so running it checks that the connection manager and logger can
     * be created; any GeneralException is printed.
     */
    public static void main(String[] args) {
        try {
            new AccountUtil();
        } catch (GeneralException e) {
            e.printStackTrace();
        }
    }
}
