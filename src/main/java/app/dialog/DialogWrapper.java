/*
 * Holds one queued item for DialogQueueManager: a Dialog, a NoticeDialogFragment with the
 * FragmentManager and tag used to show it, or a PopupWindow with its anchor view and placement.
 * The queue checks dialog, then popup, then fragment, so if setters fill more than one, the first
 * of these wins for showing, while dismiss listeners go on all of them.
 */
package app.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import com.obdatix.common.component.dialog.NoticeDialogFragment;

/**
 * dialog包装类，提供了包装dialog,popupwindow
 */

public class DialogWrapper {

    public Dialog dialog;

    public NoticeDialogFragment dialogFragment;

    /**
     * The queue shows the fragment only if this is set.
     */
    public FragmentManager fragmentManager;

    public String tag;

    public PopupWindow popupWindow;

    public View parent;

    /**
     * 0 shows the popup with showAtLocation; any other value uses showAsDropDown, matching the
     * factory's constants.
     */
    public int showType;

    /**
     * Popup gravity; the two-argument popup constructor defaults it to Gravity.CENTER.
     */
    public int gravity;

    /**
     * Pixel offsets passed straight to the show call; all shorter constructors set them to 0.
     */
    public int xOff;

    public int yOff;

    public DialogWrapper(Dialog dialog) {
        this.dialog = dialog;
    }

    public DialogWrapper(NoticeDialogFragment dialog, FragmentManager fragmentManager) {
        this.dialogFragment = dialog;
        this.fragmentManager = fragmentManager;
    }

    public DialogWrapper(PopupWindow popupWindow, View parent) {
        // Default placement: at location, no offset, centred in the parent's window.
        this(popupWindow, parent, 0, 0, 0, Gravity.CENTER);
    }

    public DialogWrapper(PopupWindow popupWindow, View parent, int gravity) {
        this(popupWindow, parent, 0, 0, 0, gravity);
    }

    public DialogWrapper(PopupWindow popupWindow, View parent, int showType, int gravity) {
        this(popupWindow, parent, showType, 0, 0, gravity);
    }

    /**
     * Parameter order here puts gravity last, after the offsets.
     */
    public DialogWrapper(PopupWindow popupWindow, View parent, int showType, int xoff, int yoff, int gravity) {
        this.popupWindow = popupWindow;
        this.parent = parent;
        this.showType = showType;
        this.xOff = xoff;
        this.yOff = yoff;
        this.gravity = gravity;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public NoticeDialogFragment getDialogFragment() {
        return dialogFragment;
    }

    public void setDialogFragment(NoticeDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public String getTag() {
        // Never null, so the queue can pass it directly as the fragment tag.
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public View getParent() {
        return parent;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getXoff() {
        return xOff;
    }

    public void setXoff(int xoff) {
        this.xOff = xoff;
    }

    public int getYoff() {
        return yOff;
    }

    public void setYoff(int yoff) {
        this.yOff = yoff;
    }
}
