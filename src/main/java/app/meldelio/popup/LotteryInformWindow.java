/*
 * Shows a full-screen popup whose only content is a title passed to the constructor, with a close
 * button that dismisses it. The title is stored before initViews runs, because initViews writes it
 * into the title view straight away. Changing the title field later does not update the view.
 */
package app.meldelio.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;

public class LotteryInformWindow extends PopupWindow {

    public View rootView;
    public TextView titleView;
    public ImageView closeButton;

    public String title;

    public LotteryInformWindow(Context context, String title) {
        this.title = title;

        rootView = LayoutInflater.from(context).inflate(R.layout.lottery_inform_window, null);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key can dismiss it as well as the
        // close button.
        setFocusable(true);
        setOutsideTouchable(true);

        initViews(context);
    }

    private void initViews(Context context) {
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(title);

        closeButton = rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                dismiss();
            }
        });
    }
}
