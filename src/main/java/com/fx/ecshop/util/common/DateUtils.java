/*
 * Parses two yyyy-MM-dd strings and compares them, and moves a date forward by one calendar day.
 */
package com.fx.ecshop.util.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


  /**
   * 比较日期
   */
  public static int compareDates(String dateString1, String dateString2) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      Date dateBegin = sdf.parse(dateString1);
      Date dateEnd = sdf.parse(dateString2);
      // Only a strictly later first date gives 1. Equal dates give -1, and a parse failure falls
      // through to 1.
      if (dateBegin.after(dateEnd)) {
        return 1;
      } else {
        return -1;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 1;
  }

  /**
   * 日期加一天
   */
  public static Date addOneDay(Date date){
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.DAY_OF_MONTH, 1);
    return calendar.getTime();
  }

}
