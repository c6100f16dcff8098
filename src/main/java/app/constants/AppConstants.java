/*
 * Holds app-wide constants: string tags, gender and job-type codes, many small int values, remote
 * links, calendar provider content URIs, and nested interfaces of page types, icon links, an
 * activity link and status codes. Static final fields with constant initializers are inlined into
 * callers at compile time, so changing one means recompiling its users. The non-final fields
 * (counter, the two screen widths, the launch and login flags, retryCount) are process-wide state
 * that any code can read and overwrite. Class initialization reads ScreenConfig.width once to seed
 * both width fields.
 */
package app.constants;

import android.net.Uri;
import android.provider.CalendarContract;

import e.g0.h.common.ScreenConfig;

import java.util.concurrent.atomic.AtomicInteger;

public class AppConstants {
    
    /**
     * Many names share one value: VALUE_10, VALUE_10_SECOND, VALUE_10_THIRD, VALUE_10_FOURTH and
     * VALUE_10_FIFTH are all 10. A switch cannot use two of them as case labels, and a stored
     * value cannot show which name produced it.
     */
    public final static int VALUE_10_SECOND = 10;
    public final static String BE_VIEWED = "BE_VIEWED";
    /**性别**/
    public final static String GENDER_FEMALE = "FEMALE";
    public final static String GENDER_MALE = "MALE";
    
    public final static int VALUE_20_SECOND = 20;
    public final static String INTERVIEW = "INTERVIEW";
    /**
     * Holds the same text as OTHER, so equals cannot tell a gender value from the generic OTHER
     * tag.
     */
    public final static String GENDER_OTHER = "OTHER";
    
    public final static int VALUE_40 = 40;
    public final static String BE_VIEWED_AUTO_APPLY_FAIL = "BE_VIEWED_AUTO_APPLY_FAIL";
    public final static int VALUE_1_SIXTH = 1;
    
    public final static int VALUE_4 = 4;
    public final static String AUTO_APPLY_FAIL = "AUTO_APPLY_FAIL";
    public final static int VALUE_2_SIXTH = 2;

    public final static int VALUE_5 = 5;
    public final static String COMPANY_APPLY_FAIL = "CONPANY_APPLY_FAIL";
    public final static int VALUE_5_SECOND = 5;
    
    public final static int VALUE_6 = 6;
    public final static int VALUE_6_SECOND = 6;

    public final static String PART_JOB = "PART_JOB";
    /**
     * None of the links is built from SITE_URL; each is a separate literal, so changing a host
     * means editing every one.
     */
    public final static String LOGO_URL = "https://dn.jobsite.example/logo_144.png";

    public final static int VALUE_7 = 7;
    public final static String PRACTICE = "PRACTICE";
    public final static String MINI_APP_SHARE_IMAGE_URL = "https://qiniu-image.jobsite.example/mini_app_share_img.jpg";

    public final static int VALUE_8 = 8;
    public final static String UPDATE_HAS_INTERN = "UPDATE_HAS_INTERN";
    public final static String SHARE_CARD_IMAGE_URL = "https://qiniu-app.jobsite.example/ic_share_card.jpg";
    
    public final static int VALUE_10_THIRD = 10;
    public final static String UPDATE_SIGN_TASK_FRAGMENT = "UPDATE_SIGN_TASK_FRAGMENT";
    public final static String SHARE_DEFAULT_IMAGE_URL = "https://qiniu-image.jobsite.example/share_default_img.png";

    public final static int VALUE_15 = 15;
    public final static String UPDATE_SIGN_TASK_ITEM_FRAGMENT = "UPDATE_SIGN_TASK_ITEM_FRAGMENT";


    public final static int VALUE_20_THIRD = 20;
    /**
     * Unlike the upper-case tags near it, this value is lower case, as are COMMON and RECOMMEND. A
     * case-sensitive equals only matches that exact text.
     */
    public final static String SEARCH_HISTORY = "search_history";


    public final static int VALUE_25 = 25;
    public final static String UPDATE_LOGIN_SUCCESS = "UPDATE_LOGIN_SUCCESS";

    public final static int VALUE_100 = 100;

    public final static int VALUE_101 = 101;

    public final static int VALUE_100_SECOND = 100;

    public final static int VALUE_500 = 500;

    public final static int VALUE_10 = 10;

    public final static int VALUE_30 = 30;

    public final static int VALUE_50 = 50;

    public final static int VALUE_100_THIRD = 100;

    public final static int VALUE_110 = 110;

    public final static int VALUE_120 = 120;

    public final static int VALUE_130 = 130;

    public final static int VALUE_140 = 140;

    public final static int VALUE_150 = 150;

    public final static int VALUE_160 = 160;

    public final static int VALUE_20 = 20;

    public final static int VALUE_25_SECOND = 25;


