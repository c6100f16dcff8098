/*
 * Loads and shows one task's detail for a view, then serves that screen's actions: applying for
 * the task, loading recommended tasks, tickets and extra jump resources, opening related screens,
 * and sharing. start reads taskBaseId and taskApplyId from the bundle and calls getNetData, which
 * fetches the detail by taskApplyId and caches it in taskDetail. jumpToTaskDetail, jumpToTaskLink
 * and showShare read that cached detail, so they depend on the load having succeeded. Each request
 * passes through ErrorHandlingSubscriber and the view's lifecycle binding. showShare registers a
 * broadcast receiver that onDestroy unregisters.
 */
package app.task.presenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.route.AppRouter;
import app.share.ShareHelper2;
import app.task.api.NewTaskApi;
import app.task.api.TaskApplyApi;
import app.task.api.TaskCenterApi;
import app.task.ticket.TaskHomeContract;
import app.util.MeiqiaHelper;
import app.util.NetworkUtils;
import app.util.ToastUtil2;
import e.g0.h.common.presenter.BasePresenter;
import router.util.BundleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务详情页本页
 *
 */
public class TaskDetailPresenter extends BasePresenter<TaskHomeContract.TaskHomeView> implements TaskHomeContract.TaskHomePresenter {

    public TaskCenterApi taskApi;

    /**
     * Set only when the detail request returns data; stays null before that.
     */
    public TaskDetailBean taskDetail;

    /**
     * Created lazily on the first share and released in onDestroy; null means no receiver is
     * registered.
     */
    public BroadcastReceiver shareReceiver;

    /**
     * Set first from the start bundle (0 when the key is absent), then replaced by the id of the
     * loaded detail.
     */
    public long taskBaseId;

    /**
     * Read from the start bundle and sent as the key of the detail request; 0 when the bundle
     * lacks it or is null.
     */
    public long taskApplyId;

    public TaskDetailPresenter(TaskHomeContract.TaskHomeView view) {
        super(view);
        taskApi = ApiFactory.create(TaskCenterApi.class);
    }

