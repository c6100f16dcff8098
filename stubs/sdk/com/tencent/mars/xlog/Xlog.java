// Stand-in for Tencent Mars xlog, a native log engine that can't be had here: writes plain text log files.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends one line a log to logDir/namePrefix_yyyyMMdd.xlog, unencrypted, and echoes it to the
 * console when that is open.
 */
public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;

    private static final char[] LEVEL_NAMES = {'V', 'D', 'I', 'W', 'E'};

    private static int level = LEVEL_VERBOSE;
    private static boolean consoleOpen;
    private static long maxAliveSeconds = 10 * 24 * 60 * 60;
    private static Writer writer;

    public static void setMaxAliveTime(long seconds) {
        maxAliveSeconds = seconds;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    /**
     * Opens today's file, first deleting files in logDir older than the max alive time.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                                 int cacheDays, String pubKey) {
        // Only level and logDir are used here; mode, cacheDir, cacheDays and pubKey are ignored,
        // unlike Mars xlog, where they choose asynchronous writing through a cache directory and
        // encrypt the log with the public key.
        Xlog.level = level;
        File dir = new File(logDir);
        dir.mkdirs();
        File[] old = dir.listFiles();
        if (old != null) {
            for (File file : old) {
                if (System.currentTimeMillis() - file.lastModified() > maxAliveSeconds * 1000) {
                    file.delete();
                }
            }
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writer = new FileWriter(new File(dir, namePrefix + "_" + day + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static synchronized void logWrite2(int level, String tag, String filename, String funcname, int line,
                                              int pid, long tid, long maintid, String log) {
        if (level < Xlog.level) {
            return;
        }
        if (consoleOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, log);
        }
        if (writer == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try {
            // Each call writes one plain text line and flushes it at once, where Mars xlog writes
            // a compressed binary file.
            writer.write("[" + LEVEL_NAMES[Math.max(0, Math.min(level, LEVEL_ERROR))] + "][" + time + "][" + pid + ", " + tid
                    + (tid == maintid ? "*" : "") + "][" + tag + "][" + filename + ", " + funcname + ", " + line + "][" + log + "\n");
            writer.flush();
        } catch (IOException e) {
            writer = null;
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
                writer = null;
            }
        }
    }
}
