// Stands in for the Kotlin Android Extensions' generated code: the views of layout beanshop_activity_answer_success_layout as Activity properties.
package kotlinx.android.synthetic.main.beanshop_activity_answer_success_layout

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.qt.recruit.R

val Activity.content_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.content_ll)!!
val Activity.toolbar: FrameLayout get() = findViewById<FrameLayout>(R.id.toolbar)!!
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
