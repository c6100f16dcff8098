/*
 * Shows a cancelable dialog with a title, a replaceable content area and two buttons. The
 * constructor sets the layout, then finds the views, then binds the clicks, and the setters after
 * it rely on those views being found. A button with no listener only closes the dialog; a button
 * with a listener calls it and leaves closing to it.
 */
package app.school.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.common.R;

import app.tracking.ClickTracker;

public class NormalDialog extends Dialog implements View.OnClickListener {
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView negativeView;
    public TextView positiveView;
    public Context context;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;

    public NormalDialog(@NonNull Context context) {
        super(context, R.style.QtsUI_Dialog_Common_Style);
        this.context = context;
        // The layout must be set before findViews, because findViewById searches the content view
        // set here.
        setContentView(getLayoutRes());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViews();
        bindClicks();
    }

    private int getLayoutRes() {
        return R.layout.qts_dialog_normal_layout;
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        negativeView = findViewById(R.id.tvNegative);
        positiveView = findViewById(R.id.tvPositive);
        contentLayout = findViewById(R.id.llContent);
    }

    private void bindClicks() {
        negativeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
    }

    /**
     * Replaces anything already in the content area, so only the last view passed is shown.
     */
    public void setCustomView(View contentView) {
        contentLayout.removeAllViews();
        contentLayout.addView(contentView);
    }

    /**
     * Either listener may be null; onClick then closes the dialog for that button.
     */
    public void setClickListener(DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
    }

    public void setBtnTextColor(int negativeColor, int positiveColor) {
        negativeView.setTextColor(negativeColor);
        positiveView.setTextColor(positiveColor);
    }

    public void setBtnBackground(int negativeBgRes, int positiveBgRes) {
        negativeView.setBackgroundResource(negativeBgRes);
        positiveView.setBackgroundResource(positiveBgRes);
    }

    /**
     * An empty or null label hides its button, so setText(title, null, "OK") leaves only the
     * positive button.
     */
    public void setText(String title, String negative, String positive) {
        titleView.setText(title);
        negativeView.setVisibility(TextUtils.isEmpty(negative) ? View.GONE : View.VISIBLE);
        negativeView.setText(negative);
        positiveView.setVisibility(TextUtils.isEmpty(positive) ? View.GONE : View.VISIBLE);
        positiveView.setText(positive);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // The negative button passes 0 as the which argument and the positive button passes 1.
        // When a listener is set the dialog stays open unless that listener dismisses it.
        if (id == R.id.tvNegative) {
            if (negativeListener == null) {
                dismiss();
                return;
            }
            negativeListener.onClick(this, 0);
        } else if (id == R.id.tvPositive) {
            if (positiveListener == null) {
                dismiss();
                return;
            }
            positiveListener.onClick(this, 1);
        }
    }
}