    public final static int VALUE_30_SECOND = 30;
    public final static String CAMPUS = "CAMPUS";
    /**
     * Numeric codes in text form: TEXT_1, TEXT_1_SECOND and TEXT_1_THIRD all hold "1", and the
     * TEXT_2 to TEXT_4 variants repeat the same way. The string "1" never equals the int VALUE_1
     * without parsing.
     */
    public final static String TEXT_1 = "1";
    public final static int VALUE_40_SECOND = 40;
    public final static String SOCIAL = "SOCIAL";
    public final static String TEXT_2_SECOND = "2";
    public final static int VALUE_50_SECOND = 50;
    public final static String HIGH_SCHOOL = "HIGH_SCHOOL";
    public final static String TEXT_3_SECOND = "3";
    public final static int VALUE_51 = 51;
    public final static String COLLEGE = "COLLEGE";
    public final static String TEXT_4_SECOND = "4";
    public final static int VALUE_99 = 99;
    public final static String OTHER = "OTHER";
    public final static String TEXT_6 = "6";
    public final static String TEXT_7 = "7";
    public final static String TEXT_8 = "8";
    public final static String TEXT_9 = "9";
    public final static int VALUE_100_FOURTH = 100;

    public final static int VALUE_23 = 23;

    public final static int VALUE_10_FOURTH = 10;

    public final static int VALUE_20_FOURTH = 20;
    public final static int VALUE_21 = 21;

    
    public final static String REFRESH_COMPANY_JOB_TOTAL_COUNT = "REFRESH_COMPANY_JOB_TOTAL_COUNT";
    /**
     * Holds Chinese display text, not an upper-case code like its neighbors, so a match needs the
     * exact characters.
     */
    public final static String UNLIMITED = "不限";
    public final static String TEXT_99 = "99";
    
    public final static String COMMON = "common";

    public final static String RECOMMEND = "recommend";
    
    public final static String TEXT_0 = "0";

    /**
     * Zero appears under seven names, VALUE_0 through VALUE_0_SEVENTH, and one appears under
     * eight, VALUE_1 through VALUE_1_EIGHTH.
     */
    public final static int VALUE_0_SECOND = 0;
    public final static int VALUE_1_SECOND = 1;
    public final static int VALUE_2_SECOND = 2;
    public final static int VALUE_3 = 3;

    public final static int VALUE_0_SIXTH = 0;
    public final static int VALUE_1_SEVENTH = 1;
    public final static String HOME_PAGE_SEARCH_TAB_KEY = "HOME_PAGE_SEARCH_TAB_KEY";

    public final static int VALUE_0_SEVENTH = 0;
    public final static int VALUE_2_SEVENTH = 2;

    public final static int VALUE_0_THIRD = 0;
    public final static int VALUE_1_THIRD = 1;
    public final static int VALUE_2_THIRD = 2;

    public final static int VALUE_3_FOURTH = 3;
    public final static int VALUE_4_SECOND = 4;
    public final static int VALUE_6_THIRD = 6;
    public final static int VALUE_7_SECOND = 7;

    public final static int VALUE_100_FIFTH = 100;
    public final static int VALUE_0_FOURTH = 0;
    public final static int VALUE_3_SECOND = 3;
    public final static int VALUE_1_FOURTH = 1;

    public final static int VALUE_20_SIXTH = 20;

    public final static int VALUE_2_FOURTH = 2;
    /**
     * The 101 to 110 block repeats numbers under other suffixes. For example, VALUE_110,
     * VALUE_110_SECOND and VALUE_110_THIRD are all 110.
     */
    public final static int VALUE_104 = 104;
    public final static int VALUE_105 = 105;
    public final static int VALUE_106 = 106;
    public final static int VALUE_107 = 107;
    public final static int VALUE_108 = 108;
    public final static int VALUE_109_SECOND = 109;
    public final static int VALUE_110_THIRD = 110;
    public final static int VALUE_101_SECOND = 101;
    public final static int VALUE_102 = 102;
    public final static int VALUE_103 = 103;
    public final static int VALUE_109 = 109;
    public final static int VALUE_110_SECOND = 110;

    public final static int VALUE_401 = 401;
    public final static int VALUE_402 = 402;
    public final static int VALUE_403 = 403;
    public final static int VALUE_404 = 404;

    public final static int VALUE_0 = 0;
    public final static int VALUE_0_FIFTH = 0;
    public final static String LOADING_PAGE_OPEN_COUNT_KEY = "KEY_LOADING_PAGE_OPEN_COUNT_KEY";

    public static final String AGREEMENT_URL = "https://qiniu-app.jobsite.example/agreement/user.html";

    public static final String SITE_URL = "https://www.jobsite.example";
    public static final String COIN_RULE_URL = "https://m.jobsite.example/app/lightask/coinRule";

    /**
     * Interface fields are implicitly public static final, so TYPE_0 to TYPE_11 are int constants
     * whose values match their names. USER_AGREEMENT is the one string among them.
     */
    public interface PageTypes {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
        int TYPE_7 = 7;
        int TYPE_8 = 8;
        int TYPE_9 = 9;
        int TYPE_10 = 10;
        int TYPE_11 = 11;

        String USER_AGREEMENT = "user_agreement";
    }

