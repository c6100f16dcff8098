package app.im.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 比较时间是否为几天前
     *
     * @param timeStamp 要比较的时间戳
     * @param day       比较天数
     * @return true 几天前  ; false 几天内
     */
    public static boolean compareToday(long timeStamp, int day) {
        Calendar calendar = Calendar.getInstance();
        // Moves the current local calendar time back by day days, so day 0 compares against now.
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        Date time = calendar.getTime();
        long cutoffSeconds = time.getTime() / 1000;
        // Expects milliseconds. Both sides drop to whole seconds, and equal counts as true.
        timeStamp = timeStamp / 1000;
        return cutoffSeconds >= timeStamp;
    }
}
