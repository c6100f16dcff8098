/*
 * Collects the settings for the image viewer and starts `ViewImageActivity` with them packed as
 * intent extras. A set `requestCode` switches to start-for-result, which needs an Activity
 * context. `show(view)` scales the viewer up from the given view's center and falls back to a
 * plain start if those options are rejected. `show()` always does a plain start followed by the
 * enter animation.
 */
package app.image.viewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.obdatix.mobile.qtsui.R
import com.obdatix.mobile.qtsui.image.ViewImageActivity

class ImageViewBuilder(private val context: Context) {
    private var index: Int = 0
    private var images: List<String>? = null
    private var requestCode: Int? = null
    private var delImageKey: String? = null

    private var isShowSave = true
    private var isShowDel = false

    /**
     * Setting a key also turns on the delete option; no method turns it back off.
     */
    fun delImageKey(delImageKey: String) = apply {
        isShowDel = true
        this.delImageKey = delImageKey
    }

    fun images(images: List<String>) = apply {
        this.images = images
    }

    fun index(index: Int) = apply {
        this.index = index
    }

    fun isShowSave(isShow: Boolean) = apply {
        isShowSave = isShow
    }

    fun requestCode(requestCode: Int) = apply {
        this.requestCode = requestCode
    }

    fun show(view: View) {
        val intent = Intent(context, ViewImageActivity::class.java)
        intent.putExtra("qts_ui_index", index)
        // The list is copied into an `ArrayList` for the extra; a null list puts a null extra.
        intent.putStringArrayListExtra("qts_ui_images", images?.let { ArrayList(it) })
        intent.putExtra("qts_is_show_save", isShowSave)
        intent.putExtra("qts_is_show_del", isShowDel)
        // The key is added only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(delImageKey)) {
            intent.putExtra("qts_ui_delImageKey", delImageKey)
        }

        // The animation starts at the view's center with zero size: a 200×100 view gives the
        // origin (100, 50).
        val halfWidth = view.width / 2
        val halfHeight = view.height / 2
        val compat = ActivityOptionsCompat.makeScaleUpAnimation(view, halfWidth, halfHeight, 0, 0)
        try {
            // A null `requestCode` means a plain start; otherwise the context is cast to Activity
            // so the result comes back to it.
            if (requestCode == null) {
                ContextCompat.startActivity(context, intent, compat.toBundle())
            } else {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode!!, compat.toBundle())
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // Fall back to a plain start with the enter animation when the scale-up options are rejected
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                (context as Activity).startActivityForResult(intent, requestCode!!)
            }
            (context as? Activity)?.overridePendingTransition(R.anim.qts_ui_view_image_enter_anim, 0)
        }
    }

    fun show() {
        val intent = Intent(context, ViewImageActivity::class.java)
        intent.putExtra("qts_ui_index", index)
        intent.putStringArrayListExtra("qts_ui_images", images?.let { ArrayList(it) })
        intent.putExtra("qts_is_show_save", isShowSave)
        intent.putExtra("qts_is_show_del", isShowDel)
        if (!TextUtils.isEmpty(delImageKey)) {
            intent.putExtra("qts_ui_delImageKey", delImageKey)
        }

        if (requestCode == null) {
            context.startActivity(intent)
        } else {
            (context as Activity).startActivityForResult(intent, requestCode!!)
        }

        (context as Activity).overridePendingTransition(R.anim.qts_ui_view_image_enter_anim, 0)
    }

    companion object ImagePreviewBuilder {
        fun with(context: Context): ImageViewBuilder {
            return ImageViewBuilder(context)
        }
    }
}
