package com.obdatix.lib.base.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import e.g0.h.common.state.ActionMessage;
import e.g0.h.common.state.LoadingView;

import io.reactivex.Observable;

import retrofit2.Response;
public class BaseViewModel extends AndroidViewModel implements LoadingView {
    /**
     * Holds only the latest action, and an observer that becomes active receives the last one
     * again.
     */
    public MutableLiveData<ActionMessage> actionData = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public MutableLiveData<ActionMessage> getActionLiveData() {
        return actionData;
    }

    /**
     * 异常处理
     */
    public <R extends BaseResponse> Observable<R> handleResponse(Observable<Response<R>> observable) {
        // Turns an Observable of Response<R> into an Observable of R through ErrorHandlingSubscriber.
        return observable.compose(new ErrorHandlingSubscriber<>(getApplication()));
    }

    @Override
    public void showLoading() {
        showLoading("加载中");
    }

    @Override
    public void showLoading(String message) {
        // setValue must run on the main thread. Codes 6, 7, 1, 2 and 3 are what the view-model
        // activity and fragment switch on, so they must stay matched.
        actionData.setValue(ActionMessage.newInstance(6, message));
    }

    @Override
    public void dismissLoading() {
        actionData.setValue(ActionMessage.newInstance(7, null));
    }

    @Override
    public void onLoginException(LoginException exception) {
        actionData.setValue(ActionMessage.newInstance(1, exception.getMsg()));
    }

    @Override
    public void onBadNetworkError(Throwable ex) {
        // getMessage() may be null.
        actionData.setValue(ActionMessage.newInstance(2, ex.getMessage()));
    }

    @Override
    public void onServerException(Throwable ex) {
        actionData.setValue(ActionMessage.newInstance(3, ex.getMessage()));
    }
}
