/*
 * Translates between the app's SharePlatform and the Umeng SHARE_MEDIA enum, builds a UMImage from
 * a ShareImage url, and picks per-platform text and media from a content holder. The two platform
 * mappings cover the same five platforms in both directions, and any other value maps to null
 * either way. isInstall relies on the first mapping, so a platform with no Umeng counterpart
 * reports false without asking Umeng.
 */
package share.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.core.sharekit.media.ShareImage
import app.share2.media.MediaType2
import app.share2.media.ShareContent
import com.obdatix.share.entity.SharePlatform
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import share.media.ShareMedia

/**
 * des：分享平台、图片、文案与内容的转换
 * name：ShareUtils
 */
object ShareUtils {

    /**
     * COPY and null have no share platform.
     */
    fun covertToUMPlatform(platform: SharePlatform?): SHARE_MEDIA? {
        return when (platform) {
            SharePlatform.WEIXIN -> SHARE_MEDIA.WEIXIN
            SharePlatform.WEIXIN_CIRCLE -> SHARE_MEDIA.WEIXIN_CIRCLE
            SharePlatform.QQ -> SHARE_MEDIA.QQ
            SharePlatform.QZONE -> SHARE_MEDIA.QZONE
            SharePlatform.SINA -> SHARE_MEDIA.SINA
            else -> null
        }
    }

    fun coverToCustomerPlatform(platform: SHARE_MEDIA?): SharePlatform? {
        return when (platform) {
            SHARE_MEDIA.WEIXIN -> SharePlatform.WEIXIN
            SHARE_MEDIA.WEIXIN_CIRCLE -> SharePlatform.WEIXIN_CIRCLE
            SHARE_MEDIA.QQ -> SharePlatform.QQ
            SHARE_MEDIA.QZONE -> SharePlatform.QZONE
            SHARE_MEDIA.SINA -> SharePlatform.SINA
            else -> null
        }
    }

    fun coverToUMImage(context: Context, image: ShareImage?): UMImage? {
        return image?.let { UMImage(context, it.url) }
    }

    /**
     * The platform's own text, else the default one.
     */
    fun covertDescByPlatform(platform: SharePlatform?, content: ShareContent?): String? {
        // Null content gives null whatever the platform.
        content ?: return null
        val desc = when (platform) {
            SharePlatform.WEIXIN -> content.weChat
            SharePlatform.WEIXIN_CIRCLE -> content.weChatCircle
            SharePlatform.QQ -> content.qq
            SharePlatform.QZONE -> content.qZONE
            SharePlatform.SINA -> content.sina
            else -> null
        }
        // A null or empty platform text also falls back, so QQ with no qq text gets
        // content.default, and platforms outside the five always take the default.
        return if (TextUtils.isEmpty(desc)) content.default else desc
    }

    fun isInstall(activity: Activity, platform: SharePlatform): Boolean {
        val media = covertToUMPlatform(platform) ?: return false
        return UMShareAPI.get(activity).isInstall(activity, media)
    }

    /**
     * WeChat takes its own media where one is set; every platform else takes the default.
     */
    fun convertToSpecificMedia(platform: SharePlatform, mediaType: MediaType2): ShareMedia? {
        // For WEIXIN_CIRCLE and every other platform, weChat is ignored even when set, and the
        // result is null when default is null.
        if (platform == SharePlatform.WEIXIN && mediaType.weChat != null) {
            return mediaType.weChat
        }
        return mediaType.default
    }
}
