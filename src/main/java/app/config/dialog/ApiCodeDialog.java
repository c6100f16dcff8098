/*
 * A dialog with an image code, an input field and three buttons: close, load a new image, and
 * submit. refresh sets the phone number, loads its image and clears the input; the change button
 * loads another image for the same number; submit trims the input and passes a non-empty code to
 * the callback.
 */
package app.config.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdatix.common.R;

import app.dialog.share.ApiWarnDialog;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import app.util.StringUtil2;
import app.util.ToastUtil2;

/**
 * Image code dialog of the SMS code pages: shows the image code for a phone number and passes the
 * entered code to the callback, which sends the SMS with it.
 */
public class ApiCodeDialog extends Dialog implements View.OnClickListener {
    public ImageView codeImage;
    public EditText codeInput;
    public String phone;
    /**
     * May be null; a submit then validates the code but passes it nowhere.
     */
    public CodeCallback callback;

    public interface CodeCallback {
        void onCodeCallBack(String code);
    }

    public ApiCodeDialog(Context context) {
        super(context);
        setContentView(R.layout.common_fragment_dialog_api_warn);
        codeImage = findViewById(R.id.siv_api_code);
        codeInput = findViewById(R.id.et_api);
        findViewById(R.id.iv_api_close).setOnClickListener(this);
        findViewById(R.id.tv_api_submit).setOnClickListener(this);
        findViewById(R.id.tv_change_code).setOnClickListener(this);
    }

    public void setCodeCallBack(CodeCallback callBack) {
        callback = callBack;
    }

    /**
     * Loads a new image for the phone number and clears the input.
     */
    public void refresh(String phone) {
        // The phone number is kept so the change button can fetch a new image for it.
        this.phone = phone;
        ImageLoaderHolder.getLoader().displayImage(codeImage, ApiWarnDialog.buildImageUrl(getContext(), phone));
        // The old entry is cleared because it belonged to the previous image.
        codeInput.setText("");
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Ids are compared to the three clicked views; anything else is treated as submit.
        if (v.getId() == R.id.iv_api_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_change_code) {
            // Reloads the image for the stored number and leaves the input as it is; before
            // refresh the number is null.
            ImageLoaderHolder.getLoader().displayImage(codeImage, ApiWarnDialog.buildImageUrl(getContext(), phone));
        } else {
            String code = codeInput.getText().toString().trim();
            // An empty or all-space entry shows a toast asking for the code and stops here.
            if (StringUtil2.isEmpty(code)) {
                ToastUtil2.showCustomizeToast(getContext(), "请输入验证码");
                return;
            }
            // The dialog stays open after a submit; closing it is left to the callback.
            if (callback != null) {
                callback.onCodeCallBack(code);
            }
        }
    }
}
