/*
 * Adds two helpers to an activity: a page state overlay and a single loading dialog. The state
 * control is built lazily over android.R.id.content unless setPageStateView named another
 * container first, and setPageState always goes through that lazy getter. The dialog is created on
 * the first show and then reused, so a repeated show only changes its text. bindUtilDestroy hands
 * out an Rx transformer that ends a stream at the DESTROY event.
 */
package com.obdatix.common.commonpage;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obdatix.common.commonpage.control.PageStateControl;
import com.obdatix.lib.base.mvp.AbsMonitorActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.base.widget.LoadingDialog;

/**
 * 带页面状态（加载中、空数据、无网络、错误）和加载框的Activity
 */
public class PageActivity extends AbsMonitorActivity {

    @Nullable
    private PageStateControl pageStateControl;
    @Nullable
    private LoadingDialog loadingDialog;

    /**
     * 设置显示页面状态的容器
     */
    public void setPageStateView(ViewGroup stateContainer) {
        pageStateControl = new PageStateControl(stateContainer, this);
    }

    /**
     * Created over the activity's content frame when no container was set.
     */
    public PageStateControl getPageStateControl() {
        if (pageStateControl == null) {
            setPageStateView((ViewGroup) findViewById(android.R.id.content));
        }
        return pageStateControl;
    }

    /**
     * 切换页面状态，取值见PageStateControl.STATE_*
     */
    public void setPageState(int state) {
        getPageStateControl().setPageState(state);
    }

    public void showDialogLoading(String message) {
        // A dialog shown over a finishing or destroyed activity has no live window to attach to,
        // so such calls are dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setDialogText(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideDialogLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 请求在页面销毁时结束
     */
    public <T> LifecycleTransformer<T> bindUtilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onDestroy() {
        // Dismissed before super so the dialog does not outlive the activity's window.
        hideDialogLoading();
        super.onDestroy();
    }
}
