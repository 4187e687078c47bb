/*
 * Formats the current time and checks and normalizes year-month and year-month-day strings. Each
 * get method first runs the matching validate method, then parses the trimmed text with
 * java.sql.Date.valueOf. It formats the result with one of two SimpleDateFormat patterns and keeps
 * only the leading date part. Failures either throw a plain Exception or return null, as
 * blnThrowException chooses, and the get methods keep their formatter in the shared simDateFormat
 * field.
 */
package cn.com.cylavan.e5s.utility;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class DateFormat implements Serializable{

    /**
     * Both patterns begin with the date, which the get methods cut out. 1999-02-01 formats as
     * "1999-02-01 24:00:00.000" (kk shows midnight as 24), of which 10 or 7 characters are kept,
     * and as "19990201240000000", of which 8 or 6 are kept.
     */
    private final String HASFORMATDATESTYLE = "yyyy-MM-dd kk:mm:ss.SSS";
    private final String NOFORMATDATESTYLE = "yyyyMMddkkmmssSSS";
    private SimpleDateFormat simDateFormat = null;

    public static int DATE_STYLE_FULL_NOSPACE = 5;

    /**
     * The current time; DATE_STYLE_FULL_NOSPACE gives yyyyMMddkkmmssSSS, any other style
     * yyyy-MM-dd kk:mm:ss.SSS.
     */
    public static String getCurrent(int style){
        // An instance is made only to read the instance-level pattern strings.
        DateFormat dateFormat = new DateFormat();
        return new SimpleDateFormat(style == DATE_STYLE_FULL_NOSPACE ? dateFormat.NOFORMATDATESTYLE
                : dateFormat.HASFORMATDATESTYLE).format(new java.util.Date());
    }

    public String getYearMonthFromDateString(String strDate,
                                             boolean hasFormat,boolean blnThrowException) throws Exception    {
        if(!validateYearMonth(strDate)){
          if(blnThrowException){
            throw new Exception("The date object is null");
          }else return null;
        }

        strDate = strDate.trim();
        // valueOf needs a day, so the first day is appended: "1999-2" becomes "1999-2-01", which
        // yields "199902" or "1999-02".
        strDate = new StringBuffer(strDate).append("-01").toString();

        String returnStr = "";
        java.sql.Date newDate = null;
        try {
          newDate = java.sql.Date.valueOf(strDate);
        }catch(Exception e) {
          if(blnThrowException)
            throw new Exception("Invalid date format");
          else{
            return null;
          }
        }
        if (hasFormat) {
          simDateFormat = new SimpleDateFormat(HASFORMATDATESTYLE);
          simDateFormat.setLenient(false);
          returnStr = simDateFormat.format(newDate);
          returnStr = returnStr.substring(0, 7);
        } else {
          simDateFormat = new SimpleDateFormat(NOFORMATDATESTYLE);
          simDateFormat.setLenient(false);
          returnStr = simDateFormat.format(newDate);
          returnStr = returnStr.substring(0, 6);
        }
        return returnStr;
      }

    public String getDateFromDateString(String strDate, boolean hasFormat,boolean blnThrowException) throws Exception {
        if(!validateDate(strDate)){
          if(blnThrowException)
            throw new Exception("Invalid date format");
          else
          return null;
        }

        String returnStr = "";
        java.sql.Date newDate = null;
        strDate = strDate.trim();
        try {
          newDate = java.sql.Date.valueOf(strDate);
        } catch (Exception e) {
          if(blnThrowException)
            throw new Exception("Invalid date format");
          else
            return null;
        }
        if (hasFormat) {
          simDateFormat = new SimpleDateFormat(HASFORMATDATESTYLE);
          simDateFormat.setLenient(false);
          returnStr = simDateFormat.format(newDate);
          returnStr = returnStr.substring(0, 10);
        } else {
          simDateFormat = new SimpleDateFormat(NOFORMATDATESTYLE);
          simDateFormat.setLenient(false);
          returnStr = simDateFormat.format(newDate);
          returnStr = returnStr.substring(0, 8);
        }
        return returnStr;
      }

    /**
     * The first hyphen must sit at index 4 or later, so "99-02" (hyphen at 2) and text without a
     * hyphen fail. Lengths 6 to 7 admit "1999-2" and "1999-02", and valueOf with "-01" appended
     * then checks the values.
     */
    public boolean validateYearMonth(String strDate){
          if(strDate == null)
            return false;
          strDate = strDate.trim();
          int i = strDate.indexOf("-");
          if(i < 4 )
            return false;
          if((strDate.length() < 6) || (strDate.length() > 7))
            return false;

          strDate = new StringBuffer(strDate).append("-01").toString();
          try{
            java.sql.Date newDate = java.sql.Date.valueOf(strDate);
          }catch(Exception e){
            return false;
          }
          return true;
    }

    /**
     * Makes the same checks without the appended day, for lengths 8 ("2119-2-9") to 10
     * ("2119-02-09").
     */
    public boolean validateDate(String strDate){
          if(strDate == null)
            return false;
          strDate = strDate.trim();
          int i = strDate.indexOf("-");
          if(i < 4 )
            return false;
          if((strDate.length() < 8) || (strDate.length() > 10))
            return false;

          try{
            java.sql.Date newDate = java.sql.Date.valueOf(strDate);
          }catch(Exception e){
            return false;
          }
          return true;
    }

    /**
     * Runs each sample through both get methods and discards the results. Both calls share one
     * try, so a sample the year-month call rejects, such as "2119-02-09" at length 10, never
     * reaches the date call.
     */
    public static void main(String argv[]){

        DateFormat dateFormat =  new DateFormat();
        String[] strDates = new String[]{"2119-02-09", "2119-2-09","2119-2-9",
                "2001-02-9", "99-2-9", "99-02-09","19-02",
                "99-02", "99-2","1999-02", "1999-2","1799-02","1799-2","1799-15"};

        String str = null;
        for(int i = 0 ; i< strDates.length; i++){
          str = strDates[i];
          try{
            String objdate = dateFormat.getYearMonthFromDateString(str, false,true);
            objdate = dateFormat.getDateFromDateString(str, false,true);
          }catch(Exception e){
            e.printStackTrace();
          }
        }
  }
}
