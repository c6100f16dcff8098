/*
 * Watches the internal and external image tables of the media store and reports a newly added
 * picture whose path looks like a screenshot. register must run first: it stores the resolver and
 * listener, starts a HandlerThread and attaches one MediaObserver per table to it, so change
 * callbacks, queries and listener calls run on that background thread. Each change reads only the
 * newest image row, drops it unless it was added within about a second, and reports its path only
 * if it contains a keyword.
 */
package e.g0.d.e.c.support

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore

/**
 * 监听截屏的核心就是ContentObserver。
 * 当系统截屏图片时会向媒体数据库插入一条数据，这个过程会触发ContentObserver然后在回调函数中我们可以开启一个异步任务查询数据库获取最新插入的图片，
 * 然后对插入数据库的路径，文件名，时间等标志作比较，如果满足则可以报告已截屏事件给回调者
 */

class ScreenshotDetector {

    private var listener: ScreenshotListener? = null
    private var resolver: ContentResolver? = null
    private var internalObserver: MediaObserver? = null
    private var externalObserver: MediaObserver? = null
    private val tag = "ScreenShot"

    //媒体库的数据字段
    private val projection = arrayOf(
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.DATE_TAKEN,
        MediaStore.Images.ImageColumns.DATE_ADDED)

    //截屏图片路径中的关键字
    private val keywords = arrayOf("screenshot",
        "screen_shot",
        "screen-shot",
        "screen shot",
        "screencapture",
        "screen_capture",
        "screen-capture",
        "screen capture",
        "screencap",
        "screen_cap",
        "screen-cap",
        "screen cap",
        "\u622a\u5c4f")

    /**
     * Matching is a case-insensitive substring test, so "/DCIM/Screenshots/Screenshot_01.png"
     * matches "screenshot"; a null path returns false.
     */
    private fun isScreenshotPath(path: String?): Boolean {
        path?.let {
            val p = path.toLowerCase()
            for (keyword in keywords) {
                if (p.contains(keyword)) {
                    return true
                }
            }
        }
        return false
    }


    inner class MediaObserver(private val uri: Uri, handler: Handler?) : ContentObserver(
        handler) {
        /**
         * Any change notification on the watched table triggers a fresh query of that table's
         * newest row.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            queryLatestImage(uri)
        }
    }

    /**
     * 查询最新图片
     */
    private fun queryLatestImage(uri: Uri) {
        var c: Cursor? = null
        try {
            // Only the newest row by DATE_ADDED is read. From Android 11 the media store refuses a
            // limit inside the sort order, so there the sort and limit go as query arguments. A
            // null cursor returns early, and any exception is printed and swallowed.
            c = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) resolver!!.query(uri, projection, Bundle().apply {
                putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Images.ImageColumns.DATE_ADDED))
                putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
            }, null) else resolver!!.query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED+" desc limit 1"))
                ?: return
            // An empty result leaves moveToFirst false and nothing is reported; both columns are
            // in the projection, so their indexes resolve.
            if (c.moveToFirst()) {
                val index = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                val dateIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)
                val path = c.getString(index)
                val date = c.getLong(dateIndex)
                notifyShot(path, date)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Closing in finally releases the cursor whether the row was read, absent, or an
            // exception occurred.
            if (c != null && !c.isClosed) c.close()
        }
    }

    private fun notifyShot(path: String, date: Long) {
        //过滤不是刚刚添加的图片
        if (!isRecent(date)) return
        var wait = 0L
        while (!isScreenshotPath(path) && wait <= 500) {
            wait += 100L
            try {
                Thread.sleep(100L)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        if (isScreenshotPath(path)) {
            listener?.onShot(path)
        }
    }

    //判断这张图片是不是在1秒内添加的
    private fun isRecent(date: Long): Boolean {
        // DATE_ADDED is in seconds, so the clock is converted to seconds; with now at 1000, a date
        // of 999 or 1001 counts as recent and 998 does not.
        val now = System.currentTimeMillis() / 1000
        val add = Math.abs(now - date)
        return add <= 1
    }

    fun register(context: Context, listener: ScreenshotListener?) {
        resolver = context.contentResolver
        this.listener = listener
        // Each register call starts a new thread, and onShot is called on it, so UI work there
        // must be posted to the main thread.
        val thread = HandlerThread(tag)
        thread.start()
        val handler = Handler(thread.looper)

        internalObserver = MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler)
        externalObserver = MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler)
        resolver!!.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            false,
            internalObserver!!)
        resolver!!.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            false,
            externalObserver!!)

    }

    fun unregister() {
        resolver?.let {
            // If register never ran, resolver is null and nothing happens; otherwise both
            // observers were set in that same register call, so the non-null assertions hold.
            it.unregisterContentObserver(internalObserver!!)
            it.unregisterContentObserver(externalObserver!!)
        }
    }

    interface ScreenshotListener {
        fun onShot(path: String?)
    }
}
