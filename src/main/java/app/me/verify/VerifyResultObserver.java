/*
 * Handles a verification response for UserVerifyActivity. Each response shows its message as a
 * short toast. A successful response with code 4056 also opens UserAuthActivity and finishes the
 * current screen. On completion, the activity's loading dialog is dismissed.
 */
package app.me.verify;

import android.content.Context;

import com.obdatix.customer.me.ui.UserAuthActivity;
import com.obdatix.customer.me.ui.UserVerifyActivity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;
import app.util.ActivityUtil;
import app.util.ToastUtil2;

public class VerifyResultObserver extends BaseObserver<BaseResponse> {

    public final UserVerifyActivity activity;
    public VerifyResultObserver(UserVerifyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNext(BaseResponse response) {
        if (response.getSuccess()){
            // Only a successful response with this code moves to the auth screen; any other code
            // just shows its message.
            if (response.getCode().intValue() == 4056){
                ToastUtil2.showShortStr(response.getMsg());
                // The auth screen is started before finish, so it replaces the verify screen.
                ActivityUtil.startActivity(activity, UserAuthActivity.class);
                activity.finish();
            }else {
                ToastUtil2.showShortStr(response.getMsg());
            }
        }else {
            ToastUtil2.showShortStr(response.getMsg());
        }
    }
}
