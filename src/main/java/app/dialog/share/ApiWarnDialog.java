/*
 * Shows a full-screen popup with an image code loaded from a signed URL and an input box for
 * typing that code. The close view dismisses the popup, the change view reloads the image, and
 * submit hands the trimmed input to the CodeCallback set by setCodeCallBack. refresh swaps the
 * phone number so the same popup can be reused. verifyCode posts a code to the server and closes
 * the popup on response code 4000.
 */
package app.dialog.share;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.api2.CommonApiService;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.lib.image.ImageLoaderHolder;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;
import app.util.AppUtil;
import app.util.ServerConfig;
import app.util.StringUtil2;
import app.util.ToastUtil2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApiWarnDialog extends PopupWindow implements View.OnClickListener {
    public Context context;
    public View contentView;
    public ImageView codeImage;
    public TextView submitView;
    public TextView changeCodeView;
    public ImageView closeView;
    public EditText codeInput;
    public String phone;
    public CodeCallback callback;

    public interface CodeCallback{
       void onCodeCallBack(String code);
    }

    public ApiWarnDialog(Context context, String phone) {
        this.context = context;
        this.phone = phone;
        contentView = LayoutInflater.from(context).inflate(R.layout.common_fragment_dialog_api_warn, null);
        setContentView(contentView);
        setClippingEnabled(false);
        // The resize mode makes the window shrink rather than be covered when the soft keyboard
        // opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, together with outside touch and focus, lets the back key and
        // outside touches dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        // This must come after setContentView, because initViews looks its views up in
        // contentView.
        initViews();


    }

    /**
     * sign is the MD5 of appKey, the millisecond time and version joined with no separator. For
     * example, time 1234 gives the key followed by "12341.1.1". Because the time changes between
     * calls, a later call normally yields a different URL, and the change-code view relies on
     * that.
     */
    public static String buildImageUrl(Context context, String phone){
        long time = new Date().getTime();
        String appKey = "YOUR_APP_KEY";
        String version = "1.1.1";
        String deviceId = AppUtil.getIMEI(context);
        StringBuilder signSource = new StringBuilder(appKey);
        signSource.append(time);
        signSource.append(version);
        String md5 = StringUtil2.stringToMD5(signSource.toString());
        // The host comes from remote config "ApiHost", falling back to ServerConfig.apiBaseUrl.
        String url = RemoteConfig.getValue("ApiHost", ServerConfig.apiBaseUrl) + "accountCenter/account/V2/image/code?" + "appKey=" + appKey +
                "&version=" + version + "&deviceId=" + deviceId + "&timestamp=" + time + "&sign=" + md5 + "&mobile=" + phone;
        return url;
    }

    private void initViews(){
        codeImage = (ImageView) contentView.findViewById(R.id.siv_api_code);
        submitView = (TextView) contentView.findViewById(R.id.tv_api_submit);
        closeView = (ImageView) contentView.findViewById(R.id.iv_api_close);
        codeInput = (EditText) contentView.findViewById(R.id.et_api);
        changeCodeView = (TextView) contentView.findViewById(R.id.tv_change_code);
        // The first image is requested as soon as the views are found, using the phone number
        // passed to the constructor.
        ImageLoaderHolder.getLoader().displayImage(codeImage, buildImageUrl(context, phone));

        closeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        changeCodeView.setOnClickListener(this);


    }

    /**
     * Sends the code under the key imageCode. Response code 4000 closes the popup, any other code
     * shows the server's message as a toast, and errors fall through to BaseObserver's handling.
     */
    private void verifyCode(String code){
        Map<String, String> params = new HashMap<>();
        params.put("imageCode", code);
        ApiFactory.create(CommonApiService.class).verifyWarnCode(params).compose(new ErrorHandlingSubscriber<>(context))
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 4000) {
                            ApiWarnDialog.this.dismiss();
                        } else {
                            ToastUtil2.showCustomizeToast(ApiWarnDialog.this.context, baseResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == closeView){
            dismiss();
        } else if (v == changeCodeView){
            ImageLoaderHolder.getLoader().displayImage(codeImage, buildImageUrl(context, phone));
        } else if (v == submitView){
            String code = codeInput.getText().toString().trim();
            // When StringUtil2.isEmpty accepts the trimmed input, a toast is shown and the
            // callback is skipped.
            if (StringUtil2.isEmpty(code)){
                ToastUtil2.showCustomizeToast(context, "请输入验证码");
                return;
            }

            // Without a callback, submit does nothing. The popup is never dismissed here, so
            // closing it is left to the callback or the close view.
            if (callback != null){
                callback.onCodeCallBack(code);
            }

        }
    }

    /**
     * Stores the new phone number first so that later change-code reloads use it. It then reloads
     * the image and clears any typed code.
     */
    public void refresh(String phone){
        this.phone = phone;
        if (codeImage != null){
            ImageLoaderHolder.getLoader().displayImage(codeImage, buildImageUrl(context, phone));
        }
        if (codeInput != null){
            codeInput.setText("");
        }
    }

    public void setCodeCallBack(CodeCallback callBack){
        callback = callBack;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
