/*
 * CommonDialog variant with its own layout and a close icon that always dismisses; it hides the
 * content line when no content is given and widens the window to full width.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdatix.common.R;
import com.obdatix.common.view.IconFontTextView;

import app.tracking.ClickTracker;

/**
 * 带关闭按钮的通用确认dialog
 */
public class CommonConfirmDialog extends CommonDialog {
  public IconFontTextView closeButton;
  
  public CommonConfirmDialog(@NonNull Context context) {
    super(context);
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.common_dialog_confirm;
  }
  
  @Override
  public void initViews() {
    super.initViews();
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
    // The base only ever makes the content view visible, so an empty content string has to be
    // hidden here explicitly.
    if (TextUtils.isEmpty(content))
      contentView.setVisibility(View.GONE);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Applied in onCreate, which runs when the dialog is first shown, so full width and
    // wrap-content height take effect on the created window.
    if (getWindow() != null){
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
