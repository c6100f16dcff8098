/*
 * A page activity that gets ViewModels through the Android factory and subscribes to each one's
 * action LiveData. It turns the codes posted by BaseViewModel into loading dialogs and page
 * states. Network and server errors switch the page to the no-network or error state. Login
 * exceptions go to an empty hook that subclasses override.
 */
package com.obdatix.lib.base.mvvm;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.commonpage.control.PageStateControl;

public class BaseViewModelActivity extends PageActivity {

    /**
     * 监听ViewModel中MutableLiveData<ActionMessage>的事件
     * <p>
     * 用户也可以自己监听
     */
    private void observeActions(BaseViewModel viewModel) {
        // The observer is tied to this activity's lifecycle. Each getViewModel call adds another
        // observer, so fetching the same ViewModel class twice makes every message handled twice.
        // Codes other than those listed are ignored.
        viewModel.getActionLiveData().observe(this, actionMessage -> {
            if (actionMessage != null) {
                switch (actionMessage.getAction()) {
                    case 6:
                        // A null or empty message falls back to the fixed default loading text.
                        if (!TextUtils.isEmpty(actionMessage.getMsg())) {
                            showDialogLoading(actionMessage.getMsg());
                        } else {
                            showDialogLoading("加载中");
                        }
                        break;
                    case 7:
                        hideDialogLoading();
                        break;
                    case 1:
                        onLoginException(actionMessage.getMsg());
                        break;
                    case 2:
                        onBadNetworkError();
                        break;
                    case 3:
                        onServerError(actionMessage.getMsg());
                        break;
                }
            }

        });
    }

    public void onBadNetworkError() {
        setPageState(PageStateControl.STATE_NO_NET);
    }

    public void onServerError(String message) {
        setPageState(PageStateControl.STATE_ERROR);
    }

    public void onLoginException(String message) {

    }

    /**
     * The provider returns the same instance for repeated requests with the same class while this
     * activity lives.
     */
    public <T extends BaseViewModel> T getViewModel(Class<T> viewModelClass) {
        T viewModel = ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(viewModelClass);
        observeActions(viewModel);
        return viewModel;
    }

    /**
     * The ViewModel is scoped to the given activity, but the observer still follows this
     * activity's lifecycle.
     */
    public <T extends BaseViewModel> T getViewModel(AppCompatActivity activity, Class<T> viewModelClass) {
        T viewModel = ViewModelProviders.of(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(viewModelClass);
        observeActions(viewModel);
        return viewModel;
    }
}
