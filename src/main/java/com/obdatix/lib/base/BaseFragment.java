/*
 * Fragment base that derives one visibility flag from lifecycle, attach state, hidden state and
 * the user-visible hint, and reports each change through onVisibilityChanged. Every trigger
 * funnels into updateVisibility, which recomputes the real state from isVisibleNow using the
 * shared resumed and fragmentVisible fields. It also starts page-load timing in onCreate and feeds
 * the view to a monitor, keeps one loading dialog, and offers RxJava transformers that check the
 * network at subscription time. Fragments are switched through back stack transactions, and
 * permission requests use a lazily created helper that also receives the results.
 */
package com.obdatix.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.log.QtsLogger;
import e.g0.h.common.PermissionHelper;
import e.g0.h.common.permission.PermissionCallback;
import modules.common.support.helper.metrics.PageSpeedTask;
import e.g0.h.common.metrics.ViewMetrics;
import app.util.NetworkUtils;
import app.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Fragment基类，提供可见性回调、加载框、网络检查、fragment跳转和权限申请
 */
@Deprecated
public abstract class BaseFragment extends RxLifecycleFragment implements View.OnAttachStateChangeListener {
    public static final String TAG = BaseFragment.class.getSimpleName();
    public PageSpeedTask pageSpeedTask;
    public ViewMetrics fragmentMonitor;

    /**
     * Set only through setResumed from onResume and onPause; one of the three conditions in
     * isVisibleNow.
     */
    public boolean resumed = false;
    /**
     * Last state reported to onVisibilityChanged; it starts false, so the first real show fires
     * the callback.
     */
    public boolean fragmentVisible = false;
    public LoadingDialog loadingDialog;
    public PermissionHelper permissionHelper;

    /**
     * 处理当前的可见状态是否变化
     * @param isVisible 是否可见
     */
    private void updateVisibility(boolean isVisible) {
        // A request equal to the current flag is dropped; otherwise the requested value is only a
        // hint and the real state comes from isVisibleNow. Example: onAttach asks for true while
        // resumed is false, isVisibleNow gives false, equal to the flag, so nothing fires;
        // onResume then asks for true, all three checks pass and onVisibilityChanged(true) runs;
        // onPause asks for false and onVisibilityChanged(false) follows.
        if (isVisible == fragmentVisible) {
            return;
        }
        boolean newVisibility = isVisibleNow();
        if (newVisibility != fragmentVisible) {
            fragmentVisible = newVisibility;
            onVisibilityChanged(fragmentVisible);
        }
    }

    public boolean isVisibleNow() {
        boolean userHint = getUserVisibleHint();
        // super.isVisible also requires the fragment to be added and not hidden, so a fragment
        // hidden by forward counts as invisible.
        boolean fragVisible = super.isVisible();
        return resumed && fragVisible && userHint;
    }

