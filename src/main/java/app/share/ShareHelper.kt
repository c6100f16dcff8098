/*
 * Gathers share settings through chained setters, checks them, and turns them into media for a
 * share dialog, or shares directly to one platform. The build path reads the builder fields and
 * picks one of three share types. It checks the required fields, then combines mini-program, web
 * or bitmap media into a MediaType2 and hands it to ShareDialog with the callback, the copy-link
 * flag and a click tracker. shareWithShareInfoList ignores most of those fields and works from
 * per-platform beans instead. All setters must be called before build, because every share method
 * reads the fields only when it runs.
 */
package app.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import app.share2.ShareManager
import app.share2.ShareFactory
import share.listener.BitmapCreator
import share.listener.ShareCallback
import app.share2.media.BitmapMedia
import app.share2.media.ImageMedia
import app.share2.media.MediaType2
import app.share2.media.MiniAppMedia
import app.share2.media.ShareContent
import app.core.sharekit.media.ShareImage
import app.share2.media.WebMedia
import app.share.ui.ShareDialog
import com.obdatix.common.entity.ShareContentClassifys
import com.obdatix.common.jsbridge.bean.ShareByWebProxyBean
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.entity.ShareType

/**
 * Mutable builder: each with* method stores one value and returns the same instance, so a single
 * object carries the whole configuration into build or shareWithShareInfoList.
 */
class ShareHelper {

    private var targetUrl: String? = null
    private var title: String? = null
    private var desc: String? = null
    private var shareType: ShareType? = null
    private var path: String? = null
    private var imageCreator: BitmapCreator? = null
    private var addLink: Boolean = false
    private var contentClassifys: ShareContentClassifys? = null
    private var action: ShareCallback? = null
    private var qmImage: ShareImage? = null
    private var miniImage: ShareImage? = null

    /**
     * Passed into every ShareClickTracker the dialogs receive; it stays 0 unless withTrackerSecId
     * is called.
     */
    private var trackerSecId = 0L

    companion object {
        /**
         * Fallback link used by getValueOrDefault when a bean gives no webpage URL.
         */
        const val DEFAULT_URL = "https://www.share.example/"

        /**
         * Creates a new helper on every call rather than returning a shared one, so settings never
         * carry over between shares.
         */
        @JvmStatic
        fun getInstance(): ShareHelper {
            return ShareHelper()
        }
    }

    fun withTargetUrl(targetUrl: String?): ShareHelper {
        this.targetUrl = targetUrl
        return this
    }

    /**
     * A null or empty title is replaced with a fixed default title, so title is non-empty whenever
     * this setter has run.
     */
    fun withTitle(title: String?): ShareHelper {
        this.title = title
        if (TextUtils.isEmpty(this.title)) {
            this.title = "示例招聘"
        }
        return this
    }

    fun withDesc(desc: String?): ShareHelper {
        this.desc = desc
        return this
    }

    fun withType(shareType: ShareType): ShareHelper {
        this.shareType = shareType
        return this
    }

    fun withPath(path: String?): ShareHelper {
        this.path = path
        return this
    }

    fun withImageCreator(imageCreator: BitmapCreator?): ShareHelper {
        this.imageCreator = imageCreator
        return this
    }

    fun withAddLink(addLink: Boolean): ShareHelper {
        this.addLink = addLink
        return this
    }

    /**
     * Null is ignored rather than stored, so a second call with null keeps the earlier
     * classification.
     */
    fun withDescEntity(contentClassifys: ShareContentClassifys?): ShareHelper {
        if (contentClassifys != null) {
            this.contentClassifys = contentClassifys
        }
        return this
    }

    fun withTrackerSecId(trackerSecId: Long): ShareHelper {
        this.trackerSecId = trackerSecId
        return this
    }

    fun withQmImage(image: ShareImage?): ShareHelper {
        this.qmImage = image
        return this
    }

    fun  withMiniImage(image: ShareImage?): ShareHelper {
        this.miniImage = image
        return this
    }

