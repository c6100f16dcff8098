/*
 * A full-screen popup that shows a title, an amount, a tip line and two buttons, and reports
 * button taps to a ConfirmCallback. The constructor inflates the layout and binds every view, so
 * the chainable text setters can be called as soon as it returns. A confirm tap calls the
 * callback's positive method and leaves the popup open for the caller to handle. A close tap calls
 * the negative method and then dismisses the popup.
 */
package app.task.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.task.R;

import app.tracking.ClickTracker;
import task.popup.callback.ConfirmCallback;

/**
 * 描述：返回弹窗
 */

public class BackPromptPopup extends PopupWindow {
    public Context context;
    public ConfirmCallback listener;

    public TextView moneyView;
    public TextView tipsView;
    public TextView commitButton;
    public TextView closeButton;
    public TextView titleView;

    public BackPromptPopup(Context context) {
        this.context = context;
        initWindow();
    }

    /**
     * The root view is made focusable, including in touch mode, so it can take focus while shown.
     * Turning clipping off lets the window extend past the screen bounds.
     */
    private void initWindow() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.m_task_back_prompt_pop_layout, null, false);
        setContentView(rootView);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());

        bindViews(rootView);

    }

    private void bindViews(View rootView) {
        moneyView = rootView.findViewById(R.id.tv_enter_money);
        tipsView = rootView.findViewById(R.id.tv_enter_tips);
        closeButton = rootView.findViewById(R.id.tv_close);
        commitButton = rootView.findViewById(R.id.tv_commit);
        titleView = rootView.findViewById(R.id.tv_enter_title);
        // The listener is read through getListener on every tap, so a callback set after
        // construction is still used. This button does not dismiss the popup.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (getListener(BackPromptPopup.this) != null) {
                    getListener(BackPromptPopup.this).onPositiveClick();
                }
            }
        });
        // The negative callback runs before dismiss, and the popup closes even when no listener is
        // set.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (getListener(BackPromptPopup.this) != null) {
                    getListener(BackPromptPopup.this).onNegativeClick();
                }
                dismiss();
            }
        });
    }

    /**
     * A null callback is allowed, because both click handlers check for null before calling it.
     */
    public void setListener(ConfirmCallback callback) {
        this.listener = callback;
    }

    /**
     * All three text setters return this so calls can be chained. They rely on bindViews having
     * run inside the constructor.
     */
    public BackPromptPopup setMoney(String money) {
        moneyView.setText(money);
        return this;
    }

    public BackPromptPopup setTips(String tips) {
        tipsView.setText(tips);
        return this;
    }

    public BackPromptPopup setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Returns the popup's listener field directly. A null popup would throw NullPointerException,
     * but the only callers pass the enclosing instance.
     */
    public static ConfirmCallback getListener(BackPromptPopup pop) {
        return pop.listener;
    }

}
