/*
 * A full-width popup that shows the report title and, when tapped, opens the report page for the
 * user named by the current more page. The click action is attached only when the popup is shown,
 * because it needs the activity that owns the anchor view.
 */
package app.common.module.message.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.message.R;
import com.obdatix.customer.message.im.MessageMoreActivity;

import app.route.AppRouter;
import router.navigation.NavigationBuilderImpl;

/**
 * Banner at the top of the chat's more page: a tap opens the report of the user the page is about.
 */
public class ReportPopup extends PopupWindow {

    public ReportPopup(Context context) {
        super(context);
        // Inflated with no parent since the popup window supplies its own container.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_accuse, null);
        ((TextView) view.findViewById(R.id.tv)).setText(R.string.report_title);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the background set below, a touch outside the popup closes it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The more page that shows the banner names the user in its intent.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The anchor view's context must be an Activity, or this cast throws ClassCastException.
        final Activity page = (Activity) parent.getContext();
        // Set on each show, so the tap always reads the intent of the page the popup was last
        // shown on.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the report page opens.
                dismiss();
                // The account is read from the page's intent extra named by
                // MessageMoreActivity.tag and sent as "huanxinAccount"; an absent extra sends
                // null.
                NavigationBuilderImpl.newInstance(AppRouter.MessageRoutes.ACCUSE)
                        .withString("huanxinAccount", page.getIntent().getStringExtra(MessageMoreActivity.tag))
                        .navigation(page);
            }
        });
        super.showAtLocation(parent, gravity, x, y);
    }
}
