// Stands in for the Kotlin Android Extensions' generated code: the views of layout clockin_my_record_activity as Activity properties.
package kotlinx.android.synthetic.main.clockin_my_record_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obdatix.common.component.LoadMoreRecyclerView
import com.qt.recruit.R

/**
 * Each property runs findViewById again on every read with no caching, so reading one in a loop
 * repeats the search.
 */
val Activity.swipe_my_record: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_my_record)!!
/**
 * The !! turns a missing id into a NullPointerException, e.g. when read before setContentView or
 * in an Activity showing another layout.
 */
val Activity.record_nested_scrollview: NestedScrollView get() = findViewById<NestedScrollView>(R.id.record_nested_scrollview)!!
val Activity.my_record_invest_in_tv: TextView get() = findViewById<TextView>(R.id.my_record_invest_in_tv)!!
val Activity.my_record_obtain_tv: TextView get() = findViewById<TextView>(R.id.my_record_obtain_tv)!!
val Activity.my_record_day_tv: TextView get() = findViewById<TextView>(R.id.my_record_day_tv)!!
/**
 * If the layout holds a different widget class under this id, reading the property throws
 * ClassCastException.
 */
val Activity.my_record_rv: LoadMoreRecyclerView get() = findViewById<LoadMoreRecyclerView>(R.id.my_record_rv)!!
val Activity.empty_view: TextView get() = findViewById<TextView>(R.id.empty_view)!!
/**
 * Every Activity gets these properties, not only the one using this layout. Reading them elsewhere
 * works only if that Activity's layout has the ids.
 */
val Activity.record_toolbar: Toolbar get() = findViewById<Toolbar>(R.id.record_toolbar)!!
val Activity.my_record_cl: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.my_record_cl)!!
val Activity.perfect_back: ImageView get() = findViewById<ImageView>(R.id.perfect_back)!!
val Activity.my_record_tips_tv: TextView get() = findViewById<TextView>(R.id.my_record_tips_tv)!!
