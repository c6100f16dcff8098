/*
 * Formats a Date as year.month.day with a new SimpleDateFormat built on each call.
 */
package e.g0.d.e.c.support;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
/**
 * 转化为“yyyy.MM.dd”的格式
 */
 public static String dateToStr(Date date) {
     return new SimpleDateFormat("yyyy.MM.dd").format(date);
 }

}
