package com.obdatix.qtsconfigurationcenter

import android.content.Context
import java.io.File

/**
 * The fetched configurations, one file each under the app's files folder.
 */
object FileUtil {

    private fun file(context: Context, fileKey: String) = File(File(context.filesDir, "acm"), fileKey)

    /**
     * Empty when nothing was saved under the key.
     */
    fun read(context: Context, fileKey: String): String {
        val file = file(context, fileKey)
        return if (file.exists()) file.readText() else ""
    }

    fun writeToFile(context: Context, fileKey: String, content: String) {
        val file = file(context, fileKey)
        file.parentFile?.mkdirs()
        file.writeText(content)
    }
}
