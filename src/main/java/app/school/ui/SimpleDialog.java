/*
 * Full-screen themed dialog with a title, a message, a text field and two buttons, built from one
 * layout in the constructor. The setters show, hide, recolor or retitle those views. onClick
 * routes the two button taps to DialogInterface listeners and dismisses the dialog by itself only
 * when no listener is set.
 */
package app.school.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.tracking.ClickTracker;

import com.obdatix.common.R;

public class SimpleDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public TextView messageView;
    public EditText editText;
    public TextView negativeButton;//取消或退出
    public TextView positiveButton;//确定或进入
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;
    public Context context;
    public View lineView;
    public TextView changeView;

    public SimpleDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.context = context;

        // The layout must be set before findViews, since findViewById searches it, and
        // bindListeners needs the buttons that findViews stores.
        setContentView(R.layout.common_dialog_qts_simple);
        findViews();
        bindListeners();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        editText = (EditText) findViewById(R.id.dialog_edit);
        negativeButton = (TextView) findViewById(R.id.cancle_text);
        positiveButton = (TextView) findViewById(R.id.commit_text);
        lineView = findViewById(R.id.view_line);
        changeView = findViewById(R.id.change_tv);
    }

    private void bindListeners() {
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    public TextView getChangeTv() {
        return changeView;
    }

    /**
     * The divider is removed together with the cancel button; GONE also frees the space they took
     * in the layout.
     */
    public void hideCancel() {
        negativeButton.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    public void showMessage() {
        messageView.setVisibility(View.VISIBLE);
    }

    public void hideMessage() {
        messageView.setVisibility(View.GONE);
    }

    public void setMsg(CharSequence msg) {
        messageView.setText(msg);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against the stored context;
     * setTitleColor follows the same rule.
     */
    public void setMsgColor(int id) {
        messageView.setTextColor(ContextCompat.getColor(context, id));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setTitleColor(int id) {
        titleView.setTextColor(ContextCompat.getColor(context, id));
    }

    public void setPositiveText(String text) {
        if (positiveButton != null)
            positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        if (negativeButton != null)
            negativeButton.setText(text);
    }

    public EditText getEditTextView() {
        return editText;
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    /**
     * clearComposingText also drops text an input method is still composing, not just the
     * committed text.
     */
    public void clearEdit() {
        editText.setText("");
        editText.clearComposingText();
    }

    /**
     * Either listener may be null; onClick then falls back to dismissing the dialog for that
     * button.
     */
    public void setClickListener(DialogInterface.OnClickListener negativeListener,
                                 DialogInterface.OnClickListener positiveListener) {
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);

        int id = v.getId();
        // A listener receives this dialog with which set to 0 for cancel and 1 for confirm, values
        // that differ from DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; the dialog stays
        // open unless the listener dismisses it.
        if (id == R.id.cancle_text) {
            if (this.negativeListener == null) {
                dismiss();
            } else {
                this.negativeListener.onClick(this, 0);
            }
        } else if (id == R.id.commit_text) {
            if (this.positiveListener == null) {
                dismiss();
            } else {
                this.positiveListener.onClick(this, 1);
            }
        }
    }

    public TextView getTvCancel() {
        return negativeButton;
    }

    public TextView getTvCommit() {
        return positiveButton;
    }
}
