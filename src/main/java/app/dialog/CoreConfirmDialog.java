/*
 * CommonDialog variant with its own layout plus a close icon that always dismisses, without
 * calling the ButtonListener. Unlike CommonConfirmDialog it keeps the content view's layout
 * visibility for empty content and leaves the window size to the theme.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdatix.common.R;
import com.obdatix.common.view.IconFontTextView;

import app.tracking.ClickTracker;

/**
 * 带关闭按钮的通用确认dialog
 */
public class CoreConfirmDialog extends CommonDialog {
    public IconFontTextView closeButton;

    public CoreConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_dialog_confirm;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs from the CommonDialog constructor, so the close button is bound before initDataOnce
        // can attach its handler.
        closeButton = findViewById(R.id.iftClose);
    }

    @Override
    public void initDataOnce(String title, String content, String cancelBtn, String okBtn, final ButtonListener buttonListener) {
        super.initDataOnce(title, content, cancelBtn, okBtn, buttonListener);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
    }
}
