/*
 * Fragment counterpart of AbsActivity. It stores the injected presenter and sends progress calls
 * to the loading dialog.
 */
package com.obdatix.lib.base.mvp;

import android.content.Context;

import com.obdatix.lib.base.BaseFragment;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

@Deprecated
public class AbsFragment<T extends Presenter> extends BaseFragment implements PresenterView<T> {
    public T presenter;

    @Override
    public Context getViewActivity() {
        // getContext returns null while the fragment is not attached to a host.
        return getContext();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void withPresenter(T presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String message) {
        showLoadingDialog(message);
    }
}