    public final static String TASK_APPLY_RESULT_SUBMIT_BEFORE_EXPIRED = "TASK_APPLY_RESULT_SUBMIT_BEFORE_EXPIRED";
    public final static String TASK_APPLY_RESULT_SUBMIT_EXPIRED = "TASK_APPLY_RESULT_SUBMIT_EXPIRED";
    public final static String TASK_APPLY_AUDIT_PASS = "TASK_APPLY_AUDIT_PASS";
    public final static String TASK_APPLY_AUDIT_REJECT = "TASK_APPLY_AUDIT_REJECT";
    public final static int VALUE_1_FIFTH = 1;
    public final static int VALUE_2_FIFTH = 2;
    /**
     * The one field here with atomic updates. It starts at 0 when the class loads, and
     * getAndIncrement from any thread gives distinct values. Nothing in this class resets it; past
     * Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
     */
    public static AtomicInteger counter = new AtomicInteger(0);

    public final static String SUCCESS = "SUCCESS";
    public final static String FAIL = "FAIL";
    public final static String NOT_SUBMIT = "NOT_SUBMIT";
    public final static String TEXT_3 = "3";
    public final static String TEXT_2 = "2";
    public final static int VALUE_3_THIRD = 3;
    public final static int VALUE_10_FIFTH = 10;
    
    /**
     * Matches the scheme of Android package URIs, so "package:" + "com.example.app" gives text
     * that Uri.parse turns into a package URI.
     */
    public static final String PACKAGE_PREFIX = "package:";

    public static final int VALUE_20_FIFTH = 20;
    public static final int VALUE_1 = 1;
    public static final int VALUE_30_THIRD = 30;
    public static final int VALUE_2 = 2;
    public static final int VALUE_50_THIRD = 50;
    public static final int VALUE_22 = 22;
    public static final int VALUE_23_SECOND = 23;
    public static final int VALUE_1_EIGHTH = 1;
    public static final String TEXT_4 = "4";
    public static final String TEXT_5 = "5";
    public static final int VALUE_7_THIRD = 7;
    public static final int VALUE_8_SECOND = 8;
    /**
     * WebUrls compares its own "PRODUCE" literals, not this constant, so editing these environment
     * names does not change its chosen host.
     */
    public static final String PRODUCE = "PRODUCE";
    public static final String DEV = "DEV";
    public static final String TEST = "TEST";
    public static final String PRE = "PRE";
    public static final String TEXT_1_SECOND = "1";
    public static final String TEXT_3_THIRD = "3";
    public static final String TEXT_4_THIRD = "4";
    public static final String GOODS_ID = "goodsId";
    public static final String LOG_USER_ID = "logUserId";
    public static final String TEXT_1_THIRD = "1";
    public static final int VALUE_2_EIGHTH = 2;
    public static final int VALUE_3_FIFTH = 3;
    public static final int VALUE_4_THIRD = 4;
    public static final int VALUE_5_THIRD = 5;
    public static final int VALUE_6_FOURTH = 6;
    
    public static final String HOME_TAB = "HOME_TAB";
    public static final String FIND_TAB = "FIND_TAB";
    public static final String MESSAGE_TAB = "MESSAGE_TAB";
    public static final String ME_TAB = "ME_TAB";
    /**
     * Same text as the platform's connectivity-change broadcast action, so it can fill an
     * IntentFilter directly.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    
    /**
     * Content URIs of the calendar provider's calendars, events and reminders tables.
     * ContentResolver access to them needs the calendar read or write permission.
     */
    public static final Uri CALENDAR_URI = CalendarContract.Calendars.CONTENT_URI;

    public static final Uri EVENT_URI = CalendarContract.Events.CONTENT_URI;

    public static final Uri REMINDER_URI = CalendarContract.Reminders.CONTENT_URI;

    public final static String WX_APP_ID = "YOUR_WECHAT_APP_ID";


    public interface IconUrls {
        String ICON_BEST_EMPLOYER_URL = "https://qiniu-app.jobsite.example/icon_best_employer.png";
        String ICON_MOST_POPULAR_URL = "https://qiniu-app.jobsite.example/icon_most_popular_95s.png";
    }

    public interface ActivityUrls {
        String ACTIVITY_URL = "https://m.jobsite.example/activity/v1?activityMark=81ce8da74a886e680781b4076136f989";
    }

    public interface StatusCodes {
        int STATUS_0 = 0;
        int STATUS_1 = 1;
        int STATUS_2 = 2;
        /**
         * The underscore is a digit separator; the value is 10000.
         */
        int STATUS_10000 = 1_0000;
    }


    /**
     * Not final, so code may update it; initialScreenWidth is a separate variable and does not
     * follow such updates.
     */
    public static int screenWidth;
    /**
     * The chained assignment sets both fields to whatever ScreenConfig.width holds when
     * AppConstants first initializes. If that field is assigned later, both keep the earlier
     * value.
     */
    public static int initialScreenWidth = screenWidth = ScreenConfig.width;

    /**
     * These flags start false on every fresh class load and are not stored anywhere here, so a new
     * process sees false again.
     */
    public static boolean isFirstLaunch = false;
    public static boolean mainPageOpened = false;

    public static boolean isLoginPending = false;

    public static int retryCount = 3;
}
