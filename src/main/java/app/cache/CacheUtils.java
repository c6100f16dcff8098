/*
 * Static helpers that measure, format and delete cached files. Two recursive walkers sum file
 * lengths under a directory, and GetFormatFolderSize turns such a byte count into a two-decimal
 * KB, MB, GB or TB string. deleteDirectory removes a tree children-first; clearAllCache applies it
 * to the internal cache directory and, when storage is mounted, the external one.
 * clearWebViewCache removes WebView cookies, and deleteFilesByDirectory deletes files while also
 * dropping matching MediaStore image rows. The methods share no state.
 */
package app.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**
     * 获取文件夹大小，出错时返回0
     */
    public static long GetFolderSize(File file){
        // Stays 0 if anything at this level fails. If file is not a directory, listFiles returns
        // null and the loop throws, which the catch turns into 0. A failing subdirectory catches
        // its own error and adds 0 instead of aborting the parent.
        long folder_size = 0;
        try{
            File[] file_list = file.listFiles();
            long total = 0;
            for(File f : file_list){
                //判断是否是目录
                if(f.isDirectory())
                    total = total + GetFolderSize(f);
                else
                    total = total + f.length();
            }
            // Assigned only after the loop ends, so an exception partway through returns 0 rather
            // than a partial sum.
            folder_size = total;
        }catch (Exception e){
            e.printStackTrace();
        }
        return folder_size;
    }
    /**
     * 格式化缓存大小
     */
    public static String GetFormatFolderSize(double size){
        // Each branch divides by one more factor of 1024. For example, 1536 bytes gives 0.0015 MB,
        // which is below 1, so it prints as 1536/1024 = "1.50KB". Anything under 1 KB still prints
        // in KB, so 512 gives "0.50KB".
        if ((size / 1024 / 1024) < 1){
            // Going through Double.toString gives BigDecimal the short decimal text (1.005 stays
            // "1.005"), so HALF_UP rounds it to 1.01.
            BigDecimal fileSizeLong = new BigDecimal(Double.toString(size / 1024));
            fileSizeLong = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP);
            return fileSizeLong.toPlainString() + "KB";
        }
        else if((size / 1024 / 1024 / 1024) < 1){
            BigDecimal fileSizeLong = new BigDecimal(Double.toString(size / 1024 / 1024));
            fileSizeLong = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP);
            return fileSizeLong.toPlainString() + "MB";
        }
        else if((size / 1024 / 1024 / 1024 / 1024) < 1){
            BigDecimal fileSizeLong = new BigDecimal(Double.toString(size / 1024 / 1024 / 1024));
            fileSizeLong = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP);
            return fileSizeLong.toPlainString() + "GB";
        }
        else {
            BigDecimal fileSizeLong = new BigDecimal(size / 1024 / 1024 / 1024 / 1024);
            fileSizeLong = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP);
            return fileSizeLong.toPlainString() + "TB";
        }
    }

    /**
     * 递归删除目录
     */
    public static boolean deleteDirectory(File dir) {
        // Children are removed first because File.delete fails on a non-empty directory.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                // Stops at the first child that cannot be deleted, leaving the remaining children
                // and this directory in place.
                if (!success) {
                    return false;
                }
            }
        }
        // A plain file is deleted directly; null returns false.
        return dir != null && dir.delete();
    }

    /**
     * 清除app缓存
     */
    public static void clearAllCache(Context context) {
        // Removes the cache directory itself, not only its contents; the result is ignored.
        deleteDirectory(context.getCacheDir());
        // getExternalCacheDir can return null, which deleteDirectory turns into false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除WebView Cookie
     */
    public static void clearWebViewCache(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Before Lollipop the synchronous removeAllCookie is used. From Lollipop on,
        // removeAllCookies runs asynchronously, and the null callback means no completion is
        // reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();
        } else {
            cookieManager.removeAllCookies(null);
        }
    }

    /**
     * 删除指定文件
     * */
    public static void deleteFilesByDirectory(File directory, Context context) {
        if (directory != null && directory.exists()) {
            // The path is captured before deletion and matched against the _data column with LIKE,
            // without added wildcards.
            String[] selectionArgs = new String[]{directory.getAbsolutePath()};
            if (directory.isFile()) {
                directory.delete();
                // Removing the row keeps the media index from listing an image file that no longer
                // exists.
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", selectionArgs);
            } else if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null && files.length != 0) {
                    File[] children = files;
                    int length = files.length;

                    // Recursing first empties the directory so the delete below can succeed.
                    // Delete results are ignored throughout.
                    for(int i = 0; i < length; ++i) {
                        File file = children[i];
                        deleteFilesByDirectory(file, context);
                    }

                    directory.delete();
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", selectionArgs);
                } else {
                    directory.delete();
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", selectionArgs);
                }
            }
        }
    }

    /**
     * 获取文件夹大小
     * */
    public static long getFolderSize(File file) throws Exception {
        // Unlike GetFolderSize, it adds directly into size, so an exception returns the partial
        // sum gathered so far. It catches every exception despite its throws clause.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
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
