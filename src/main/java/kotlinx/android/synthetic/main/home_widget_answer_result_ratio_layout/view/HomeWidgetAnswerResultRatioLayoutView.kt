// Stands in for the Kotlin Android Extensions' generated code: the views of layout home_widget_answer_result_ratio_layout as View properties.
package kotlinx.android.synthetic.main.home_widget_answer_result_ratio_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qt.recruit.R

val View.ratio_left: View get() = findViewById<View>(R.id.ratio_left)!!
val View.ratio_right: View get() = findViewById<View>(R.id.ratio_right)!!
val View.iv_left_checked: ImageView get() = findViewById<ImageView>(R.id.iv_left_checked)!!
val View.iv_right_checked: ImageView get() = findViewById<ImageView>(R.id.iv_right_checked)!!
val View.tv_left_option: TextView get() = findViewById<TextView>(R.id.tv_left_option)!!
val View.tv_right_option: TextView get() = findViewById<TextView>(R.id.tv_right_option)!!
