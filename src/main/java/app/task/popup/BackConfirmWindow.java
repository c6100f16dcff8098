/*
 * Full-screen confirmation popup with two buttons. The navigation button closes the window and
 * then notifies the registered back listener, while the positive button only closes it. Layout
 * inflation and click wiring both happen in the constructor, so a listener can be attached at any
 * point before the user taps.
 */
package app.task.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obdatix.customer.task.R;

import app.tracking.ClickTracker;

public class BackConfirmWindow extends PopupWindow implements View.OnClickListener {
    public View contentView;
    public Button navigationButton;
    public Button positiveButton;
    public OnBackClickListener listener;

    /**
     * The layout must be inflated into contentView before initViews runs, because the buttons are
     * looked up inside it.
     */
    public BackConfirmWindow(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.task_news_back_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        initViews();
    }

    private void initViews() {
        navigationButton = contentView.findViewById(R.id.navigation);
        positiveButton = contentView.findViewById(R.id.positive);

        positiveButton.setOnClickListener(this);
        navigationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // The listener runs after dismiss, so it sees the window already closed. With no listener
        // set, this button only closes the window.
        if (v.equals(navigationButton)) {
            dismiss();
            if(listener != null) {
                listener.onBackClick();
            }
        } else if (v.equals(positiveButton)) {
            dismiss();
        }
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public void setBackListener(OnBackClickListener listener) {
        this.listener = listener;
    }

}
