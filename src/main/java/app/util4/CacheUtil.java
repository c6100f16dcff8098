/*
 * Measures, formats and deletes files for cache handling. Two recursive walkers sum file lengths
 * under a directory, and a formatter turns a byte count into a two-decimal KB, MB, GB or TB
 * string. The deletion helpers remove directory trees, the app's cache directories, WebView
 * cookies, or files together with matching media-store image rows. Every method is static and none
 * keeps state.
 */
package app.util4;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

    /* 递归遍历文件目录*/
    public static long GetFolderSize(File file) {
        // The total is copied into size only after the whole loop, so any exception makes this
        // call return 0 instead of a partial sum. One such exception is a NullPointerException
        // when listFiles returns null for an unreadable path or a plain file.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            long total = 0;
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    // 如果下面还有文件
                    total = total + GetFolderSize(aFileList);
                } else {
                    total = total + aFileList.length();
                }
            }
            size = total;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String GetFormatFolderSize(double size) {
        // Each step divides by 1024, and the first value below 1 picks the previous unit. For
        // example, 1,572,864 bytes is 1536 KB, then 1.5 MB, which is under 1 GB, so the result is
        // 1.50MB. Anything under a megabyte, including 0, is shown in KB.
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString rounds the printed decimal, so 1.005
            // becomes 1.01 under HALF_UP.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "GB";
        }

        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Children are deleted before their directory because File.delete removes only empty
     * directories. The first child that fails makes the whole call return false and leaves the
     * remaining entries in place. A null argument returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (null != fileOrDirectory && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                //递归删除目录中的子目录下（递归）
                if (!CacheUtil.deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
        }
        return null != fileOrDirectory && fileOrDirectory.delete();
    }

    /**
     * 清除文件缓存
     */
    public static void clearAllCache(Context context) {
        // The cache directories themselves are removed, not just emptied. The external one is
        // removed only while storage is mounted, and the results of both deletions are ignored.
        CacheUtil.deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CacheUtil.deleteRecursive(context.getExternalCacheDir());
        }
    }

    public static void clearWebViewCache(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Before API 21 the older synchronous call is used; from API 21 on, a null callback means
        // no completion notice is delivered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();
        } else {
            cookieManager.removeAllCookies(null);
        }
    }

    /**
     * Works depth-first, handling each child before its directory so the directory is empty when
     * deleted. After each delete, the media store drops image rows whose DATA column matches that
     * entry's absolute path through LIKE. A null or missing path does nothing.
     */
    public static void deleteFilesByDirectory(File directory, Context context) {
        if (directory != null && directory.exists()) {
            String[] projection = new String[]{directory.getAbsolutePath()};
            if (directory.isFile()) {
                directory.delete();
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + " LIKE ?", projection);
            } else if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files == null || files.length == 0) {
                    directory.delete();
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + " LIKE ?", projection);
                } else {
                    for (File file : files) {
                        deleteFilesByDirectory(file, context);
                    }
                    directory.delete();
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + " LIKE ?", projection);
                }
            }
        }
    }

    /**
     * 递归的方式计算文件的大小
     */
    public static long getFolderSize(File dir) throws Exception {
        // Unlike GetFolderSize, the sum grows in place, so an exception partway through returns
        // the bytes counted so far. Every Exception is caught here, yet callers must still handle
        // the declared one.
        long size = 0;
        try {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
