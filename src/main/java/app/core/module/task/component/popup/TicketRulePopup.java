/*
 * Full-width, content-height popup showing the ticket rules; its close view dismisses it.
 */
package app.core.module.task.component.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdatix.customer.task.R;

/**
 * 加薪券使用规则弹窗
 */
public class TicketRulePopup extends PopupWindow {

    public TicketRulePopup(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.task_popup_ticket_rule, null, false);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, focusable and outside-touchable let a tap outside or the back key
        // dismiss it; the transparent background leaves the layout's own look.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
