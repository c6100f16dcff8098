/*
 * Builds a dialog anchored to the bottom of the screen that lists text rows, each one tappable.
 * The `with*` calls add to parallel lists of texts, click listeners and text colors, which are
 * matched up by index. `build()` inflates the container, adds one row per text, stretches it to
 * the screen width and applies the bottom gravity and window animation. `show()` builds the dialog
 * and shows it unless the owning activity is finishing or destroyed. The context is held weakly,
 * so every use has to handle it being gone.
 */
package app.dialog.bottomlist

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.obdatix.mobile.qtsui.R
import java.lang.ref.WeakReference

class BottomListDialog(context: Context) {
    /**
     * Each use calls `get()`; the `!!` uses throw once the context has been collected, and
     * `build()` turns that into a null result.
     */
    private val contextRef = WeakReference(context)
    /**
     * The texts decide how many rows there are; the click and color lists may be shorter or
     * missing, and the getters below then give null for the extra rows.
     */
    private var itemTexts: MutableList<String>? = null
    private var itemClicks: MutableList<ItemClickListener>? = null
    private var itemTextColors: MutableList<Int>? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var canceledOnTouchOutside: Boolean = true

    interface ItemClickListener {
        fun onClick(view: View)
    }

    /**
     * Makes one row: full width, 60 dp tall, with horizontal padding from a dimension. The click
     * is wrapped in `DialogItemClickListener`, so tapping the row dismisses the dialog even when
     * `itemClick` is null.
     */
    private fun createItemView(
        dialog: Dialog,
        text: String?,
        textColor: Int?,
        itemClick: ItemClickListener?
    ): AppCompatTextView {
        val view = AppCompatTextView(contextRef.get()!!)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(contextRef.get(), 60)
        )
        val padding = contextRef.get()?.resources?.getDimensionPixelSize(R.dimen.qts_ui_space_right_left)
        view.setPadding(padding ?: 0, 0, padding ?: 0, 0)
        view.gravity = Gravity.CENTER_VERTICAL
        val typedValue = TypedValue()
        // With `resolveRefs` true, `resourceId` is filled in; if the context is gone it stays 0
        // and no background is set.
        contextRef.get()?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        view.setBackgroundResource(typedValue.resourceId)
        view.text = text
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        // A null color falls back to the library's default text color resource.
        view.setTextColor(textColor ?: ContextCompat.getColor(contextRef.get()!!, R.color.qts_ui_text_color))
        view.setOnClickListener(
            DialogItemClickListener(
                itemClick,
                dialog
            )
        )

        view.layoutParams = lp

        return view
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 60 dp at density 2.625 gives 157.5
     * + 0.5, which becomes 158. A null context gives density 0, so 0 px.
     */
    private fun dpToPx(context: Context?, dp: Int): Int {
        val density = context?.resources?.displayMetrics?.density ?: 0f
        return (dp * density + 0.5f).toInt()
    }

    /**
     * With three texts and two listeners, position 2 gets null, so that row only dismisses the
     * dialog.
     */
    private fun getItemClick(position: Int): ItemClickListener? {
        return if (itemClicks == null || position >= itemClicks!!.size) null else itemClicks?.get(position)
    }

    private fun getItemTextColor(position: Int): Int? {
        return if (itemTextColors == null || position >= itemTextColors!!.size) null else itemTextColors?.get(position)
    }

    /**
     * Throws when no text was added; any other exception while building is printed and null is
     * returned.
     */
    fun build(): Dialog? {
        if (itemTexts == null || itemTexts!!.isEmpty()) {
            throw RuntimeException("itemText is empty.")
        }

        try {
            val dialog = Dialog(contextRef.get()!!, R.style.qts_ui_bottom_list_dialog)
            val layout = LayoutInflater.from(contextRef.get())
                .inflate(R.layout.qts_ui_bottom_list_dialog_layout, null) as LinearLayout
            // Rows are added in the order the texts were added, and index picks the matching color
            // and listener.
            itemTexts?.forEachIndexed { index, text ->
                layout.addView(
                    createItemView(
                        dialog,
                        text,
                        getItemTextColor(index),
                        getItemClick(index)
                    )
                )
            }

            dialog.setContentView(layout)

            val lp = layout.layoutParams
            // Width is set to the screen width in pixels, or to 0 if the context is gone, so the
            // sheet spans the display.
            lp.width = contextRef.get()?.resources?.displayMetrics?.widthPixels ?: 0
            layout.layoutParams = lp

            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window?.setWindowAnimations(R.style.qts_ui_bottom_list_dialog_anim)

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setOnDismissListener(dismissListener)

            return dialog
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun show() {
        // Checked before building; a non-Activity context always passes. A dialog built for a
        // finishing activity is dropped without being shown.
        val isDestroyedActivity =
            contextRef.get() is Activity && ((contextRef.get() as Activity).isFinishing || (contextRef.get() as Activity).isDestroyed)
        val dialog = build()
        if (!isDestroyedActivity && dialog != null) {
            dialog.show()
        }
    }

    fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) = apply {
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    fun withDismissListener(dismissListener: DialogInterface.OnDismissListener?) = apply {
        this.dismissListener = dismissListener
    }

    /**
     * Each call appends rather than replaces, so a second call fills the positions after the ones
     * already given.
     */
    fun withItemClicks(vararg itemClicks: ItemClickListener) = apply {
        if (this.itemClicks == null) {
            this.itemClicks = mutableListOf()
        }
        this.itemClicks?.addAll(itemClicks.asList())
    }

    /**
     * These are color ints passed straight to `setTextColor`, not resource ids.
     */
    fun withItemTextColors(vararg itemTextColors: Int) = apply {
        if (this.itemTextColors == null) {
            this.itemTextColors = mutableListOf()
        }
        this.itemTextColors?.addAll(itemTextColors.asList())
    }

    fun withItemTexts(vararg itemTexts: String) = apply {
        if (this.itemTexts == null) {
            this.itemTexts = mutableListOf()
        }
        this.itemTexts?.addAll(itemTexts.asList())
    }

    companion object {
        @JvmStatic
        fun with(ctx: Context): BottomListDialog {
            return BottomListDialog(ctx)
        }
    }
}
