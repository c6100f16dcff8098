/*
 * Builds a focusable popup sized to its inflated content that can be dismissed by a touch outside
 * it; the content view is kept in a public field so callers can reach its children.
 */
package app.school.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obdatix.common.R;

public class NameCheckPopup extends PopupWindow {
    public NameCheckPopup(Context context) {
        super();
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_name_check, null);
        setContentView(contentView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
    }

    /**
     * Assigned in the constructor; it has no initializer, so declaring it after the constructor
     * changes nothing.
     */
    public View contentView;
}
