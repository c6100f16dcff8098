/*
 * Wraps an Android Dialog that shows a title, a text body in a height-capped scroll view and an
 * optional icon, closed by a confirm button. The init block touches contentView, so the layout is
 * inflated at construction and the setters can run before show. The Dialog itself is built only on
 * the first show call, and it attaches that same content view.
 */
package com.obdatix.customer.jobs.job.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.util.ScreenUtil2
import app.util2.dp2px
import com.obdatix.common.view.MaxHeightScrollView
import com.obdatix.customer.jobs.R

class WorkInfoDialog(val context: Context) {
    /**
     * Evaluated lazily, so contentView already exists when it runs. Width is the screen width
     * minus 64dp; for example, a 1080px screen at density 3 gives 1080 - 192 = 888px.
     */
    private val dialogLazy = lazy {
        Dialog(context, R.style.basedialog).apply {
            setContentView(contentView)
            contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                this.dismiss()
            }

            window?.setLayout(
                ScreenUtil2.getDisplayWidth(context) - dp2px(context, 64),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setGravity(Gravity.CENTER_VERTICAL)
        }
    }
    private val contentViewLazy = lazy {
        LayoutInflater.from(context).inflate(R.layout.jobs_dialog_work_info_layout, null)
    }

    private val contentView by contentViewLazy
    private val dialog by dialogLazy

    init {
        contentView.findViewById<MaxHeightScrollView>(R.id.scroll_view)
            .setMaxHeight(ScreenUtil2.dp2px(context, 300))
    }

    fun setTitle(title: String) {
        contentView.findViewById<TextView>(R.id.tv_title).text = title
    }

    fun setContent(content: String?) {
        // A null content shows empty text instead of the previous value.
        contentView.findViewById<TextView>(R.id.tv_content).text = content ?: ""
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        contentView.findViewById<ImageView>(R.id.iv_auth).setImageResource(iconRes)
    }

    fun setIconVisible(visible: Boolean) {
        // With the icon visible, the top padding is 68dp, and without it 32dp; the sides and
        // bottom stay at 16dp.
        val contentLeftRight = ScreenUtil2.dp2px(context, 16)
        val contentTop = if (visible) {
            ScreenUtil2.dp2px(context, 68).also {
                contentView.findViewById<ImageView>(R.id.iv_auth).visibility = View.VISIBLE
            }
        } else {
            ScreenUtil2.dp2px(context, 32).also {
                contentView.findViewById<ImageView>(R.id.iv_auth).visibility = View.GONE
            }
        }
        contentView.findViewById<LinearLayout>(R.id.ll_content).setPadding(
            contentLeftRight, contentTop, contentLeftRight, contentLeftRight
        )
        contentView.findViewById<ImageView>(R.id.iv_auth).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    fun show() {
        // Any Exception from show is caught and ignored, so a failed show leaves the dialog hidden
        // without reaching the caller.
        try {
            dialog.show()
        } catch (e: Exception) {

        }
    }
}
