// Stands in for the Kotlin Android Extensions' generated code: the views of layout job_view_work_detail_bottom_action_layout as View properties.
package kotlinx.android.synthetic.main.job_view_work_detail_bottom_action_layout.view

import android.view.View
import android.widget.TextView
import com.qt.recruit.R

val View.tv_chat: TextView get() = findViewById<TextView>(R.id.tv_chat)!!
val View.to_sign: TextView get() = findViewById<TextView>(R.id.to_sign)!!
