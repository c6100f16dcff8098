/*
 * Wipes the app's WebView state on Android N and newer. It clears the WebViewChromiumPrefs
 * preferences and walks the app_webview folder in the app's data directory, deleting files and
 * skipping any path that contains the lock file name. Directories are never removed, and failures
 * end the cleanup silently.
 */
package app.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import com.qt.QtsUserApplication;

import java.io.File;

/**
 * Clears the WebView data stored by the app.
 */
public final class WebViewDataCleaner {

    public static final String WEBVIEW_PREFS_NAME = "WebViewChromiumPrefs";
    public static final String WEBVIEW_DIR_NAME = "app_webview";
    public static final String GPU_CACHE_DIR_NAME = "GPUCache";
    public static String LOCK_FILE_NAME = "webview_data.lock";

    public static void deleteRecursively(@NonNull File openFile) {
        if (openFile.isDirectory()) {
            File[] children = openFile.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // Directories are recursed into but never deleted. Any path containing webview_data.lock,
        // e.g. app_webview/webview_data.lock, is kept.
        if (!openFile.isDirectory() && !openFile.getPath().contains(LOCK_FILE_NAME)) {
            openFile.delete();
        }
    }

    /**
     * Clears the WebView preferences and deletes the files in the WebView data
     * directory, keeping the lock file.
     */
    public static void obliterate() {
        // Context.getDataDir exists only from API 24, so older versions skip the whole cleanup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        // Any exception stops the cleanup and is swallowed, leaving whatever was already cleared
        // or deleted.
        try {
            Context appContext = QtsUserApplication.getInstance();
            SharedPreferences sp = appContext.getSharedPreferences(WEBVIEW_PREFS_NAME, Context.MODE_PRIVATE);
            // apply commits the cleared preferences asynchronously and does not report failure.
            sp.edit().clear().apply();
            File webviewDataDir = new File(appContext.getDataDir() + File.separator + WEBVIEW_DIR_NAME);
            if (webviewDataDir.exists()) {
                deleteRecursively(webviewDataDir);
            }
        } catch (Exception e) {
        }
    }
}
