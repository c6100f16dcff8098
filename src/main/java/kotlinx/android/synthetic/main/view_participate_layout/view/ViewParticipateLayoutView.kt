// Stands in for the Kotlin Android Extensions' generated code: the views of layout view_participate_layout as View properties.
package kotlinx.android.synthetic.main.view_participate_layout.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.qt.recruit.R

val View.tv_num: TextView get() = findViewById<TextView>(R.id.tv_num)!!
val View.fl_avatar: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_avatar)!!
