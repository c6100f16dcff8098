// Stands in for the Kotlin Android Extensions' generated code: the views of layout jobs_item_detail_rpo_title_layout as View properties.
package kotlinx.android.synthetic.main.jobs_item_detail_rpo_title_layout.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qt.recruit.R

val View.job_name: TextView get() = findViewById<TextView>(R.id.job_name)!!
val View.tv_salary: TextView get() = findViewById<TextView>(R.id.tv_salary)!!
val View.tv_price: TextView get() = findViewById<TextView>(R.id.tv_price)!!
val View.ll_label: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_label)!!
val View.ll_official: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_official)!!
