package e.g0.h.common.state;

import androidx.lifecycle.MutableLiveData;

import com.obdatix.disciplehttp.exception.LoginException;

/**
 * Errors come through three separate callbacks: login errors, network errors, and server-side
 * business errors.
 */
public interface LoadingView {
    /**
     * 获取  LiveData
     */
    MutableLiveData<ActionMessage> getActionLiveData();

    /**
     * 显示Loading
     */
    void showLoading();

    /**
     * 显示Loading
     */
    void showLoading(String msg);

    /**
     * 取消Loading
     */
    void dismissLoading();

    /**
     * 登录异常异常
     **/
    void onLoginException(LoginException e);

    /**
     * 网络异常
     *
     * @param e 异常
     */
    void onBadNetworkError(Throwable e);

    /**
     * 业务异常回调
     *
     * @param e msg
     */
    void onServerException(Throwable e);
}
