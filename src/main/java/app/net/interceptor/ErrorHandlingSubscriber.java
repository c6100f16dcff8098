/*
 * Wraps retrofit response streams by first dropping responses whose screen is gone, then handing
 * them to ObservableRequestTransformer with this subclass's code rules. Code 4004 is treated as an
 * invalid login, 4009 as a blacklist, and any code other than 4000 as an error. loginInvalid
 * uploads a network log entry, then on the UI thread clears stored users through a routed provider
 * and shows a toast. blackListInvalid shows at most one dialog over the top activity and records
 * an exposure event.
 */
package app.net.interceptor;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.component.me.api.provider.IUserInfoUpdateProvider;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.common.base.widget.BlacklistDialog;
import app.http.transform.ObservableRequestTransformer;
import e.g0.h.common.log.LogUploader;
import app.util.LoginUtil;
import app.util.ThreadUtils;
import app.util.ToastUtil2;
import app.util.TopActivityBase;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.ref.WeakReference;

import retrofit2.Response;
public class ErrorHandlingSubscriber<T extends Response<R>, R extends BaseResponse> extends ObservableRequestTransformer<T, R> {

    /**
     * Held weakly so that queued callbacks do not keep a screen alive; each use reads it again,
     * since it may be cleared at any time.
     */
    public WeakReference<Context> contextRef2;

    public ErrorHandlingSubscriber(Context context) {
        super(context);
        this.contextRef2 = new WeakReference<>(context);
    }

    @Override
    public ObservableSource<R> apply(Observable<T> upstream) {
        // If the context is already gone, no filter is added and responses pass through
        // unfiltered.
        if (contextRef2.get() != null) {
            upstream = upstream.filter(new ActivityAliveFilter<>(contextRef2.get()));
        }
        return super.apply(upstream);
    }

    @Override
    public boolean isLoginInvalid(Integer code, String msg, Boolean enhance) {
        // Comparing the Integer with an int literal unboxes it, so the check compares values
        // rather than object identity.
        return code != null && code == 4004;
    }

    @Override
    public void loginInvalid() {
        LogGroup log = new LogGroup("topic", "network");
        Log content = new Log();
        content.PutContent("startTime", String.valueOf(System.currentTimeMillis()));
        content.PutContent("platform", "android");
        content.PutContent("netErrorInfo", ">>>> 4004 请重新登录");
        try {
            log.PutLog(content);
            LogUploader.updateLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadUtils.INSTANCE.ui(new Runnable() {
            @Override
            public void run() {
                // Clears users and shows the toast only while the context is reachable and
                // LoginUtil still reports a logged-in user.
                if (contextRef2.get() != null && !LoginUtil.isLogout(contextRef2.get())) {
                    // The provider is looked up by route path; if it is missing or of another
                    // type, only the toast is shown.
                    Object provider = ARouter.getInstance().build("/login/updateUserInfo").navigation();
                    if (provider instanceof IUserInfoUpdateProvider) {
                        ((IUserInfoUpdateProvider) provider).clearAllUserByOver(contextRef2.get());
                    }
                    ToastUtil2.showShortStr("请重新登录");
                }
            }
        });
    }

    @Override
    public boolean isErrorResponse(Integer errCode, String errMsg, Boolean success) {
        // E.g. 4000 gives false, 4004 gives true, and null gives false.
        return errCode != null && errCode != 4000;
    }

    @Override
    public boolean isBlackList(Integer errCode, String errMsg, Boolean success) {
        return errCode != null && errCode == 4009;
    }

    @Override
    public void blackListInvalid(String title, String desc) {
        ThreadUtils.INSTANCE.ui(() -> {
            Activity activity = TopActivityBase.getTopActivity();
            // topActivityFlag is set after show and cleared on dismiss, so while one dialog is up,
            // further 4009 responses show nothing.
            if (null != activity && !activity.isDestroyed() && !activity.isFinishing()
                    && !TopActivityBase.topActivityFlag) {
                BlacklistDialog blacklistDialog = new BlacklistDialog(activity);
                blacklistDialog.setDialogText(title, desc);
                blacklistDialog.setOnDismissListener(dialogInterface -> TopActivityBase.topActivityFlag = false);
                blacklistDialog.show();
                TopActivityBase.topActivityFlag = true;
                //黑名单曝光埋点
                TraceData traceData = new TraceData(2037L, 1001L, 1L);
                // The exposure event carries the dialog's description as its remark.
                traceData.setRemark(desc);
                TraceDataUtil.INSTANCE.traceExposureEvent(traceData);
            }
        });
    }
}
