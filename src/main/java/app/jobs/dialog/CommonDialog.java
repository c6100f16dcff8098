/*
 * Full-screen themed dialog with title, message, edit field and cancel and commit buttons, all
 * taken from one layout whose views are looked up once in the constructor. Callers set text,
 * colours and visibility through setters, reach views through getters, and register handlers with
 * setClickListener. A button click passes the dialog to its listener with code 0 for cancel or 1
 * for commit. If that listener is null, the dialog just dismisses. When a listener is set, the
 * dialog stays open unless the listener dismisses it.
 */
package app.jobs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.jobs.R;

import app.tracking.ClickTracker;

public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Used to resolve colour resource ids in setMsgColor and setTitleColor.
     */
    public Context context;
    public TextView cancelView;
    public TextView commitView;
    public TextView titleView;
    public TextView messageView;
    public EditText editView;
    public TextView changeView;
    public OnClickListener positiveListener;
    public OnClickListener negativeListener;
    public View lineView;


    public CommonDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.context = context;
        setContentView(R.layout.common_dialog_qts_simple);
        // Views must be bound before listeners, because bindListeners uses cancelView and
        // commitView.
        bindViews();
        bindListeners();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    private void bindViews() {
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        editView = findViewById(R.id.dialog_edit);
        cancelView = findViewById(R.id.cancle_text);
        commitView = findViewById(R.id.commit_text);
        lineView = findViewById(R.id.view_line);
        changeView = findViewById(R.id.change_tv);
    }

    public void clearEdit(){
        editView.setText("");
        // Also drops any input-method composition still pending after the text is cleared.
        editView.clearComposingText();
    }

    public TextView getChangeTv() {
        return changeView;
    }

    public String getEditText(){
        return editView.getText().toString();
    }

    public EditText getEditTextView(){
        return editView;
    }

    public TextView getTvCancel() {
        return cancelView;
    }

    public TextView getTvCommit() {
        return commitView;
    }

    public void hideCancel() {
        cancelView.setVisibility(View.GONE);
        // The divider is hidden with the cancel button so no separator is left beside the commit
        // button.
        lineView.setVisibility(View.GONE);
    }

    public void hideMessage() {
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // Dispatch by view id; only the cancel and commit views have this dialog as their click
        // listener.
        if (id == R.id.cancle_text) {
            if (negativeListener == null) {
                dismiss();
                return;
            }
            // The dialog is not dismissed here; closing is up to the listener.
            negativeListener.onClick(this, 0);
        } else if (id == R.id.commit_text) {
            if (positiveListener == null) {
                dismiss();
                return;
            }
            positiveListener.onClick(this, 1);
        }
    }

    /**
     * Either argument may be null, and that button then only dismisses.
     */
    public void setClickListener(OnClickListener negativeListener, OnClickListener positiveListener) {
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
    }

    public void setMsg(CharSequence msg) {
        messageView.setText(msg);
    }

    /**
     * Takes a colour resource id, not a colour int; it is resolved against the stored context.
     */
    public void setMsgColor(int colorId) {
        messageView.setTextColor(ContextCompat.getColor(context, colorId));
    }

    public void setNegativeText(String negativeStr) {
        if (cancelView != null) {
            cancelView.setText(negativeStr);
        }
    }

    public void setPositiveText(String positiveStr) {
        if (commitView != null) {
            commitView.setText(positiveStr);
        }
    }

    /**
     * Overrides Dialog's title so the text goes into the layout's own title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int colorId) {
        titleView.setTextColor(ContextCompat.getColor(context, colorId));
    }
    public void setTitleVisibility(int visibility){
        titleView.setVisibility(visibility);
    }

    public void showMessage() {
        messageView.setVisibility(View.VISIBLE);
    }
}
