/*
 * Loads the task list for either of two top tabs, and checks a single task before opening its demo
 * dialog. getTaskList picks the private-task request or the filtered, paged request by tabType.
 * Both check the success flag and code 4000, then give the view a toast, noData, noNet or the
 * list. getWeChatDemoState and getWeChatDemoApplyState return composed Observables for the caller
 * to subscribe to. performWeChatDemo subscribes itself, fetches the detail and opens the demo
 * dialog only when checkCanApply passes.
 */
package app.task.presenter;

import androidx.annotation.NonNull;

import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.task.api.TaskListApi;
import app.task.ticket.TaskListContract;
import app.util.ToastUtil2;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶部Tab 微信任务/私教任务 列表展示 & 接口请求
 */
public class TaskDemoPresenter extends BasePresenter<TaskListContract.TaskListView2> implements TaskListContract.TaskListPresenter {
    public TaskListApi api;

    public TaskDemoPresenter(TaskListContract.TaskListView2 view) {
        super(view);
        api = ApiFactory.create(TaskListApi.class);
    }

    /**
     * Only tabType chooses the branch: 1 loads the private list and ignores every other argument.
     * Any other value pages through the filtered list, passing sortType on as payType and quantity
     * as category. For example, getTaskList(5, 2, 1, 20, 3, 0) sends payType=2 and category=3.
     */
    @Override
    public void getTaskList(int foreClassifyId, int sortType, int pageNum, int pageSize, int quantity, int tabType) {
        if (tabType == 1){
            queryPrivateTaskList();
        }else {
            queryTaskListByFilter(foreClassifyId, sortType, pageNum, pageSize, quantity);
        }
    }

    /**
     * 查询私教的选择列表
     */
    private void queryPrivateTaskList() {
        final Map<String, String> map = new HashMap<>();
        map.put("deviceOS", "Android");
        // No page parameters are sent, so the private list is shown as one whole page:
        // initTaskList gets true where the filtered list passes the server's isEnd.
        api.getPrivateTaskList(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<List<TaskBean>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<TaskBean>> taskListResp) {
                        // A failed response or any code other than 4000 only shows the message as
                        // a toast; neither noData nor initTaskList is called.
                        if (!taskListResp.getSuccess() || taskListResp.getCode() != 4000) {
                            ToastUtil2.showShortStr(taskListResp.getMsg());
                            return;
                        }
                        List<TaskBean> taskListBean = taskListResp.getData();
                        // A null list and an empty list both give the no-data state.
                        if (taskListBean == null || taskListBean.size() <= 0) {
                            view.noData();
                        } else {
                            view.initTaskList(taskListBean, true);
                        }
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        view.noNet();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    /**
     * 根据筛选条件，查询可报名任务
     */
    private void queryTaskListByFilter(int foreClassifyId, int payType, int pageNum, int pageSize, int category) {
        // sortType is always sent as "0"; the sort value given to getTaskList arrives here as
        // payType and goes out under that key.
        final Map<String, String> map = new HashMap<>();
        map.put("foreClassifyId", String.valueOf(foreClassifyId));
        map.put("sortType", "0");
        map.put("payType", String.valueOf(payType));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("category", String.valueOf(category));
        map.put("deviceOS", "Android");
        api.getTaskList(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    view.showProgress();
                })
                .subscribe(new BaseObserver<BaseResponse<TaskListBean>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskListBean> taskListResp) {
                        if (!taskListResp.getSuccess() || taskListResp.getCode() != 4000) {
                            ToastUtil2.showShortStr(taskListResp.getMsg());
                            return;
                        }
                        TaskListBean taskListBean = taskListResp.getData();
                        // Null data, null results or empty results all show noData; otherwise the
                        // results go to the view together with the server's isEnd flag for paging.
                        if (taskListBean == null || (taskListBean.results == null || taskListBean.results.size() <= 0)) {
                            view.noData();
                        } else {
                            List<TaskBean> taskBeans = taskListBean.results;
                            view.initTaskList(taskBeans, taskListResp.getData().isEnd);

                        }
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        view.noNet();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    /**
     * Neither subscribes nor shows progress: the caller owns the subscription and must read the
     * raw response's success flag and code itself.
     */
    @Override
    public Observable<BaseResponse<TaskDetailSecBean>> getWeChatDemoState(long taskId) {
        final Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskId));
        return api.getTaskDetail(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle());
    }

    /**
     * Works like getWeChatDemoState but for the apply-state request, returning the untyped
     * BaseResponse.
     */
    @Override
    public Observable<BaseResponse> getWeChatDemoApplyState(long taskId) {
        final Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskId));
        return api.checkTaskApplyState(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle());
    }

    /**
     * Progress is shown with an empty message. Because onComplete does not follow onError in
     * RxJava, onError hides progress on the failure path itself.
     */
    @Override
    public void performWeChatDemo(long taskId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskId));
        api.getTaskDetail(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress(""))
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<TaskDetailSecBean>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(TaskDetailSecBean taskDetailSecBean) {
                        // checkCanApply shows its own toast for each refusal, so no else branch is
                        // needed here.
                        if (null != taskDetailSecBean && checkCanApply(taskDetailSecBean)) {
                            view.showDemoDialog(taskDetailSecBean);
                        }
                    }
                });
    }

    /**
     * Left quantity is quantity minus applyCnt. Status 0 allows applying unless exactly none are
     * left: quantity 10 with applyCnt 7 leaves 3 and returns true, while applyCnt 10 leaves 0,
     * toasts and returns false. Status 2 only toasts; every other status toasts the generic
     * refusal.
     */
    private boolean checkCanApply(@NonNull TaskDetailSecBean taskDetailSecBean) {
        boolean canApply = false;
        int leftQuantity = (taskDetailSecBean.quantity - taskDetailSecBean.applyCnt);
        switch (taskDetailSecBean.status) {
            case 0:
                if (leftQuantity == 0) {
                    ToastUtil2.showShortStr("来晚啦，任务做完喽");
                } else {
                    canApply = true;
                }
                break;
            // Case 1 has no break and falls into default, so status 1 gets the same refusal as any
            // unknown status; case 2, though placed after default, is still matched on its own.
            case 1:

            default:
                ToastUtil2.showShortStr("无法领取该任务");
                break;
            case 2:
                ToastUtil2.showShortStr("来晚啦，任务结束喽");
                break;

        }
        return canApply;
    }
}
