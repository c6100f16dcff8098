// Stand-in for Tencent Mars xlog, a native log engine that can't be had here: writes plain text log files.
package com.tencent.mars.xlog;

public class Log {
    private static LogImp logImp;

    public interface LogImp {
        void appenderClose();
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }
}