    /**
     * 子类现在是否可见的通知方法
     * @param isVisible 是否可见
     */
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QtsLogger.i(getClass().getName());
        // 启动页面加载性能检测
        pageSpeedTask = PageSpeedTask.createPageSpeedMeterTask(this);
        fragmentMonitor = new ViewMetrics();
        pageSpeedTask.recordStep("onAttach");
        fragmentMonitor.fragmentDrawListener(pageSpeedTask);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once per created view and removed on detach, so a recreated view is not
        // listened to twice.
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        updateVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        updateVisibility(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when onCreateView returned no view.
        if (getView() != null)
            fragmentMonitor.fragmentActivityCreated(getView());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        updateVisibility(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        setResumed(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setResumed(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can arrive before the fragment is resumed; isVisibleNow then keeps the flag false until
        // onResume.
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding through forward with isRetainSelfView true lands here with hidden true and
        // reports the fragment invisible.
        updateVisibility(!hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        updateVisibility(false);
    }

    @Override
    public void onDestroyView() {
        if (getView() != null)
            fragmentMonitor.fragmentDestroy(getView());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QtsLogger.i(getClass().getName());
        if (getView() != null)
            fragmentMonitor.fragmentDestroy(getView());
    }

    /**
     * 更新resumed状态并刷新可见性
     * @param resumed 是否处于resumed状态
     */
    public void setResumed(boolean resumed) {
        this.resumed = resumed;
        // Resuming requests true and pausing requests false, and updateVisibility then checks each
        // request against isVisibleNow.
        updateVisibility(this.resumed);
    }

    /****************************************loading dialog begin****************************************/
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // With no context, such as before attach or after detach, nothing is built or shown.
            if (getContext() == null) {
                return;
            }
            loadingDialog = new LoadingDialog.Builder().build(getContext());
        }
        loadingDialog.show();
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            if (getContext() == null) {
                return;
            }
            loadingDialog = new LoadingDialog.Builder().setLoadingMsg(msg).build(getContext());
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field means the next show builds a new dialog, so the message given to
            // showLoadingDialog(msg) takes effect after each dismiss, and a second dismiss does
            // nothing.
            loadingDialog = null;
        }
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /****************************************网络检查加载 begin****************************************/
    /**
     * 订阅前检查网络，无网络时调用showNetBad并取消订阅
     */
    public <T> ObservableTransformer<T, T> checkNet() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        // Runs once per subscription; without network it calls showNetBad(2) and
                        // disposes the subscription it was handed.
                        if (NetworkUtils.isNetAvailable(getContext())) {
                            hideNetBad();
                        } else {
                            showNetBad(2);
                            disposable.dispose();
                        }
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                    }
                });
            }
        };
    }

    /**
     * 同时检查网络和显示加载，完成、出错或取消时关闭加载框
     */
    public <T> ObservableTransformer<T, T> loadingDialogAndCheckNet() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        if (NetworkUtils.isNetAvailable(getContext())) {
                            // The dialog opens only when the network check passes and is closed
                            // on complete, error or dispose.
                            showLoadingDialog();
                            hideNetBad();
                        } else {
                            showNetBad(2);
                            disposable.dispose();
                        }
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Dismissal is wired to complete, error and dispose; since
                        // dismissLoadingDialog clears the field, whichever fires second does
                        // nothing. All streams using this transformer share the one loadingDialog
                        // field.
                        dismissLoadingDialog();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                    }
                }).doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoadingDialog();
                    }
                });
            }
        };
    }

    /**
     * 在执行请求任务前显示无网络界面
     * 需要显示无网络页面，则重写showNetBad（）,并设置断网处理逻辑
     */
    public void showNetBad(int from) {
        //如果需要网络检查，且没有网络，重写此方法处理
    }

    /**
     * 在执行完请求任务后隐藏无网络界面
     */
    public void hideNetBad() {
        //如果需要，重写此方法
    }
    /****************************************网络检查加载 end****************************************/

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    /**
     * 是否已添加、未分离且所属activity仍存活
     */
    public boolean isAddAndAttachSafe() {
        // getActivity is checked for null first so the isDestroyed and isFinishing calls after it
        // never run on null.
        return null != getActivity() && isAdded() && !isDetached() && !getActivity().isDestroyed() &&
                !getActivity().isFinishing();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.dealPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /****************************************fragment跳转与权限 begin****************************************/
    /**
     * 在当前容器中显示下一个fragment并加入回退栈
     * @param fragment 要显示的fragment
     * @param isRetainSelfView true（只隐藏，不做ondestroyview操作）；false(不隐藏，做ondestroyview操作)
     */
    public void forward(BaseFragment fragment, boolean isRetainSelfView) {
        // getId is the container this fragment was added to, so the next fragment goes into the
        // same container with an unnamed back stack entry.
        forward(getId(), fragment, null, isRetainSelfView);
    }

    /**
     * 显示下一个fragment并加入回退栈
     * @param id 希望显示Fragment的布局资源id
     * @param fragment 要显示的fragment
     * @param tag  回退栈的名称
     * @param isRetainSelfView 是否保留自身view
     * true（只隐藏，不做ondestroyview操作）；false(不隐藏，做ondestroyview操作)
     */
    public void forward(int id, BaseFragment fragment, String tag, boolean isRetainSelfView) {
        if (getFragmentManager() == null) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // hide plus add leaves this view alive under the new fragment, so going back shows it
        // again with its state intact; replace removes this fragment and destroys its view.
        if (isRetainSelfView) {
            ft.hide(this);
            ft.add(id, fragment);
        } else {
            ft.replace(id, fragment);
        }
        ft.addToBackStack(tag);
        // Allows committing after the state is saved, at the cost of this change being lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 弹出回退栈，回到上一个fragment
     */
    public void backward() {
        if (getFragmentManager() == null) {
            return;
        }
        // Pops asynchronously, undoing the last forward transaction; without a fragment manager
        // this does nothing.
        getFragmentManager().popBackStack();
    }

    /**
     * 申请权限
     * @param permissions 权限
     * @param permissionResult 回调
     */
    public void requestRunPermisssion(String[] permissions, PermissionCallback permissionResult) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }
        // Requests through the hosting activity; results come back through
        // onRequestPermissionsResult above once this helper exists.
        permissionHelper.requestRunPermisssion(getActivity(), permissions, permissionResult);
    }
    /****************************************fragment跳转与权限 end****************************************/
}
