/*
 * Defines tracking keys and codes: two string keys, then nested interfaces of int event codes,
 * long report ids, long action ids, a download id and a time offset. Every interface member is
 * implicitly public static final and is inlined at compile time. Several names alias one number,
 * which matters wherever codes are compared, switched on or used as map keys.
 */
package app.constants;

public class TrackingKeys {

    public final static String QTS_REMARK = "qtsRemark";

    public final static String USER_DOWNLOAD_APP = "USER_DOWNLOAD_APP";

    /**
     * Event codes are int while report and action ids are long. An int code passed where a long is
     * expected widens silently, but the reverse needs a cast.
     */
    public interface EventCodes {
        int EVENT_14 = 14;
        int EVENT_12 = 12;
        /**
         * Equals EVENT_14, so the two cannot be told apart once stored, and only one can label a
         * switch case.
         */
        int EVENT_14_SECOND = 14;

        int EVENT_1 = 1;
        int EVENT_2 = 2;
        int EVENT_3 = 3;
        int EVENT_11 = 11;
        int EVENT_16 = 16;
        int EVENT_15 = 15;
        int EVENT_17 = 17;
        int EVENT_20 = 20;
        int EVENT_21 = 21;
        int EVENT_23 = 23;
    }

    public interface ReportIds {
        /**
         * The ids are not in numeric order and some numbers repeat, so searching by value is the
         * way to check whether a number is taken.
         */
        long REPORT_1000 = 1000;
        long REPORT_1014 = 1014;
        long REPORT_1001 = 1001;
        long REPORT_1002 = 1002;
        long REPORT_1003 = 1003;
        long REPORT_1004 = 1004;
        long REPORT_1005 = 1005;
        long REPORT_1006 = 1006;
        long REPORT_1007 = 1007;
        /**
         * Deprecated, so uses compile with a warning; the value 1120 is still inlined into
         * callers.
         */
        @Deprecated
        long REPORT_1120 = 1120;
        long REPORT_1008 = 1008;
        long REPORT_1090 = 1090;
        long REPORT_1009 = 1009;
        long REPORT_1010 = 1010;
        /**
         * Also deprecated; 1702 is a separate value from REPORT_1701 beside it.
         */
        @Deprecated
        long REPORT_1702 = 1702;
        long REPORT_1115 = 1115;
        long REPORT_3001 = 3001;
        long REPORT_1091 = 1091;
        long REPORT_3002 = 3002;
        long REPORT_3003 = 3003;
        long REPORT_3008 = 3008;
        long REPORT_3009 = 3009;
        long REPORT_3010 = 3010;
        long REPORT_1111 = 1111;
        long REPORT_1112 = 1112;
        long REPORT_1131 = 1131;
        long REPORT_1130 = 1130;
        long REPORT_1135 = 1135;
        long REPORT_3011 = 3011;
        long REPORT_1140 = 1140;
        long REPORT_3004 = 3004;
        long REPORT_3005 = 3005;
        long REPORT_3006 = 3006;
        long REPORT_2000 = 2000;
        long REPORT_1171 = 1171;
        long REPORT_2003 = 2003;
        long REPORT_1601 = 1601;
        long REPORT_1701 = 1701;

        long REPORT_2010 = 2010;
        long REPORT_1030 = 1030;
        long REPORT_1031 = 1031;
        long REPORT_1040 = 1040;

        long REPORT_1113 = 1113;
        long REPORT_1114 = 1114;
        long REPORT_3012 = 3012;
        long REPORT_1801 = 1801;

        long REPORT_1802 = 1802;

        long REPORT_1116 = 1116;
        long REPORT_1117 = 1117;
        /**
         * Same value as REPORT_1081 below, so a map keyed by report id merges entries recorded
         * under either name.
         */
        long REPORT_1081_SECOND = 1081;
        long REPORT_1051 = 1051;
        long REPORT_1052 = 1052;
        long REPORT_1053 = 1053;
        long REPORT_1054 = 1054;
        long REPORT_1055 = 1055;
        long REPORT_1056 = 1056;
        long REPORT_1057 = 1057;
        long REPORT_1058 = 1058;
        long REPORT_1061 = 1061;
        long REPORT_1062 = 1062;
        long REPORT_1063 = 1063;
        long REPORT_1064 = 1064;
        long REPORT_1065 = 1065;
        long REPORT_1066 = 1066;
        long REPORT_1067 = 1067;
        long REPORT_1068 = 1068;
        long REPORT_1069 = 1069;
        long REPORT_1191 = 1191;

        long REPORT_1080 = 1080;
        long REPORT_1121 = 1121;
        long REPORT_1081 = 1081;
        long REPORT_1122 = 1122;
        long REPORT_1082 = 1082;
        long REPORT_1083 = 1083;
        long REPORT_1084 = 1084;
        long REPORT_1085 = 1085;
        long REPORT_1086 = 1086;
        long REPORT_1087 = 1087;
        long REPORT_1088 = 1088;
        long REPORT_1089 = 1089;
        long REPORT_2088 = 2088;
        long REPORT_2089 = 2089;

