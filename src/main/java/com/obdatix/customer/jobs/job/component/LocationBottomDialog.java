package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdatix.customer.jobs.R;

import app.tracking.ClickTracker;

/**
 * Bottom sheet where the diary's place of work is typed in. Confirming hands the trimmed text to
 * the callback; an empty text clears the place.
 */
public class LocationBottomDialog extends BottomSheetDialog {

    private EditText locationEdit;
    private DialogCallBack callBack;

    public LocationBottomDialog(Context context) {
        super(context);
        setContentView(R.layout.jobs_dialog_diary_location);
        locationEdit = findViewById(R.id.et_location);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            dismiss();
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            if (callBack != null) {
                callBack.onLocation(locationEdit.getText().toString().trim());
            }
            dismiss();
        });
    }

    public void setDialogCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Opens with the place shown now, so it can be edited.
     */
    public void show(String location) {
        locationEdit.setText(location);
        locationEdit.setSelection(locationEdit.getText().length());
        show();
    }

    public interface DialogCallBack {
        void onLocation(String address);
    }
}
