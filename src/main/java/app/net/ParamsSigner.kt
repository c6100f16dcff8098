/*
 * Builds signed query strings from a parameter map in two formats: entries are joined as key=value
 * with &, an uppercased MD5 is taken over that text plus a fixed key, and the digest is appended.
 */
package app.net

import android.content.Context
import android.os.Build
import app.util.AppUtil
import com.quanovan.qtracker.utils.EncryptionUtils
import java.util.TreeMap

class ParamsSigner {

    companion object {
        fun ddzParamsEncryption(context: Context, params: MutableMap<String, String>): String {
            val m = params

            var beforeMd5Sb = StringBuilder()
            for (entry in m) {
                beforeMd5Sb.append(entry.key).append("=").append(entry.value).append("&")
            }
            // Drops the trailing &, so params must be non-empty, since an empty map makes the end
            // index -1; the key then follows with no separator.
            val stringA = beforeMd5Sb.subSequence(0, beforeMd5Sb.length - 1).toString()
            val md5 = EncryptionUtils.MD5.getMD5FromString(stringA + "YOUR_DDZ_KEY").toUpperCase()

            // From Q on, oaid and osversion are also added; none of the appended fields is covered
            // by the digest.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                beforeMd5Sb.clear().append(stringA).append("&oaid=")
                        .append(AppUtil.getDeviceOaid(context))
                        .append("&osversion=").append(Build.VERSION.SDK_INT)
                        .append("&issdk=").append(1)
                        .append("&keycode=").append(md5).toString()
            } else {
                beforeMd5Sb.clear().append(stringA).append("&issdk=").append(1).append("&keycode=").append(md5).toString()
            }
        }

        fun zbParamsEncryption(params: TreeMap<String, String>): String {
            val sb = StringBuilder()
            for (entry in params) {
                sb.append(entry.key).append("=")
                    .append(entry.value)
                    .append("&")
            }
            // prestr keeps its trailing &: TreeMap order turns {b=2, a=1} into "a=1&b=2&", which
            // is hashed as "a=1&b=2&key=..." and returned as "a=1&b=2&sign=<digest>".
            val prestr = sb.substring(0, sb.length)
            sb.clear()
            sb.append(prestr)
            sb.append("key").append("=")
                .append("YOUR_ZB_KEY")
            val md5 = EncryptionUtils.MD5.getMD5FromString(sb.toString()).toUpperCase()
            return sb.clear().append(prestr)
                .append("sign").append("=").append(md5).toString()
        }
    }
}
