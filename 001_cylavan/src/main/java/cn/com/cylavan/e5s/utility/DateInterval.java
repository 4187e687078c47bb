/*
 * Counts the signed number of months between two dates by parsing both as year-month and stepping
 * the older calendar one month at a time until the two match.
 */
package cn.com.cylavan.e5s.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @description:日期计算
 */
public class DateInterval implements java.io.Serializable{
  public DateInterval() {
  }

  public static void main(String args[]) throws ParseException, cn.com.cylavan.e5s.exception.GeneralException{
    DateInterval dateInterval = new DateInterval();
    String newDate = "1998-07";
    String oldDate = "1998-12-12";
    int j=0;
    try {
      j= dateInterval.MonthInterval(newDate,oldDate);
    } catch (ParseException e) {
      throw e;
    }
  }
    /**
     * @description:日期计算
     * @arg:newDate:较大日期  oldDate:较小日期
     * @return: 两个日期之间的间隔月数
     */
    public static int MonthInterval(String newDate,String oldDate) throws cn.com.cylavan.e5s.exception.GeneralException, ParseException{
    	int intervalMonth = 0;//间隔月份
    	int intervalNum =1;//方向因子
    	try{

    		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM");

    		Calendar newCalendar = Calendar.getInstance();
    		Calendar oldCalendar = Calendar.getInstance();

    		java.util.Date newDateDT = simple.parse(newDate);
    		java.util.Date oldDateDT = simple.parse(oldDate);

    		if(newDateDT.compareTo(oldDateDT)<0){
    			intervalNum = -1;
    		}

    		newCalendar.setTime(newDateDT);
    		oldCalendar.setTime(oldDateDT);

    		while(newDateDT.compareTo(oldDateDT)!=0){
          intervalMonth += intervalNum;
          oldCalendar.add(Calendar.MONTH,intervalNum);
          oldDateDT = oldCalendar.getTime();
        }
    	}catch (ParseException e) {
        throw e;
      }
    	return intervalMonth;
    }
}
