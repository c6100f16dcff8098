/*
 * Builds DialogWrapper instances for the three kinds of queued item through one shared instance;
 * the popup overloads fill defaults the same way the wrapper's own constructors do.
 */
package app.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import com.obdatix.common.component.dialog.NoticeDialogFragment;

/**
 * 生成dialog的包装的工厂类
 */
public class DialogWrapperFactory {

    /**
     * Values for the showType argument: DialogQueueManager calls showAtLocation for 0 and
     * showAsDropDown for anything else.
     */
    public static final int SHOW_AT_LOCATION = 0;
    public static final int SHOW_AS_DROP_DOWN = 1;

    public static DialogWrapperFactory instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static DialogWrapperFactory getInstance() {
        if (instance == null) {
            instance = new DialogWrapperFactory();
        }
        return instance;
    }

    public DialogWrapper wrapper(Dialog dialog) {
        return new DialogWrapper(dialog);
    }

    public DialogWrapper wrapper(NoticeDialogFragment dialogFragment, FragmentManager fragmentManager) {
        return new DialogWrapper(dialogFragment, fragmentManager);
    }

    /**
     * The tag becomes the FragmentManager tag when the queue shows the fragment; null is stored
     * but read back as an empty string.
     */
    public DialogWrapper wrapper(NoticeDialogFragment dialogFragment, FragmentManager fragmentManager, String tag) {
        DialogWrapper dialogWrapper = new DialogWrapper(dialogFragment, fragmentManager);
        dialogWrapper.setTag(tag);
        return dialogWrapper;
    }

    public DialogWrapper wrapper(PopupWindow popupWindow, View parent) {
        // Example: wrapper(popup, anchor) gives showType 0, offsets 0 and Gravity.CENTER.
        return wrapper(popupWindow, parent, 0, 0, 0, Gravity.CENTER);
    }

    public DialogWrapper wrapper(PopupWindow popupWindow, View parent, int gravity) {
        return wrapper(popupWindow, parent, 0, 0, 0, gravity);
    }

    public DialogWrapper wrapper(PopupWindow popupWindow, View parent, int showType, int gravity) {
        return wrapper(popupWindow, parent, showType, 0, 0, gravity);
    }

    public DialogWrapper wrapper(PopupWindow popupWindow, View parent, int showType, int xOff, int yOff, int gravity) {
        return new DialogWrapper(popupWindow, parent, showType, xOff, yOff, gravity);
    }
}
