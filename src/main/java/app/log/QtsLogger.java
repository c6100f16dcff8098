package app.log;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import app.log.adapter.XlogAdapter;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QtsLogger {
    public static Context appContext;

    public static void initXlog(Context context, boolean isDebugMode, String logPath, String namePrefix, int aliveDays, String pubKey) {

        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");

        String sdcardDir = context.getFilesDir() + "";
        int maxAliveTime = 60 * 60 * 24 * aliveDays;
        Xlog.setMaxAliveTime(maxAliveTime);
        // 输出LOG文件方式
        if (isDebugMode) {
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, sdcardDir, logPath, namePrefix, 0, pubKey);

            Xlog.setConsoleLogOpen(true); // 是否开启控制台输出：开发阶段一般打开
        } else {
            Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, sdcardDir, logPath, namePrefix, 0, pubKey);
            Xlog.setConsoleLogOpen(false); // 是否开启控制台输出：开发阶段一般打开
        }
        //用 xlog 日志替换 android 的 Log 类
        Log.setLogImp(new Xlog());
    }

    public static void appenderClose() {
        Log.appenderClose();
    }

    /**
     * 返回文件日志存储路径，需要在init之后调用
     */
    public static String getLogDir() {
        return getCacheBaseDir() +"/QtsLog/log";
    }
    public static String getLogZipDir() {
        return getCacheBaseDir() +"/QtsLog/zipLog";
    }
    public static String getCacheBaseDir(){
        if (appContext == null) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sd = appContext.getExternalCacheDir();
            if (sd != null) {
                return sd.getAbsolutePath();
            }
        }
        return appContext.getCacheDir().getAbsolutePath();
    }

    /**
     * 将日志目录压缩为 zipName.zip，返回压缩包路径
     * @param zipName 压缩包名称（不含扩展名）
     */
    public static String getLogZip(String zipName) throws Exception{
        return LogFileZipper.ZipFolder(getLogDir(),getLogZipDir()+"/"+zipName+".zip");
    }
    //clear log file and zip file
    public static void clearAll(){
        clearLog();
        clearZip();
    }
    //clear log file
    public static void clearLog(){
        File logDirFile = new File(getLogDir());
        if (logDirFile.exists())
            LogFileZipper.removeDir(logDirFile);
    }
    //clear zip file
    public static void clearZip(){
        File zipDirFile = new File(getLogZipDir());
        if (zipDirFile.exists())
            LogFileZipper.removeDir(zipDirFile);
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * @param content The content you would like to log
     */
    public static void d(String content) {
        Logger.d(content);
    }
    public static void d(String tag, String content) {
        Logger.t(tag).d(content);
    }

    /**
     * @param content The content you would like to log
     */
    public static void e(String content) {
        Logger.e(content);
    }

    /**
     * @param content The content you would like to log
     */
    public static void i(String content) {
        Logger.i(content);
    }

    public static void info(String content) {
        i(content);
    }

    public static void log(String content) {
        i(content);
    }

    public static void debug(String content) {
        d(content);
    }

    public static void logError(Throwable e) {
        e(e);
    }

    /**
     * Initializes logging in release mode, keeping log files for 1 day.
     * @param application context of application
     */
    public static void init(Context application) {
        QtsLogger.init(application, false);
    }

    /**
     * Initializes logging, keeping log files for 1 day.
     *
     * @param application context of application
     * @param isDebug flag Debug or Release environment
     */
    public static void init(Context application, Boolean isDebug) {
        QtsLogger.init(application, isDebug, 1);
    }

    /**
     * Initializes logging without encryption.
     *
     * @param application context of application
     * @param isDebug flag Debug or Release environment
     * @param aliveDays log file alive days
     */
    public static void init(Context application, Boolean isDebug, int aliveDays) {
        appContext = application;
        QtsLogger.init(application, isDebug, aliveDays, null);
    }
    /**
     * Initializes logging into the default log directory.
     *
     * @param application context of application
     * @param isDebug flag Debug or Release environment
     * @param aliveDays log file alive days
     * @param pubKey public key for log encryption, null for none
     */
    public static void init(Context application, Boolean isDebug, int aliveDays, @Nullable String pubKey) {
        appContext = application;
        QtsLogger.init(application, isDebug,getLogDir(),"",aliveDays, pubKey);
    }



    /**
     * Initializes xlog and registers the xlog adapter.
     * @param application context of application
     * @param isDebug flag Debug or Release environment
     * @param logPath log file directory
     * @param namePrefix log file name prefix
     * @param aliveDays log file alive days
     * @param pubKey public key for log encryption, null for none
     */
    public static void init(Context application, Boolean isDebug,String logPath,String namePrefix, int aliveDays, String pubKey) {
        appContext = application;
        QtsLogger.initXlog(application, isDebug,logPath,namePrefix,aliveDays, pubKey);
        Logger.addLogAdapter(new XlogAdapter());
    }
    public static void json(String json) {
        Logger.json(json);
        if (isEmpty(json)) {
            i("Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.toString(2);
                i(message);
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(2);
                i(message);
                return;
            }
            e("Invalid Json");
        } catch (JSONException e) {
            e("Invalid Json");
        }
    }

    /**
     * Allows to log the given priority, the given tag, the given message and the given throwable.
     *
     * @param priority The priority/type of the log message
     * @param tag      Used to identify the source of a log message. It usually identifies the class or activity where the log call
     *                 occurs.
     * @param message  The message you would like logged
     * @param throwable An exception to log
     */
    public static void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        Logger.log(priority,tag,message,throwable);
    }

    /**
     * 在application中设置，抓捕异常
     *
     */
    public static void setupExceptionHandler() {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                QtsLogger.e(e);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }
    public static void e(Throwable e) {
        Logger.e(e, "qts caught");
    }

    /**
     * @param content The content you would like to log
     */
    public static void v(String content) {
        Logger.v(content);
    }
    /**
     * Allows to warn the given message
     *
     * @param content The content you would like to log
     */
    public static void w(String content) {
        Logger.w(content);
    }

}
