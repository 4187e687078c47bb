/*
 * Throws a GeneralException when the current time falls inside a blocked window: day 5 to 15 of
 * the month, hour 8 to 18, and a week value from 1 to 5. At any other time checkWf returns
 * normally.
 */
package cn.com.cylavan.frame.busirealization.utility;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.utility.DateStyle;

/**
 * @Description: 补勤任务执行时间检查。
 */
public class CheckPerformDT {

    /**
     * 判断补勤任务是否能操作
     * 
     * @param seq
     *            任务编号
     * @throws GeneralException
     *             当前时间段禁止执行时抛出
     */
    public static void checkWf(String seq) throws GeneralException {
        String dt = DateStyle.getSystemTime();
        String day = dt.substring(8, 10);
        // 补勤日期每月5-15号
        if (Integer.parseInt(day) >= 5 && Integer.parseInt(day) <= 15) {
            // Characters 11 and 12 are the hour, and both bounds are inclusive, so 18:59 is still
            // blocked while 19:00 is not.
            String time = dt.substring(11, 13);
            if (Integer.parseInt(time) >= 8 && Integer.parseInt(time) <= 18) {
                // 仅限制星期1-5
                String week = DateStyle.getWeek();
                if (Integer.parseInt(week) > 0 && Integer.parseInt(week) < 6) {
                    throw new GeneralException("",
                            "此任务目前时间段禁止执行(每月5-15日、星期1-5、8-18时不能操作)！", "", "");
                }
            }
        }
    }

    
  public static void main(String[] args){
      try{
          checkWf("0604010001");
      }catch(Exception e){
          e.printStackTrace();
      }
  }
    
}
