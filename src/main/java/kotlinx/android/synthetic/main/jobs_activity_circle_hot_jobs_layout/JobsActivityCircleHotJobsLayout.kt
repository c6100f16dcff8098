// Stands in for the Kotlin Android Extensions' generated code: the views of layout jobs_activity_circle_hot_jobs_layout as Activity properties.
package kotlinx.android.synthetic.main.jobs_activity_circle_hot_jobs_layout

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.obdatix.common.commonwidget.TitleBar
import com.obdatix.common.view.TabLayout
import com.qt.recruit.R

/**
 * Each property runs findViewById on every read and, through !!, throws NullPointerException if
 * the current content view lacks the id.
 */
val Activity.app_bar: AppBarLayout get() = findViewById<AppBarLayout>(R.id.app_bar)!!
/**
 * Typed as plain View, so whatever widget holds this id is returned without a narrower cast.
 */
val Activity.top_bg: View get() = findViewById<View>(R.id.top_bg)!!
val Activity.icon_list_bg: ImageView get() = findViewById<ImageView>(R.id.icon_list_bg)!!
val Activity.iv_circle: ImageView get() = findViewById<ImageView>(R.id.iv_circle)!!
val Activity.tv_circle_name: TextView get() = findViewById<TextView>(R.id.tv_circle_name)!!
val Activity.ll_browser: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_browser)!!
val Activity.ll_portrait: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_portrait)!!
val Activity.tv_browser: TextView get() = findViewById<TextView>(R.id.tv_browser)!!
/**
 * Here toolbar is an androidx Toolbar, while the answer-success layout's toolbar is a FrameLayout.
 * The imported package decides which one code gets.
 */
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.titleBar: TitleBar get() = findViewById<TitleBar>(R.id.titleBar)!!
/**
 * This is the app's own TabLayout class, so a widget of another TabLayout class under this id
 * throws ClassCastException on read.
 */
val Activity.tabLayout: TabLayout get() = findViewById<TabLayout>(R.id.tabLayout)!!
val Activity.viewPager: ViewPager get() = findViewById<ViewPager>(R.id.viewPager)!!
