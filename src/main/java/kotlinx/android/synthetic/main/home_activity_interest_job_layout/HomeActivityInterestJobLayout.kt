// Stands in for the Kotlin Android Extensions' generated code: the views of layout home_activity_interest_job_layout as Activity properties.
package kotlinx.android.synthetic.main.home_activity_interest_job_layout

import android.app.Activity
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.qt.recruit.R

val Activity.ll_root: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_root)!!
val Activity.swipe_refresh_layout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
