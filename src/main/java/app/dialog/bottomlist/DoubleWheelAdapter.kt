/*
 * A wheel adapter that draws each string of `mList` as a `DoubleWheelItem`.
 */
package app.dialog.bottomlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obdatix.mobile.qtsui.dialog.DoubleWheelItem
import com.wx.wheelview.adapter.BaseWheelAdapter

class DoubleWheelAdapter(private val context: Context) : BaseWheelAdapter<String>() {

    override fun bindView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var itemView = convertView
        // A recycled view is reused when one is given; otherwise a new item is created.
        if (itemView == null) {
            itemView = DoubleWheelItem(context)
        }
        itemView as DoubleWheelItem

        itemView.setText(mList[position])

        return itemView
    }

}
