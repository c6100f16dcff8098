/*
 * General dialog with optional title, content, cancel and positive buttons, configured by
 * initDataOnce after construction. The constructor calls the overridable getLayoutId and
 * initViews, so subclasses swap the layout and bind extra views; show reports each display to the
 * ButtonListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.common.R;

import app.tracking.ClickTracker;

/**
 * 通用dialog
 */
public class CommonDialog extends Dialog {
  public TextView titleView, contentView;
  public TextView cancelButton, positiveButton;
  public ButtonListener listener;

  public CommonDialog(@NonNull Context context) {
    super(context, R.style.basedialog);
    setContentView(getLayoutId());
    initViews();
  }

  public int getLayoutId() {
    return R.layout.core_dialog_common;
  }

  public void initViews() {
    titleView = findViewById(R.id.dialog_tv_title);
    contentView = findViewById(R.id.dialog_tv_content);
    cancelButton = findViewById(R.id.tv_btn1);
    positiveButton = findViewById(R.id.tv_btn3);
  }

  /**
   * Only non-empty strings make their view visible and set its text; an empty string leaves that
   * view as the layout defines it. A null listener keeps any earlier one for the show callback,
   * while the positive button uses the listener passed in this call.
   */
  public void initDataOnce(String title, String content, String cancelBtn, String okBtn, final ButtonListener buttonListener) {
    if (buttonListener != null) {
      this.listener = buttonListener;
    }
    //标题
    if (!TextUtils.isEmpty(title)) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(title);
    }
    //内容
    if (!TextUtils.isEmpty(content)) {
      contentView.setVisibility(View.VISIBLE);
      contentView.setText(content);
    }
    //取消按钮
    if (!TextUtils.isEmpty(cancelBtn)) {
      cancelButton.setText(cancelBtn);
      cancelButton.setVisibility(View.VISIBLE);
      // Cancel just dismisses; it has no callback.
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClickTracker.onClick(v);
          dismiss();
        }
      });
    }
    //确定按钮
    if (!TextUtils.isEmpty(okBtn)) {
      positiveButton.setText(okBtn);
      positiveButton.setVisibility(View.VISIBLE);
      positiveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClickTracker.onClick(v);
          // Null here means this call passed no listener; the tap is tracked and the dialog stays
          // open.
          if (buttonListener == null) {
            return;
          }
          buttonListener.onPositiveBtnClick(CommonDialog.this);
        }
      });
    }

  }


  @Override
  public void show() {
    super.show();
    // Runs on every show call, including one on an already-showing dialog; nothing is reported if
    // no listener has been set.
    showTrace();
  }

  public void showTrace() {
    if (listener != null) {
      listener.onPositiveBtnShow(this);
    }
  }

  public interface ButtonListener {

    void onPositiveBtnClick(CommonDialog dialog);

    void onPositiveBtnShow(CommonDialog dialog);

  }
}