    @SuppressLint("CheckResult")
    @Override
    public void applyTask(long taskBaseId, long ticketDetailId, long activityId) {
        Map<String, String> param = new HashMap<>();
        param.put("taskBaseId", String.valueOf(taskBaseId));
        param.put("deviceOS", "Android");
        // -1 marks "no activity": the key is left out of the request rather than sent as "-1".
        if (activityId != -1) {
            param.put("activityId", String.valueOf(activityId));
        }
        // The same -1 rule applies to the ticket, so applying without a ticket sends only
        // taskBaseId, deviceOS and any activityId.
        if (ticketDetailId != -1) {
            param.put("ticketDetailId", String.valueOf(ticketDetailId));
        }
        ApiFactory.create(TaskApplyApi.class).applyTask(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<TaskApplyBean>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> response) {
                        // Four outcomes: success with code 4000 shows the apply result; success
                        // with another code toasts the message; failure with code 4009 opens the
                        // limit dialog with the server message; any other failure toasts the
                        // message.
                        if (response.getSuccess()) {
                            if (response.getCode() == 4000) {
                                // 报名成功
                                view.showApplyResult(response.getData());
                            } else {
                                ToastUtil2.showShortStr(response.getMsg());
                            }
                        } else {
                            if (response.getCode() == 4009) {
                                view.showLimitDialog(response.getMsg());
                            } else {
                                ToastUtil2.showShortStr(response.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void contractService() {
        MeiqiaHelper.getInstance().toMeiqia(view.getActivity());
    }

    @SuppressLint("CheckResult")
    @Override
    public void getNetData() {
        // Without a network the request is never made: a toast is shown and the view switches to
        // error state 2, the same state used when the request fails.
        if (!NetworkUtils.isNetWork(view.getViewActivity())) {
            ToastUtil2.init(view.getViewActivity());
            ToastUtil2.showShortStr(R.string.connect_server_fail_retry);
            view.showErrorFrag(2);
            return;
        }
        Map<String, String> param = new HashMap<>();
        // Uses the id stored by start; string concatenation turns 0 into "0" rather than omitting
        // the key.
        param.put("taskApplyId", taskApplyId + "");
        taskApi.getTaskDetail(param)
                .compose(new ErrorHandlingSubscriber<>(view.getActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<TaskDetailBean>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handler runs, progress is hidden here as well, since
                        // onComplete is not called once onError has fired.
                        super.onError(e);
                        view.hideProgress();
                        view.showErrorFrag(2);
                    }

                    @Override
                    public void onNext(TaskDetailBean data) {
                        // A Fragment view that is detached, not added, or whose activity is gone
                        // or closing drops the result, so no UI is touched on a dead screen.
                        if (view instanceof Fragment) {
                            Fragment fragment = (Fragment) view;
                            if (fragment.isDetached() || !fragment.isAdded() ||
                                    fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed()) {
                                return;
                            }
                        }
                        if (null != data) {
                            // Caching the detail and its base id is what enables jumpToTaskDetail,
                            // jumpToTaskLink and showShare.
                            taskDetail = data;
                            taskBaseId = data.taskBaseId;
                            view.showTaskDetail(data);
                        } else {
                            // A result without data shows error state 3, distinct from the state 2
                            // used for no network or request errors.
                            view.showErrorFrag(3);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getRecommandTask(long taskBaseId) {
        Map<String, String> param = new HashMap<>();
        // Always asks for the first page of ten, with no progress indicator on this call.
        param.put("pageNum", "1");
        param.put("pageSize", "10");
        param.put("taskBaseId", String.valueOf(taskBaseId));
        ApiFactory.create(TaskApplyApi.class).getRecommandTask(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<TaskListBean>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(TaskListBean data) {
                        view.showRecommendTask(data);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getSimplifyResource() {
        HashMap<String, String> param = new HashMap<>();
        // Sends an empty parameter map; the returned list goes to the view as is.
        ApiFactory.create(NewTaskApi.class).getSimplifyResource(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<List<JumpEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(List<JumpEntity> data) {
                        view.showSimplifyResource(data);
                    }
                });
    }


    @SuppressLint("CheckResult")
    @Override
    public void getTicketList(long taskBaseId) {
        Map<String, String> param = new HashMap<>();
        param.put("taskBaseId", String.valueOf(taskBaseId));
        // Unlike the recommended list, this call shows progress while loading.
        ApiFactory.create(TaskApplyApi.class)
                .getTicketList(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<List<TicketBean>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(List<TicketBean> data) {
                        view.showTicketList(data);
                    }
                });
    }

    @Override
    public void jumpToList() {
        AppRouter.SmallTaskRoutes.routerToHome(view.getViewActivity());
    }

    @Override
    public void jumpToTaskDetail() {
        // Requires a loaded detail with a non-zero base id; the id passed on is the field copied
        // from that detail in getNetData.
        if (taskDetail != null && taskDetail.taskBaseId != 0) {
            AppRouter.SmallTaskRoutes.routerToTaskDetail(view.getViewActivity(), taskBaseId);
        } else {
            ToastUtil2.showShortStr(R.string.extras_error);
        }
    }

    @Override
    public void jumpToTaskLink() {
        // Reads externalUrl from the cached detail, so it must follow a successful getNetData.
        AppRouter.WebRoutes.routeToBaseWebActivity(view.getActivity(), taskDetail.externalUrl);
    }

    @Override
    public void onDestroy() {
        if (shareReceiver != null) {
            // Cleared after unregistering so a repeated onDestroy does not unregister the same
            // receiver twice.
            view.getActivity().unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    @Override
    public void showShare() {
        ArrayList<String> platFormList = new ArrayList<>();
        platFormList.add("WECHAT");
        platFormList.add("WECHAT_FRIENDS");
        // Sharing needs the loaded detail and its share data; otherwise a failure toast is shown
        // and no receiver is registered.
        if (taskDetail == null || taskDetail.ticketShareVO == null) {
            ToastUtil2.showShortStr("分享失败");
            return;
        }
        // The logo and title appear twice, first with shareContent and shareUrl, then with
        // content, qrCode and the task base id.
        ShareHelper2.showShare(view.getActivity(), taskDetail.ticketShareVO.shareLogo, taskDetail.ticketShareVO.shareTitle, taskDetail.ticketShareVO.shareContent,
                taskDetail.ticketShareVO.shareUrl, false, platFormList, true,
                taskDetail.ticketShareVO.miniAppShare, taskDetail.taskBaseId, true, taskDetail.ticketShareVO.shareLogo,
                taskDetail.ticketShareVO.shareTitle, taskDetail.ticketShareVO.content,
                taskDetail.ticketShareVO.qrCode);
        //分享广播
        if (shareReceiver == null) {
            // Built only on the first share; later calls reuse the registered receiver, which
            // onDestroy must unregister.
            shareReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("shareClick");
            view.getActivity().registerReceiver(shareReceiver, filter);
        }
    }

    @Override
    public void start(Bundle bundle) {
        if (bundle != null) {
            // Missing keys fall back to 0; with a null bundle both ids keep their previous values.
            taskBaseId = BundleUtils.parse(bundle, "taskBaseId", 0);
            taskApplyId = BundleUtils.parse(bundle, "taskApplyId", 0);
        }
        // Loads the detail in every case, even when no bundle was given.
        getNetData();
    }
}