    fun withAction(action: ShareCallback?): ShareHelper {
        this.action = action
        return this
    }

    /**
     * Example: null or "" gives DEFAULT_URL, while "abc" is returned unchanged.
     */
    private fun getValueOrDefault(value: String?): String {
        return if (value.isNullOrEmpty()) DEFAULT_URL else value
    }

    /**
     * Required fields depend on the type. ALLWEB needs only targetUrl. NORMAL also needs path.
     * MIXIMAGE needs path plus imageCreator. The checks return at the first missing field.
     */
    private fun validateShare(): Boolean {
        if (TextUtils.isEmpty(targetUrl)) {
            logWarning("缺少分享链接targetUrl传参")
            return false
        }
        when (shareType) {
            ShareType.NORMAL -> {
                if (!checkPath(path)) return false
            }
            ShareType.MIXIMAGE -> {
                if (!checkPath(path)) return false
                if (imageCreator == null) {
                    logWarning("缺少生成拼接图imageCreator传参")
                    return false
                }
            }
            else -> {}
        }

        return true
    }

    /**
     * Shared by validateShare and buildShareMedia; an empty string counts as missing, the same as
     * null.
     */
    private fun checkPath(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            logWarning("缺少小程序路径path传参")
            return false
        }
        return true
    }

    private fun checkWebpageUrl(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            logWarning("缺少分享链接webpageurl传参")
            return false
        }
        return true
    }

    private fun logWarning(msg: String) {
    }

    /**
     * The fallback below writes into the miniImage field itself, so the chosen thumbnail persists
     * on this instance after the dialog opens.
     */
    private fun shareNormal(context: Context) {
        // Fall back to the share image when no mini-program thumbnail was given
        if (miniImage == null) {
            miniImage = qmImage
        }
        // The non-null assertions here depend on validateShare having already confirmed that
        // targetUrl and path are non-empty.
        var miniAppMedia = MiniAppMedia()
                .withTargetUrl(targetUrl!!)
                .withTitle(title)
                .withThumbImg(miniImage)
                .withDesc(addDesc())
                .withPath(path!!)
        var webMedia = WebMedia()
                .withTitle(title)
                .withWebUrl(targetUrl!!)
                .withDesc(addDesc())
                .withThumbImg(qmImage)
        // WeChat receives the mini-program card, while every other platform falls back to the
        // plain web page built from the same title, link and description.
        val mediaType = ShareFactory.newShareType()
                .withWeChat(miniAppMedia)
                .withDefault(webMedia)
                .withCopyLink(targetUrl!!)
        val shareDialog = ShareDialog(context)
        shareDialog.withMediaType(mediaType)
                .withAction(action)
                .addCopyLink(addLink)
                .addTrackRecord(ShareClickTracker(trackerSecId))
                .show()
    }


    /**
     * The webpageUrl assertion is covered by buildShareMedia, which calls this only after
     * checkWebpageUrl passes.
     */
    private fun buildWebShare(context: Context, bean: ShareByWebProxyBean): MediaType2 {
        var webMedia = WebMedia()
                .withTitle(bean.title)
                .withWebUrl(bean.webpageUrl!!)
                .withDesc(addDesc())
                .withThumbImg(ShareImage(bean.imgUrl))
        webMedia.sharePlatform = bean.plateformType
        val mediaType = ShareFactory.newShareType()
                .withDefault(webMedia)
                .withCopyLink(bean.webpageUrl!!)
        return mediaType
    }

    /**
     * No URL check runs for image shares, so a missing webpageUrl turns into an empty copy link
     * instead of stopping the share.
     */
    private fun buildImageShare(context: Context, bean: ShareByWebProxyBean): MediaType2 {
        var image = ImageMedia()
                .with(ShareImage(bean.imgUrl))
        image.sharePlatform = bean.plateformType
        val mediaType = ShareFactory.newShareType()
                .withDefault(image)
                .withCopyLink(bean.webpageUrl.orEmpty())
        return mediaType
    }

    /**
     * A missing webpageUrl is replaced with DEFAULT_URL for both the target and the copy link. The
     * path assertion relies on checkPath having passed in buildShareMedia.
     */
    private fun buildMiniProgramShare(context: Context, bean: ShareByWebProxyBean): MediaType2 {
        var image = MiniAppMedia()
                .withTargetUrl(getValueOrDefault(bean.webpageUrl))
                .withTitle(bean.title)
                .withDesc(addDesc())
                .withThumbImg(ShareImage(bean.imgUrl))
                .withPath(bean.miniProgramPath!!)
        image.sharePlatform = bean.plateformType
        val mediaType = ShareFactory.newShareType()
                .withDefault(image)
                .withCopyLink(getValueOrDefault(bean.webpageUrl))
        return mediaType
    }

    /**
     * Returns null when a required field is missing or the type is not WEB, IMAGE or MINIAPP;
     * callers treat null as "no media for this platform".
     */
    private fun buildShareMedia(context: Context, bean: ShareByWebProxyBean): MediaType2? {
        when (bean.shareType) {
            ShareType.WEB -> {
                if (checkWebpageUrl(bean.webpageUrl)) {
                    return buildWebShare(context, bean)
                }
            }
            ShareType.IMAGE -> {
                return buildImageShare(context, bean)
            }
            ShareType.MINIAPP -> {
                if (checkPath(bean.miniProgramPath)) {
                    return buildMiniProgramShare(context, bean)
                }
            }
            null -> logWarning("缺少必要的分享类型shareType传参")
            else -> {}
        }
        return null
    }

    /**
     * Copies per-platform texts onto the content only when contentClassifys was set; otherwise
     * those fields keep whatever ShareContent starts with.
     */
    private fun fillPlatformDesc(content: ShareContent) {
        contentClassifys?.apply {
            content.weChat = weixinTalk
            content.weChatCircle = weixinFriend
            content.qq = getqQTalk()
            content.qZONE = getqQShare()
            content.sina = sinaWb
        }
    }

    /**
     * Builds a fresh ShareContent on each call. The default text is set only for a non-empty desc,
     * but platform texts are filled in both cases.
     */
    private fun addDesc(): ShareContent {
        var desc = ShareContent()
        if (!TextUtils.isEmpty(this.desc)) {
            desc.default = this.desc
            fillPlatformDesc(desc)
        } else {
            fillPlatformDesc(desc)
        }

        return desc
    }

    /**
     * Uses the web page for every platform with no WeChat override, so it needs neither path nor a
     * mini-program image.
     */
    private fun shareAllWeb(context: Context) {
        var webMedia = WebMedia()
                .withTitle(title)
                .withWebUrl(targetUrl!!)
                .withDesc(addDesc())
                .withThumbImg(qmImage)
        val mediaType = ShareFactory.newShareType()
                .withDefault(webMedia)
                .withCopyLink(targetUrl!!)
        val shareDialog = ShareDialog(context)
        shareDialog.withMediaType(mediaType)
                .withAction(action)
                .addCopyLink(addLink)
                .addTrackRecord(ShareClickTracker(trackerSecId))
                .show()
    }

    /**
     * Like shareNormal, WeChat gets the mini-program card, but other platforms get a bitmap from
     * imageCreator instead of a web page.
     */
    private fun shareMixImage(context: Context) {
        if (miniImage == null) {
            miniImage = qmImage
        }
        var miniAppMedia = MiniAppMedia()
                .withTargetUrl(targetUrl!!)
                .withTitle(title)
                .withThumbImg(miniImage)
                .withDesc(addDesc())
                .withPath(path!!)

        // imageCreator is non-null here because validateShare rejects MIXIMAGE without it.
        var bitmapMedia = BitmapMedia().with(imageCreator!!)
        val mediaType = ShareFactory.newShareType()
                .withWeChat(miniAppMedia)
                .withDefault(bitmapMedia)
                .withCopyLink(targetUrl!!)
        val shareDialog = ShareDialog(context)
        shareDialog.withMediaType(mediaType)
                .withAction(action)
                .addCopyLink(addLink)
                .addTrackRecord(ShareClickTracker(trackerSecId))
                .show()
    }

    /**
     * Returns quietly on a null context or missing type. Only NORMAL, ALLWEB and MIXIMAGE are
     * handled; any other type does nothing.
     */
    fun build(context: Context?) {
        if (context == null) return
        if (shareType == null) {
            logWarning("缺少必要的分享类型shareType传参")
            return
        }
        when (shareType) {
            ShareType.NORMAL -> {
                if (validateShare()) {
                    shareNormal(context)
                }
            }
            ShareType.ALLWEB -> {
                if (validateShare()) {
                    shareAllWeb(context)
                }
            }
            ShareType.MIXIMAGE -> {
                if (validateShare()) {
                    shareMixImage(context)
                }
            }
            else -> {}
        }
    }

    /**
     * Uses only the beans, the action and trackerSecId from the builder; title, targetUrl and the
     * other fields are not read on this path.
     */
    fun shareWithShareInfoList(context: Context?, shareByWebProxyBeanList: List<ShareByWebProxyBean>) {
        if (context == null) return
        val mediaTypeMap = hashMapOf<SharePlatform, MediaType2>()
        // With several beans, each platform gets its own media in one dialog. Beans whose media
        // fail validation are left out, and a later bean for the same platform replaces an earlier
        // one.
        if (shareByWebProxyBeanList.size > 1) {
            shareByWebProxyBeanList.forEach { bean ->
                buildShareMedia(context, bean)?.let { mediaTypeMap[bean.plateformType] = it }
            }
            var shareDialog = ShareDialog(context)
            shareDialog.withMediaTypeMap(mediaTypeMap)
                    .withAction(action)
                    .addTrackRecord(ShareClickTracker(trackerSecId))
                    .show()
        } else if (shareByWebProxyBeanList.isNotEmpty()) {
            // A single bean skips the dialog and shares at once; an empty list does nothing.
            shareOne(context, shareByWebProxyBeanList[0])
        }
    }

    /**
     * mediaType may be null here; sharePlatform then skips the social platforms and shows the
     * failure toast for COPY.
     */
    private fun shareOne(context: Context, bean: ShareByWebProxyBean) {
        val mediaType = buildShareMedia(context, bean)
        sharePlatform(context, bean.plateformType, mediaType)
    }

    /**
     * Each social platform is selected on ShareManager and shared with the same media and
     * callback; the context is used as an Activity for that call.
     */
    private fun sharePlatform(context: Context, platformType: SharePlatform?, mediaType: MediaType2?) {
        when (platformType!!) {
            SharePlatform.WEIXIN -> {
                if (mediaType != null) {
                    ShareManager.setPlatform(SharePlatform.WEIXIN).share(context as Activity, mediaType, action)
                }
            }
            SharePlatform.WEIXIN_CIRCLE -> {
                if (mediaType != null) {
                    ShareManager.setPlatform(SharePlatform.WEIXIN_CIRCLE).share(context as Activity, mediaType, action)
                }
            }
            SharePlatform.QQ -> {
                if (mediaType != null) {
                    ShareManager.setPlatform(SharePlatform.QQ).share(context as Activity, mediaType, action)
                }
            }
            SharePlatform.QZONE -> {
                if (mediaType != null) {
                    ShareManager.setPlatform(SharePlatform.QZONE).share(context as Activity, mediaType, action)
                }
            }
            SharePlatform.SINA -> {
                if (mediaType != null) {
                    ShareManager.setPlatform(SharePlatform.SINA).share(context as Activity, mediaType, action)
                }
            }
            // Copying needs only a non-empty copyLink. A null mediaType or an empty link falls to
            // the failure toast.
            SharePlatform.COPY -> {
                if (!TextUtils.isEmpty(mediaType?.copyLink)) {
                    val cmb =  context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newPlainText("targetUrl", mediaType?.copyLink))
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show()
                }
            }
            else -> {
            }
        }
    }
}
