/*
 * Shows a full-screen, cancelable dialog with a courier company line, a tracking number line, and
 * cancel and commit buttons. The constructor inflates the layout, looks up the views and wires the
 * two buttons to onClick, so every setter works on views that already exist. Callers fill in the
 * text through the setters, and either supply DialogInterface listeners or let a button tap simply
 * dismiss the dialog.
 */
package app.meldelio.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;

public class LogisticsDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public TextView tvExpressNumber, tvExpressCompany, tvCommit;
    public TextView tvCancel;
    /**
     * Looked up but given no listener here; callers reach it through getChangeTv to attach their
     * own behaviour.
     */
    public TextView tvChange;

    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public LogisticsDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.context = context;
        setContentView(R.layout.meldelio_logistics_dialog);
        findViews();

        setListeners();

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void setListeners() {
        tvCancel.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }


    private void findViews() {
        tvCancel = findViewById(R.id.cancle_text);
        tvCommit = findViewById(R.id.commit_text);
        tvChange = findViewById(R.id.change_tv);
        tvExpressNumber = findViewById(R.id.express_number);
        tvExpressCompany = findViewById(R.id.express_company);
    }

    public TextView getChangeTv() {
        return tvChange;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvCommit() {
        return tvCommit;
    }

    public void hideCancel() {
        tvCancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int vid = v.getId();
        // With no listener set, a tap only dismisses. Once a listener is set, the dialog stays
        // open unless that listener dismisses it. Cancel reports which=0 and commit reports
        // which=1 to its listener.
        if (vid == R.id.cancle_text) {
            if (negativeListener == null) {
                dismiss();
            } else {
                negativeListener.onClick(this, 0);
            }
        } else if (vid == R.id.commit_text) {
            if (positiveListener == null) {
                dismiss();
            } else {
                positiveListener.onClick(this, 1);
            }
        }
    }

    /**
     * Sets both listeners in one call; passing null for either brings back the dismiss-only
     * behaviour for that button.
     */
    public void setClickListener(DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
    }

    public void setExpressCompany(String company) {
        // Prepends a fixed label to the value through string concatenation, so a null company
        // shows up as the text null after the label.
        tvExpressCompany.setText("快递公司：" + company);
    }

    public void setExpressNumber(String number) {
        tvExpressNumber.setText("快递单号：" + number);
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setNegativeText(String negativeText) {
        // The null check only matters if the layout lacks this view, since findViews has already
        // run in the constructor.
        if (tvCancel != null) tvCancel.setText(negativeText);
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setPositiveText(String positiveText) {
        if (tvCommit != null) tvCommit.setText(positiveText);
    }
}
