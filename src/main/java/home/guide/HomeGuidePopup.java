/*
 * Builds a full-width, content-height popup from a guide layout and keeps the inflated view in a
 * public field so callers can reach its children. It takes focus and closes on an outside touch,
 * which relies on the non-null background set in the constructor.
 */
package home.guide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdatix.customer.homepage.R;

public class HomeGuidePopup extends PopupWindow {
    public View view;

    public HomeGuidePopup(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.home_popup_at_home_guide, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
    }
}
