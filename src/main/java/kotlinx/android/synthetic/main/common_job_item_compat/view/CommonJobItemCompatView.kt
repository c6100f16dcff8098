// Stands in for the Kotlin Android Extensions' generated code: the views of layout common_job_item_compat as View properties.
package kotlinx.android.synthetic.main.common_job_item_compat.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obdatix.common.commonwidget.tag.TagSingleLayout
import com.obdatix.common.view.StyleTextView
import com.qt.recruit.R

/**
 * Each property searches the receiver and its descendants on every read, so it must be called on
 * the item's root view. In a list binder, repeated reads repeat the search.
 */
val View.content: LinearLayout get() = findViewById<LinearLayout>(R.id.content)!!
val View.ivJobBg: ImageView get() = findViewById<ImageView>(R.id.ivJobBg)!!
val View.ivJob: ImageView get() = findViewById<ImageView>(R.id.ivJob)!!
val View.ivVideo: ImageView get() = findViewById<ImageView>(R.id.ivVideo)!!
val View.ivTagBao: ImageView get() = findViewById<ImageView>(R.id.ivTagBao)!!
val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val View.stvTagId: StyleTextView get() = findViewById<StyleTextView>(R.id.stvTagId)!!
/**
 * A widget of another class under this id makes the read throw ClassCastException.
 */
val View.tagLayout: TagSingleLayout get() = findViewById<TagSingleLayout>(R.id.tagLayout)!!
val View.tvTagMore: TextView get() = findViewById<TextView>(R.id.tvTagMore)!!
val View.tvDesc: TextView get() = findViewById<TextView>(R.id.tvDesc)!!
/**
 * Typed as plain View, so any widget under this id is accepted.
 */
val View.viewLine: View get() = findViewById<View>(R.id.viewLine)!!
val View.tvDescSecond: TextView get() = findViewById<TextView>(R.id.tvDescSecond)!!
val View.tvDescThird: TextView get() = findViewById<TextView>(R.id.tvDescThird)!!
val View.tvPrice: TextView get() = findViewById<TextView>(R.id.tvPrice)!!
/**
 * A missing id throws NullPointerException through !!, e.g. when read on a view inflated from
 * another layout.
 */
val View.tvOriginPrice: TextView get() = findViewById<TextView>(R.id.tvOriginPrice)!!
