/*
 * A full-screen confirm popup with a title, content text, and sure and cancel buttons. Cancel
 * dismisses the popup. Sure calls the ApplySureListener and leaves the popup open for the caller
 * to close. The background root also routes taps into onClick, where they are only tracked. Title
 * and content are set after construction through null-checked setters.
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

public class ExchangeReceivePopup extends PopupWindow implements View.OnClickListener {

    public Context context;

    public View rootView;
    public View bgRoot;
    public View sureButton;
    public View cancelButton;
    public TextView titleView;
    public TextView contentTextView;
    public ApplySureListener listener;

    public ExchangeReceivePopup(Context context) {
        this.context = context;
        // Inflated with a null parent, so the popup's own width and height settings decide its
        // size.
        rootView = LayoutInflater.from(context).inflate(R.layout.task_popup_receice, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        bgRoot = rootView.findViewById(R.id.bg_root);
        sureButton = rootView.findViewById(R.id.tv_apply_sure);
        cancelButton = rootView.findViewById(R.id.tv_apply_cancel);
        titleView = rootView.findViewById(R.id.tvTitle);
        contentTextView = rootView.findViewById(R.id.tvContent);

        // The background tap falls through every branch in onClick, so it neither closes the popup
        // nor notifies the listener.
        bgRoot.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Buttons are matched by identity against the fields bound in the constructor.
        if (v == cancelButton) {
            dismiss();
        } else if (v == sureButton) {
            if (listener != null) {
                listener.onApplyClickSure();
            }

        }

    }

    /**
     * The null check only matters if the layout has no view with that id, since the constructor
     * binds it.
     */
    public void setContent(String content) {
        if (contentTextView != null) {
            contentTextView.setText(content);
        }
    }


    public void setOnExchangeCardClickListener(ApplySureListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }

    }

    public interface ApplySureListener {
        void onApplyClickSure();
    }
}
