/*
 * Handles a row tap: calls `ClickTracker`, runs the optional item listener, then always dismisses
 * the dialog.
 */
package app.dialog.bottomlist

import android.app.Dialog
import android.view.View
import app.tracking.ClickTracker

class DialogItemClickListener(
    private val itemClick: BottomListDialog.ItemClickListener?,
    private val dialog: Dialog,
    ) : View.OnClickListener {

    override fun onClick(v: View) {
        ClickTracker.onClick(v)
        itemClick?.onClick(v)
        dialog.dismiss()
    }

}
