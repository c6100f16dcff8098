/*
 * Shows a full-screen styled confirm dialog with a title, a message, and cancel and commit text
 * buttons. The constructor sets the layout before looking up views, so every setter can assume
 * those views exist. A click on either button calls the matching listener, if set, and then always
 * dismisses the dialog.
 */
package app.meldelio.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;

/**
 * 自定义弹窗
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener{

    public TextView titleView;
    public TextView messageView;
    public TextView cancelText;
    public TextView commitText;
    /**
     * An extra text view from the layout; this class only looks it up and exposes it through
     * getChangeTv.
     */
    public TextView changeTv;
    public View dividerLine;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;
    public Context context;


    public ConfirmDialog(Context context) {
        // Uses a fixed theme from resources rather than the caller's theme.
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.context = context;
        setContentView(R.layout.meldelio_dialog);
        // Must follow setContentView, since findViewById only finds views after the layout is
        // inflated.
        findViews();
        bindClickListeners();
        setCancelable(true);
        // Back presses and taps outside close the dialog without calling either listener.
        setCanceledOnTouchOutside(true);
    }

    private void bindClickListeners() {
        cancelText.setOnClickListener(this);
        commitText.setOnClickListener(this);
    }

    private void findViews() {
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        cancelText = findViewById(R.id.cancle_text);
        commitText = findViewById(R.id.commit_text);
        dividerLine = findViewById(R.id.view_line);
        changeTv = findViewById(R.id.change_tv);
    }

    public TextView getChangeTv() {
        return changeTv;
    }

    public TextView getTvCancel() {
        return cancelText;
    }

    public TextView getTvCommit() {
        return commitText;
    }

    public void setTitleVisibility(int visibility){
        titleView.setVisibility(visibility);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void hideCancel() {
        cancelText.setVisibility(View.GONE);
        // Also hides the divider, so a single commit button is left without a stray separator.
        dividerLine.setVisibility(View.GONE);
    }

    public void hideMessage() {
        messageView.setVisibility(View.GONE);
    }

    public void showMessage() {
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.cancle_text) {
            if (negativeListener != null) {
                // The listener gets 0 for cancel and 1 for commit as the which argument, and runs
                // before the dialog is dismissed.
                negativeListener.onClick(this, 0);
                this.dismiss();
            } else {
                this.dismiss();
            }

        } else if (id == R.id.commit_text) {
            if (positiveListener != null) {
                positiveListener.onClick(this, 1);
                this.dismiss();
            } else {
                this.dismiss();
            }

        }

    }

    /**
     * 设置取消按钮的监听
     */
    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    /**
     * Both text setters ignore the call if the view lookup found nothing.
     */
    public void setNegativeText(String negativeText){
        if (cancelText!=null){
            cancelText.setText(negativeText);
        }
    }

    /**
     * 设置确认按钮的监听
     */
    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setPositiveText(String positiveText){
        if (commitText!=null){
            commitText.setText(positiveText);
        }
    }

    /**
     * Replaces both listeners at once; passing null for one means that button only dismisses.
     */
    public void setClickListener(DialogInterface.OnClickListener negativeListener,
                                 DialogInterface.OnClickListener positiveListener) {
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
    }

    /**
     * 弹窗消息内容
     */
    public void setMsg(CharSequence msg) {
        messageView.setText(msg);
    }

    /**
     * 设置字体颜色
     * @param colorRes 资源id
     */
    public void setMsgColor(int colorRes){
        // Expects a color resource id, not a color value; it is resolved against the constructor's
        // context.
        messageView.setTextColor(ContextCompat.getColor(context,colorRes));
    }

    /**
     * 设置标题字体颜色
     * @param colorRes 资源id
     */
    public void setTitleColor(int colorRes){
        titleView.setTextColor(ContextCompat.getColor(context,colorRes));
    }

}
