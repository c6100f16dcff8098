/*
 * Bottom-anchored share sheet that shows one row per sharing platform and hands the chosen
 * platform and content to ShareManager. Callers configure it through the chaining setters and then
 * call show(). withMediaTypeMap changes row visibility at once, while the copy-link flag and the
 * Sina row are applied in show(), after updateVisibility, so show() decides those views. A click
 * takes the platform's entry from mediaTypeMap, falling back to the single mediaType, and every
 * click closes the dialog. Tracking hooks on trackRecord fire on show and on each platform click.
 */
package app.share.ui

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import app.share2.ShareClickListener
import share.listener.ShareCallback
import app.share2.ShareManager
import app.share2.media.MediaType2
import app.tracking.ClickTracker
import com.obdatix.share.R
import com.obdatix.share.entity.SharePlatform

class ShareDialog(context: Context) :
    Dialog(context), View.OnClickListener {

    private var callback: ShareCallback? = null
    private var mediaType: MediaType2? = null
    /**
     * Keyed by platform, and an entry here takes priority over mediaType in onClick; while the map
     * is empty, show() also reveals the Sina row on Q and earlier.
     */
    var mediaTypeMap = HashMap<SharePlatform, MediaType2>()
    private var trackRecord: ShareClickListener? = null
    private var copyLinkEnabled = false

    /**
     * Fills the window width at the bottom with a null background; the owner activity is set only
     * for an Activity context, otherwise ownerActivity stays null and ShareManager performs no
     * share on click.
     */
    init {
        //设置布局变为popupWindow
        setContentView(R.layout.share_popup_window)
        window!!.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setBackgroundDrawable(null)
        if (context is Activity) {
            this.setOwnerActivity(context)
        }
        bindClickListeners()
    }

    private fun updateVisibility(map: HashMap<SharePlatform, MediaType2>) {
        // With fewer than six entries the lower copy container is hidden, and a COPY entry moves
        // the copy action to the top row instead; show() later sets the container again from
        // copyLinkEnabled.
        if(map.size < 6) {
            if(map.containsKey(SharePlatform.COPY)) {
                (findViewById<View>(R.id.ll_copy_link_top) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(R.id.ll_copy_link_container) as LinearLayout).visibility = View.GONE
            }else{
                (findViewById<View>(R.id.ll_copy_link_container) as LinearLayout).visibility = View.GONE
            }
        }

        (findViewById<View>(R.id.layWeChat) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.layCircle) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.layQQ) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.layQZone) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.laySina) as LinearLayout).visibility = View.GONE
        // The row shown comes from each value's getDefault() platform, not the map key; a null
        // platform, or one with no row such as COPY, shows nothing.
        map.forEach {
            val m = it.value
            m.getDefault()?.sharePlatform.let { showPlatform(it) }
        }
    }

    private fun bindClickListeners() {
        (findViewById<View>(R.id.layWeChat) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.layCircle) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.layQQ) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.layQZone) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.laySina) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.layLink) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.ll_copy_link_top) as LinearLayout).setOnClickListener(this)
    }

    private fun showPlatform(platform: SharePlatform?) {
        platform?.let {
            when (it) {
                SharePlatform.WEIXIN -> (findViewById<View>(R.id.layWeChat) as LinearLayout).visibility = View.VISIBLE
                SharePlatform.WEIXIN_CIRCLE -> (findViewById<View>(R.id.layCircle) as LinearLayout).visibility = View.VISIBLE
                SharePlatform.QQ -> (findViewById<View>(R.id.layQQ) as LinearLayout).visibility = View.VISIBLE
                SharePlatform.QZONE -> (findViewById<View>(R.id.layQZone) as LinearLayout).visibility = View.VISIBLE
                SharePlatform.SINA -> (findViewById<View>(R.id.laySina) as LinearLayout).visibility = View.VISIBLE
                else -> {
                }
            }
        }
    }

    /**
     * Read only in show(), so it takes effect at the next show().
     */
    fun addCopyLink( enable: Boolean ): ShareDialog = apply {
        copyLinkEnabled = enable
    }

    fun addTrackRecord(trackRecord: ShareClickListener): ShareDialog = apply {
        this.trackRecord = trackRecord
    }

    /**
     * Clicks are matched by comparing v with each looked-up row; if the platform has no map entry
     * and mediaType is null, nothing is shared, yet the dialog is still dismissed.
     */
    override fun onClick(v: View) {
        ClickTracker.onClick(v)
        when (v) {
            findViewById<View>(R.id.layWeChat) -> {
                trackRecord?.ClickWx()
                val m = mediaTypeMap[SharePlatform.WEIXIN] ?: mediaType
                m?.let {
                    ShareManager.setPlatform(SharePlatform.WEIXIN).share(ownerActivity, it, callback)
                }
            }
            findViewById<View>(R.id.layCircle) -> {
                trackRecord?.ClickPYQ()
                val m = mediaTypeMap[SharePlatform.WEIXIN_CIRCLE] ?: mediaType
                m?.let {
                    ShareManager.setPlatform(SharePlatform.WEIXIN_CIRCLE).share(ownerActivity, it, callback)
                }
            }
            findViewById<View>(R.id.layQQ) -> {
                trackRecord?.ClickQQ()
                val m = mediaTypeMap[SharePlatform.QQ] ?: mediaType
                m?.let {
                    ShareManager.setPlatform(SharePlatform.QQ).share(ownerActivity, it, callback)
                }
            }
            findViewById<View>(R.id.layQZone) -> {
                trackRecord?.ClickQZONE()
                val m = mediaTypeMap[SharePlatform.QZONE] ?: mediaType
                m?.let {
                    ShareManager.setPlatform(SharePlatform.QZONE).share(ownerActivity, it, callback)
                }
            }
            findViewById<View>(R.id.laySina) -> {
                trackRecord?.ClickSINA()
                val m = mediaTypeMap[SharePlatform.SINA] ?: mediaType
                m?.let {
                    ShareManager.setPlatform(SharePlatform.SINA).share(ownerActivity, it, callback)
                }
            }
            findViewById<View>(R.id.layLink), findViewById<View>(R.id.ll_copy_link_top) -> {
                trackRecord?.ClickCOPY()
                // With no COPY entry and no mediaType, there is no link to copy.
                val m = mediaTypeMap[SharePlatform.COPY] ?: mediaType
                if (!TextUtils.isEmpty(m?.getCopyLink())) {
                    val cmb = context.getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                    // Recomputes the same value as m; the non-empty check above means that when
                    // COPY is absent, mediaType is not null here.
                    val mc = mediaTypeMap[SharePlatform.COPY] ?: mediaType!!
                    cmb.primaryClip = ClipData.newPlainText("targetUrl", mc.getCopyLink())
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show()
                }
            }
        }
        // Runs for every click, including views that match no branch.
        dismiss()
    }

    override fun show() {
        super.show()
        // Above Q (API 30 and up), the Sina row is hidden and both rows split into 4 weight units.
        // Below, it shows only when no media map was set; a map keeps what updateVisibility set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            (findViewById<View>(R.id.laySina) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.ll_top_container) as LinearLayout).weightSum = 4f
            (findViewById<View>(R.id.ll_copy_link_container) as LinearLayout).weightSum = 4f
        } else if (mediaTypeMap.isEmpty()) {
            (findViewById<View>(R.id.laySina) as LinearLayout).visibility = View.VISIBLE
        }
        // Set after updateVisibility, so this flag decides the lower copy container whatever the
        // map size.
        if( copyLinkEnabled )
            (findViewById<View>(R.id.ll_copy_link_container) as LinearLayout).visibility = View.VISIBLE
        else
            (findViewById<View>(R.id.ll_copy_link_container) as LinearLayout).visibility = View.GONE

        trackRecord?.sheetShow()
    }

    /**
     * Passed through to ShareManager on each platform share; null is allowed.
     */
    fun withAction(callback: ShareCallback?): ShareDialog {
        this.callback = callback
        return this
    }

    /**
     * Fallback content for any platform missing from mediaTypeMap, including COPY.
     */
    fun withMediaType(mediaType: MediaType2): ShareDialog {
        this.mediaType = mediaType
        return this
    }

    /**
     * Stores the map and updates the rows at once; a later call replaces the map and recomputes
     * every platform row, because updateVisibility hides them all first.
     */
    fun withMediaTypeMap(mediaTypeMap: HashMap<SharePlatform, MediaType2>): ShareDialog {
        this.mediaTypeMap = mediaTypeMap
        updateVisibility(mediaTypeMap)
        return this
    }
}
