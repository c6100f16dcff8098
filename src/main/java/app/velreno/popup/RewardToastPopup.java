/*
 * Shows a small wrap-content popup that acts as a toast-like hint about a coin reward. It is not
 * focusable, so the host window keeps input focus while the popup is showing. setText rewrites the
 * content text each time it is called.
 */
package app.velreno.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

import org.jetbrains.annotations.NotNull;

public final class RewardToastPopup extends PopupWindow {
    public RewardToastPopup(@NotNull Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(
                R.layout.pop_toast_layout, null, false));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * interval is inserted straight into the message, so 15 gives "浏览15秒后领取金币~".
     */
    public final void setText(int interval) {
        View contentView = getContentView();
        TextView content = (TextView) contentView.findViewById(R.id.content);
        content.setText("浏览" + interval + "秒后领取金币~");
    }
}
