// Stands in for the Kotlin Android Extensions' generated code: the views of layout home_activity_new_people_link as Fragment properties.
package kotlinx.android.synthetic.main.home_activity_new_people_link

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.qt.recruit.R

/**
 * Reads go through the Fragment's root view, so before onCreateView returns or after the view is
 * destroyed, view!! throws NullPointerException.
 */
val Fragment.clContainor: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.clContainor)!!
val Fragment.refreshLayout: SwipeRefreshLayout get() = view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)!!
/**
 * Other layouts declare recyclerView too, one of them for Fragment as well, so the import decides
 * which lookup runs. It repeats on every read.
 */
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.flLayout: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.flLayout)!!
val Fragment.imgBack: ImageView get() = view!!.findViewById<ImageView>(R.id.imgBack)!!
