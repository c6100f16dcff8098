/*
 * Splits a mini-app share string at "?" into a path and a query part, shortens known query keys,
 * and passes both to CommonUtil.buildCode.
 */
package app.share

import android.text.TextUtils
import app.util.CommonUtil

class QrCodeShare {
    companion object {

        fun buildQrCode(miniAppShare: String): String {
            var ids = arrayOfNulls<String>(2)
            try {
                if (!TextUtils.isEmpty(miniAppShare)) {
                    ids = miniAppShare.split("?").toTypedArray()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val path = if (ids.size != 0) {
                ids[0]
            } else ""
            var sceneNew = ""
            if (ids.size > 1 && !TextUtils.isEmpty(ids[1])) {
                // Keys are shortened in this order, so "partJobId=7&shareUserId=9" becomes
                // "pid=7&sid=9". "shareUserId" is replaced before "user", which keeps it from
                // turning into "shareUId".
                sceneNew = ids[1]!!.replace("partJobId", "pid")
                    .replace("shareUserId", "sid").replace("shareFrom", "sf")
                    .replace("user", "u")
            }
            return CommonUtil.buildCode(sceneNew, path)
        }
    }
}
