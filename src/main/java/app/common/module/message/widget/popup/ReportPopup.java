package app.common.module.message.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.message.R;

/**
 * Banner at the top of the screen that tells the user where to report.
 */
public class ReportPopup extends PopupWindow {

    public ReportPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_accuse, null);
        ((TextView) view.findViewById(R.id.tv)).setText(R.string.report_popup_tip);
        setContentView(view);
        setWidth(-1);
        setHeight(-2);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
