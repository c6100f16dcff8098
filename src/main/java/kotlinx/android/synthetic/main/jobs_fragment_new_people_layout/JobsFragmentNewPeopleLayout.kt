// Stands in for the Kotlin Android Extensions' generated code: the views of layout jobs_fragment_new_people_layout as Fragment properties.
package kotlinx.android.synthetic.main.jobs_fragment_new_people_layout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qt.recruit.R

val Fragment.recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
