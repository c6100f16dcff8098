/*
 * A plain View that acts as a check box. Each click flips a boolean, swaps the background between
 * a checked and an unchecked drawable, and then tells the listener the new state.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdatix.common.R;

import app.tracking.ClickTracker;

public class CustomCheckBox extends View implements View.OnClickListener {

    public boolean checked = false;
    public CheckedChangeListener checkedChangeListener;

    public CustomCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void changeCheckState() {
        // Goes through onClick, so the click is tracked and the listener is notified just as for a
        // tap.
        this.onClick(CustomCheckBox.this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        setChecked(!checked);
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Does not notify the listener. No background is set until this runs for the first time.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setBackgroundResource(R.drawable.complete_sign_check);
        } else {
            setBackgroundResource(R.drawable.check_box_not_check);
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }
}
