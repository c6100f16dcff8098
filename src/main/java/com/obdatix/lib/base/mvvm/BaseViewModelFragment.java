/*
 * Base for page fragments built on BaseViewModel. onCreateView inflates the layout named by
 * getLayoutId. getViewModel fetches a ViewModel scoped to either the fragment or an activity and
 * subscribes to its action LiveData. Codes 6 and 7 show and hide the loading dialog, 2 and 3
 * switch the page to the no-network or error state, and 1 goes to an empty login hook. The error
 * hooks can be overridden, while the getViewModel methods are final, so every ViewModel fetched
 * through them is always observed.
 */
package com.obdatix.lib.base.mvvm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.common.commonpage.control.PageStateControl;

public abstract class BaseViewModelFragment extends PageFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);

    }

    /**
     * 监听ViewModel中MutableLiveData<ActionMessage>的事件
     * <p>
     * 用户也可以自己监听
     */
    private void observeActions(BaseViewModel viewModel) {
        // The observer is bound to the fragment's own lifecycle, not its view's, so it stays
        // active until the fragment is destroyed even if its view is recreated. Codes other than
        // those listed are ignored.
        viewModel.getActionLiveData().observe(this, actionMessage -> {
            if (actionMessage != null) {
                switch (actionMessage.getAction()) {
                    case 6:
                        if (!TextUtils.isEmpty(actionMessage.getMsg())) {
                            showDialogLoading(actionMessage.getMsg());
                        } else {
                            // Unlike the activity, this uses PageFragment's no-argument loading
                            // dialog instead of passing a fixed default text.
                            showDialogLoading();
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
     * requireActivity throws IllegalStateException when the fragment is not attached, so this may
     * only be called while attached. The ViewModel is scoped to this fragment.
     */
    public final <T extends BaseViewModel> T getViewModel(Class<T> viewModelClass) {
        T viewModel = ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(viewModelClass);
        observeActions(viewModel);
        return viewModel;
    }

    /**
     * Scoped to the given activity, so fragments of that activity share one instance, yet each
     * calling fragment adds its own observer, tied to its own lifecycle.
     */
    public final <T extends BaseViewModel> T getViewModel(FragmentActivity activity, Class<T> viewModelClass) {
        T viewModel = ViewModelProviders.of(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(viewModelClass);
        observeActions(viewModel);
        return viewModel;
    }

    /**
     * Return the layout resource id of the content view to be set.
     */
    public abstract int getLayoutId();
}
