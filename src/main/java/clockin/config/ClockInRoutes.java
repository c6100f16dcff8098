/*
 * Holds a single navigation path constant for the clock-in feature's entry screen.
 */
package clockin.config;

public class ClockInRoutes {
    public static final String homePath = "punch/earlyPlaycard/home/index";//早起打卡首页
}
