/*
 * Conversions between millisecond or second counts, date strings and display strings, plus a
 * one-per-second countdown stream. Each method is independent and builds its own formatter or
 * Calendar, and no state is shared between calls. Formatting methods pad fields to two digits by
 * hand. Parsing methods catch exceptions and return a sentinel (-1, null or false) instead.
 */
package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.obdatix.common.entity.TimeEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TimeUtils {

    @SuppressLint("SimpleDateFormat")
    public static int GetIntervalSecTime(Long last_time) {
        // A value of 0 means no earlier time and gives -1. A null value would fail here when it is
        // unboxed.
        if (last_time != 0) {
            Date time = new Date();
            int sc = 0;
            try {
                // Only the seconds part of the elapsed time is kept, in 0..59 while the time is in
                // the past. For example, 125000 ms elapsed gives 125000 % 60000 = 5000, which is
                // 5.
                sc = (int) ((time.getTime() - last_time)%(60*1000)/1000);
            } catch (Exception e) {
            }
            return sc;
        }
        return -1;
    }

    /**
     * 输出格式00:00:00
     * @param time 毫秒
     * @return
     */
    public static String convertSecond(long time) {
        long timeTemp = time / 1000;//秒

        // Hours are not wrapped at 24. For example, 3723000 ms is 3723 s, shown as 01:02:03, and
        // 100 hours or more gives three hour digits.
        String hours = String.valueOf((int)(timeTemp / (60 * 60)));//时
        timeTemp = timeTemp % (60 * 60);
        String min = String.valueOf((int)(timeTemp / 60));//分
        timeTemp = timeTemp % 60;
        String sed = String.valueOf((int)timeTemp);//秒

        if (hours.length() < 2) {
            hours = "0" + hours;
        }

        if (min.length() < 2) {
            min = "0" + min;
        }

        if (sed.length() < 2) {
            sed = "0" + sed;
        }

        return hours + ":" + min + ":" + sed;
    }

    /**
     * 输出格式00:00
     * @param time 毫秒
     * @return
     */
    public static String convertSecondMin(long time) {
        long timeTemp = time / 1000;//秒
        // Whole hours are dropped, so 3723000 ms (3723 s) becomes 123 s and is shown as 02:03.
        timeTemp = timeTemp % (60 * 60);
        String min = String.valueOf((int)(timeTemp / 60));//分
        timeTemp = timeTemp % 60;
        String sed = String.valueOf((int)timeTemp);//秒

        if (min.length() < 2) {
            min = "0" + min;
        }

        if (sed.length() < 2) {
            sed = "0" + sed;
        }

        return min + ":" + sed;
    }

    public static String convertSecondToDay(long second) {
        // The input is in seconds and gives whole days padded to two digits. For example, 90000 s
        // is 1 day, shown as "01".
        String day = String.valueOf((int)(second / 3600 / 24));//天
        if (day.length() < 2) {
            day = "0" + day;
        }
        return day;
    }

    /**
     * 输出格式00:00:00
     *
     * @param time
     * @return
     */
    public static String convertSecondWithoutDay(long time) {
        // Unlike convertSecond, the input here is already in seconds.
        long timeTemp = time;//秒

        // Hours wrap at 24, so 90061 s is 25 hours plus 61 s, shown as 01:01:01.
        String hours = String.valueOf((int)((timeTemp / 3600) % 24));//时
        timeTemp = timeTemp % (60 * 60);
        String min = String.valueOf((int)(timeTemp / 60));//分
        timeTemp = timeTemp % 60;
        String sed = String.valueOf((int)timeTemp);//秒

        if (hours.length() < 2) {
            hours = "0" + hours;
        }

        if (min.length() < 2) {
            min = "0" + min;
        }

        if (sed.length() < 2) {
            sed = "0" + sed;
        }

        return hours + ":" + min + ":" + sed;
    }

    /**
     * RxJava2.x创建倒计时<br>
     * 获取每个步骤数值后下标需要+1<br>
     *
     * @param countTime 倒计时秒数
     * @return 每秒发射一次的计数，从0到countTime
     */
    public static Observable<Long> countdown(long countTime) {
        // The first value comes at once and countTime + 1 values are emitted (0..countTime), after
        // which the stream completes. Values are delivered on the main thread, and the remaining
        // time is countTime minus the value.
        return Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(countTime + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 使用指定格式，格式化时间显示
     *
     * @param pattern 格式
     * @param date    日期
     * @return 格式化后的日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(String pattern, Date date) {
        try {
            return new SimpleDateFormat(pattern).format(date);
        } catch (Exception ex) {
            // This fallback runs when the pattern is rejected by SimpleDateFormat.
            return date.toLocaleString();
        }
    }

    public static String getTimeStringForPlayTime(long time) {
        // Negative input is clamped to zero, so it shows as 00:00.
        if (time < 0) {
            time = 0;
        }
        // Milliseconds are rounded to the nearest second, with ties going to the even value. For
        // example, 1500 gives 2 and 2500 also gives 2.
        double tempTime = Math.rint((double) time / (double) 1000);
        // Minutes are not capped at 59, so 3723000 ms is shown as 62:03.
        int min = (int) (tempTime / 60);
        int sec = (int) Math.rint(tempTime % 60);
        return "" + (min < 10 ? "0" + min : min + "") + ":"
                + (sec < 10 ? "0" + sec : sec + "");

    }

    /**
     * Returns a map with the keys "date" (year, month and day strings), "time" (the split time
     * fields) and "display" (a one-element array holding the built text). Input with no space or
     * no "-" separators fails with an array index exception.
     */
    public static Map<String, String[]> getTimeType(String preTime, boolean fullTime) {
        // preTime 格式如 yyyy-MM-dd HH:mm:ss
        Calendar c = Calendar.getInstance();
        Map<String, String[]> resMap = new HashMap<>();
        if (TextUtils.isEmpty(preTime)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String timeDetail[] = preTime.split(" ");
        String date[] = timeDetail[0].split("-");
        String time[] = timeDetail[1].split(":");
        if (fullTime) {
            /* 全时间*/
            int year = c.get(Calendar.YEAR);
            // The year is compared as a string, so a year outside the current one adds the year
            // field and uses the 时/分 suffixes.
            if (date[0].equals(String.valueOf(year))) {
                sb.setLength(0);
                sb.append(date[1]);
                sb.append("月");
                sb.append(date[2]);
                sb.append("日");
                sb.append(time[0]);
                sb.append("点");
                sb.append(time[1]);
                sb.append("开抢");
            } else {
                sb.setLength(0);
                sb.append(date[0]);
                sb.append("年");
                sb.append(date[1]);
                sb.append("月");
                sb.append(date[2]);
                sb.append("日");
                sb.append(time[0]);
                sb.append("时");
                sb.append(time[1]);
                sb.append("分开抢");
            }


        } else {
            /* 文字显示*/
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Day-of-month values are compared only within the current month and year. For
            // example, day 05 against today's 04 gives 1, shown as 明天.
            int dayOffset = Integer.valueOf(date[2]) - day;
            // A different month or year forces the default branch. So the first day of next month
            // shows as a date, not as 明天. Earlier days in this month also give a negative offset
            // and show as a date.
            if (Integer.parseInt(date[0]) != c.get(Calendar.YEAR)
                    || Integer.parseInt(date[1]) != c.get(Calendar.MONTH) + 1) {
                dayOffset = -1;
            }
            sb.setLength(0);
            switch (dayOffset) {
                case 0:
                    sb.append("今天");
                    break;
                case 1:
                    sb.append("明天");
                    break;
                case 2:
                    sb.append("后天");
                    break;

                default:
                    sb.append(date[1]);
                    sb.append("月");
                    sb.append(date[2]);
                    sb.append("日");
                    break;
            }
            sb.append(time[0]);
            sb.append(":");
            sb.append(time[1]);
            sb.append("开抢");
        }
        resMap.put("date", date);
        resMap.put("time", time);
        String[] disTime = new String[1];
        disTime[0] = sb.toString();
        resMap.put("display", disTime);
        return resMap;
    }

    /**
     * Midnight at the start of today, in the default time zone, as epoch milliseconds.
     */
    public static Long getTodayStartMill(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return  calendar.getTime().getTime();
    }


    /**
     * 判断当前时间是否在两个时间段之间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 当前时间是否在两个时间段之间, true:在，false:不在
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isTimeInRang(String startTime, String endTime) throws ParseException {
        boolean rangeFlag = false;
        // Either bound being empty counts as outside the range.
        if (StringUtil2.isEmpty(startTime) || StringUtil2.isEmpty(endTime)) {
            return rangeFlag;
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long curTime = System.currentTimeMillis();
            // 将字符串格式的时间转换成时间戳
            Date startDate = simpleDateFormat.parse(startTime);
            Date endDate = simpleDateFormat.parse(endTime);
            if (startDate != null && endDate != null) {
                // Both ends are inclusive. Any parse error is caught below and gives false, so the
                // declared ParseException is not thrown from this body.
                if (startDate.getTime() <= curTime && endDate.getTime() >= curTime) {
                    rangeFlag = true;
                }
            }
        } catch (Exception e) {
            rangeFlag = false;
        }
        return rangeFlag;
    }

    /**
     * 按指定格式把时间字符串转为时间戳，失败返回-1
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseDateStringToTime(String time, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date d = sdf.parse(time);
            if (d != null) {
                return d.getTime();
            }
        } catch (Exception e) {
        }
        // -1 is returned for a bad pattern, for unparseable text and for a null parse result.
        return -1;
    }


    // 将毫秒转换成时分秒
    public static TimeEntity parseTime(long mls) {
        // Hours are not capped. For example, 3723000 ms gives "01", "02", "03", and 100 or more
        // hours gives three digits.
        long seconds = mls / 1000;
        long minute = seconds / 60;
        int hour = (int) (minute / 60);
        int min = (int) (minute - hour * 60);
        int sec = (int) (seconds - hour * 3600 - min * 60);
        String hourString = "";
        String minString = "";
        String secString = "";
        if (hour >= 10) {
            hourString = String.valueOf(hour);
        } else {
            hourString = "0"+String.valueOf(hour);
        }

        if(min >= 10) {
            minString = String.valueOf(min);
        } else {
            minString = "0"+String.valueOf(min);
        }

        if(sec >= 10) {
            secString = String.valueOf(sec);
        } else {
            secString = "0"+ String.valueOf(sec);
        }
        return new TimeEntity(hourString, minString, secString);
    }

    /*
    * 把时间戳转换成日期的字符串
    * */
    @SuppressLint("SimpleDateFormat")
    public static String parseTimeToDateString(Long time,String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // A null time fails when it is unboxed inside the try block, so it gives null, the
            // same result as a bad pattern.
            return format.format(new Date(time));
        }catch (Exception e){}
        return null;
    }

    /**
     * 秒转时间
     * @param second
     * @return
     */
    public static String secondToTimeFormat(long second) {
        StringBuilder sb = new StringBuilder();
        long hour = second / 3600;
        // Zero hours and zero minutes are left out, but seconds are always shown. For example,
        // 3605 gives 1小时5秒 and 0 gives 0秒.
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        second = second % 3600;
        long minute = second / 60;
        if (minute > 0) {
            sb.append(minute).append("分");
        }
        second = second % 60;
        sb.append(second).append("秒");
        return sb.toString();
    }
    /**
     * 秒转时间
     * @param second
     * @return
     */
    public static String secondToChineseUnitTime(long second, boolean millisecond) {
        // When the flag is set, the input is taken as milliseconds and truncated to whole seconds.
        if(millisecond) second /= 1000;
        StringBuilder sb = new StringBuilder();
        long tmp;
        //天
        tmp = second/(24*60*60);
        if(tmp>0){
            sb.append(tmp).append("天");
            second %= (24*60*60);
        }
        //小时
        tmp = second/(60*60);
        if(tmp>0){
            sb.append(tmp).append("小时");
            second %= (60*60);
        }
        //分钟
        tmp = second / 60;
        // Leftover seconds are never shown. For example, 90061 s gives 1天1小时1分钟, and anything
        // under 60 s gives an empty string.
        if (tmp > 0) {
            sb.append(tmp).append("分钟");
        }
        return sb.toString();
    }
}
