/*
 * Gives a fragment the page state overlay and loading dialog that PageActivity has, but the
 * overlay can only be built once the fragment has a root view that is a ViewGroup; before that
 * setPageState does nothing. onPause stamps the time and onResume compares it with
 * refreshIntervalMillis, ten minutes by default, to call the empty pageResumeNeedRefresh hook. The
 * dialog is dismissed together with the view in onDestroyView.
 */
package com.obdatix.common.commonpage;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obdatix.common.commonpage.control.PageStateControl;
import com.obdatix.lib.base.BaseFragment;

import app.common.base.widget.LoadingDialog;

/**
 * 带页面状态（加载中、空数据、无网络、错误）和加载框的Fragment
 */
public class PageFragment extends BaseFragment {

    /**
     * 页面离开超过这个时间（毫秒）后回来需要刷新
     */
    public long refreshIntervalMillis = 1000L * 60 * 10L;
    /**
     * Stays 0 until the first pause, which keeps the first onResume from counting as a return.
     */
    public long lastPauseTime = 0L;

    @Nullable
    private PageStateControl pageStateControl;
    @Nullable
    private LoadingDialog loadingDialog;

    /**
     * 设置显示页面状态的容器
     */
    public void setPageStateView(ViewGroup stateContainer) {
        pageStateControl = new PageStateControl(stateContainer, stateContainer.getContext());
    }

    /**
     * Created over the fragment's root view when no container was set; null before the view
     * exists.
     */
    @Nullable
    public PageStateControl getPageStateControl() {
        if (pageStateControl == null && getView() instanceof ViewGroup) {
            setPageStateView((ViewGroup) getView());
        }
        return pageStateControl;
    }

    /**
     * 切换页面状态，取值见PageStateControl.STATE_*
     */
    public void setPageState(int state) {
        PageStateControl control = getPageStateControl();
        if (control != null) {
            control.setPageState(state);
        }
    }

    /**
     * 页面是否处于正常状态（没有显示无网络、错误、空数据或加载中）
     */
    public boolean isPageStateResume() {
        // Also true when no control exists yet, so a page whose overlay was never built counts as
        // normal.
        return pageStateControl == null || pageStateControl.getPageStates() == PageStateControl.STATE_NONE;
    }

    /**
     * 显示加载框，文字用布局里的默认文字
     */
    public void showDialogLoading() {
        showDialogLoading(null);
    }

    public void showDialogLoading(@Nullable String message) {
        // Without an attached context no dialog can be built, so the call is dropped.
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // A null message keeps the text the dialog already shows, which after an earlier call is
        // that earlier message, not the layout default.
        if (message != null) {
            loadingDialog.setDialogText(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideDialogLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Like AbsMonitorActivity: only a resume after a pause longer than the interval refreshes.
        if (lastPauseTime > 0 && System.currentTimeMillis() - lastPauseTime > refreshIntervalMillis) {
            // With the default 600000 ms, a return 11 minutes after the pause refreshes and one
            // after 9 minutes does not.
            pageResumeNeedRefresh();
        }
    }

    /**
     * 页面重新onResume需要刷新，使用方式重新加载数据等
     */
    public void pageResumeNeedRefresh() {
    }

    @Override
    public void onDestroyView() {
        hideDialogLoading();
        super.onDestroyView();
    }
}