        long REPORT_2037 = 2037;
        long REPORT_1035 = 1035;
        long REPORT_1036 = 1036;
        long REPORT_1037 = 1037;
        long REPORT_1038 = 1038;
        long REPORT_1039 = 1039;
        long REPORT_2033 = 2033;
        long REPORT_2034 = 2034;
        long REPORT_1034 = 1034;
        long REPORT_2035 = 2035;

        /**
         * These ids, from 9995 to 9998 plus 9001, lie outside the 1000 to 3012 range the other
         * report ids use.
         */
        long REPORT_9998 = 9998;
        long REPORT_9997 = 9997;
        long REPORT_9996 = 9996;
        long REPORT_9995 = 9995;
        long REPORT_9001 = 9001;

        long REPORT_2021 = 2021;

        long REPORT_1407 = 1407;
        long REPORT_1480 = 1480;
        long REPORT_1602 = 1602;
        long REPORT_1603 = 1603;

        long REPORT_1403 = 1403;
        long REPORT_1404 = 1404;
        long REPORT_1405 = 1405;
        long REPORT_1406 = 1406;
        long REPORT_1408 = 1408;
        long REPORT_1409 = 1409;
        long REPORT_1410 = 1410;
        long REPORT_1411 = 1411;
        long REPORT_1401 = 1401;
        long REPORT_1400 = 1400;
        long REPORT_1402 = 1402;
        long REPORT_1500 = 1500;
        long REPORT_2102 = 2102;
        long REPORT_2200 = 2200;
        long REPORT_1134 = 1134;

        long REPORT_1901 = 1901;
        long REPORT_1902 = 1902;
        long REPORT_1903 = 1903;
        long REPORT_1904 = 1904;
        long REPORT_1905 = 1905;
        long REPORT_1906 = 1906;
        long REPORT_1907 = 1907;
        long REPORT_1123 = 1123;

        long REPORT_1250 = 1250;
        long REPORT_1300 = 1300;
        long REPORT_1301 = 1301;
        long REPORT_1200 = 1200;
        long REPORT_1201 = 1201;

        long REPORT_1202 = 1202;

        long REPORT_2201 = 2201;

        long REPORT_2100 = 2100;
        long REPORT_2101 = 2101;


        long REPORT_2110 = 2110;

        /**
         * Equals REPORT_1999 further down, and REPORT_2000_SECOND likewise equals REPORT_2000.
         */
        long REPORT_1999_SECOND = 1999;

        long REPORT_2020 = 2020;
        long REPORT_1153 = 1153;
        long REPORT_1150 = 1150;
        long REPORT_1151 = 1151;
        long REPORT_2030 = 2030;

        long REPORT_1160 = 1160;
        long REPORT_1999 = 1999;
        long REPORT_1161 = 1161;
        long REPORT_1908 = 1908;
        long REPORT_2000_SECOND = 2000;

        long REPORT_2031 = 2031;
        long REPORT_1170 = 1170;

        long REPORT_1156 = 1156;

        long REPORT_1180 = 1180;
        long REPORT_2032 = 2032;
        long REPORT_1185 = 1185;
        long REPORT_1190 = 1190;
        long REPORT_1132 = 1132;

        long REPORT_3007 = 3007;
        long REPORT_1152 = 1152;

        long REPORT_1154 = 1154;

        long REPORT_1910 = 1910;
        long REPORT_1155 = 1155;

        long REPORT_1162 = 1162;

        long REPORT_1163 = 1163;

        long REPORT_1909 = 1909;

    }

    public interface ActionIds {

        /**
         * The actions run 1001 to 1026 without gaps, then 1031 to 1032, 1040 to 1043, 1101 and
         * 2001. ACTION_1001 and REPORT_1001 share a number, so a value alone does not show its
         * group.
         */
        long ACTION_1001 = 1001;
        long ACTION_1002 = 1002;
        long ACTION_1003 = 1003;
        long ACTION_1004 = 1004;
        long ACTION_1005 = 1005;
        long ACTION_1006 = 1006;
        long ACTION_1007 = 1007;
        long ACTION_1008 = 1008;
        long ACTION_1009 = 1009;
        long ACTION_1010 = 1010;
        long ACTION_1011 = 1011;
        long ACTION_1012 = 1012;
        long ACTION_1013 = 1013;
        long ACTION_1014 = 1014;
        long ACTION_1015 = 1015;
        long ACTION_1016 = 1016;
        long ACTION_1017 = 1017;
        long ACTION_1018 = 1018;
        long ACTION_1019 = 1019;
        long ACTION_1020 = 1020;
        long ACTION_1021 = 1021;
        long ACTION_1022 = 1022;
        long ACTION_1023 = 1023;
        long ACTION_1024 = 1024;
        long ACTION_1025 = 1025;
        long ACTION_1026 = 1026;

        long ACTION_1031 = 1031;
        long ACTION_1032 = 1032;
        long ACTION_1040 = 1040;
        long ACTION_1041 = 1041;
        long ACTION_1042 = 1042;
        long ACTION_1043 = 1043;
        long ACTION_1101 = 1101;

        long ACTION_2001 = 2001;

    }

    public interface DownloadIds {
        long DOWNLOAD_ID = 201;
    }

    public interface TimeOffsets {
        /**
         * The underscore is a digit separator: the value is 1000 and typed long, so arithmetic
         * with it is done in long.
         */
        long TIME_OFFSET = 1_000;
    }
}
