// Stands in for the Kotlin Android Extensions' generated code: the views of layout me_fragmet_personinfo_one as Fragment properties.
package kotlinx.android.synthetic.main.me_fragmet_personinfo_one

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obdatix.common.view.SelectItemView
import com.qt.recruit.R

/**
 * Each property below looks the view up again on every read, with no caching, and both `!!` throw
 * if the fragment has no view yet or any more, or if the layout lacks the id.
 */
val Fragment.imgLogo: ImageView get() = view!!.findViewById<ImageView>(R.id.imgLogo)!!
val Fragment.svGirl: SelectItemView get() = view!!.findViewById<SelectItemView>(R.id.svGirl)!!
val Fragment.svBoy: SelectItemView get() = view!!.findViewById<SelectItemView>(R.id.svBoy)!!
/**
 * Reading these from a callback that runs after the fragment's view is gone, such as a delayed
 * post, throws rather than giving null.
 */
val Fragment.tvBubbleSex: TextView get() = view!!.findViewById<TextView>(R.id.tvBubbleSex)!!
val Fragment.svStudent: SelectItemView get() = view!!.findViewById<SelectItemView>(R.id.svStudent)!!
val Fragment.svWorker: SelectItemView get() = view!!.findViewById<SelectItemView>(R.id.svWorker)!!
val Fragment.svFree: SelectItemView get() = view!!.findViewById<SelectItemView>(R.id.svFree)!!
val Fragment.tvBubbleIdentity: TextView get() = view!!.findViewById<TextView>(R.id.tvBubbleIdentity)!!
