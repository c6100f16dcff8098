/*
 * A bottom sheet with a title and a vertical wheel of strings. Cancel just closes it, and complete
 * passes the selected string to an OnCompleteListener before closing. When a listener is set,
 * setDateSet must be called before complete is tapped, because the complete handler reads the text
 * through wheelAdapter.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdatix.common.R;
import com.obdatix.common.component.wheel.WheelVerticalView;

import app.dialog.share.wheel.ArrayWheelAdapter;
import app.tracking.ClickTracker;

public class CommonBottomDialog extends BottomSheetDialog {
    public TextView cancelView;
    public TextView titleView;
    public TextView completeView;
    public WheelVerticalView wheelView;
    public ArrayWheelAdapter<String> wheelAdapter;
    public OnCompleteListener completeListener;

    public CommonBottomDialog(@NonNull Context context) {
        this(context, 0);
    }

    public CommonBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public CommonBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_complain_bottom);

        cancelView = findViewById(R.id.cancel);
        titleView = findViewById(R.id.tv_title);
        completeView = findViewById(R.id.complete);
        wheelView = findViewById(R.id.wvv);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                dismiss();
            }
        });
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (completeListener != null) {
                    // Reads the text at the wheel's current position, so the reported value is the
                    // item shown as selected.
                    completeListener.onComplete(wheelAdapter.getItemText(wheelView.getCurrentItem()).toString());
                }
                dismiss();
            }
        });
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes to the layout's own title view.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDateSet(@NonNull String[] items) {
        // A new adapter resets the selection to the first item, so any setChoosItem choice has to
        // be made again after this.
        wheelAdapter = new ArrayWheelAdapter<>(getContext(), items);
        wheelView.setViewAdapter(wheelAdapter);
        if (wheelAdapter.getItemsCount() >= 0) {
            wheelView.setCurrentItem(0);
        }
    }

    public void setBottomListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setChoosItem(int chooseItem) {
        if (null != wheelView) {
            wheelView.setCurrentItem(chooseItem);
        }
    }


    public interface OnCompleteListener {
        void onComplete(String data);
    }
}
