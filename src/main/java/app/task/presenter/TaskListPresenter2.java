/*
 * Loads one page of tasks by sending the regular list request and the demo list request with the
 * same parameters, zipping the two responses into one and showing the merged page. The zip
 * function writes the merge into the regular response and returns it. The success flag, code and
 * isEnd checked in onNext therefore come from that object, with isEnd combined from both.
 */
package app.task.presenter;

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
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListPresenter2 extends BasePresenter<TaskListContract.TaskListView2> implements TaskListContract.TaskListPresenter {
    public TaskListApi api;

    public TaskListPresenter2(TaskListContract.TaskListView2 view) {
        super(view);
        api = ApiFactory.create(TaskListApi.class);
    }

    @Override
    public void getTaskList(int foreClassifyId, int sortType, int pageNum, int pageSize, int quantity, int tabType) {
        // sortType is fixed at "0"; the sortType argument goes out as payType and quantity as
        // category, as in the filtered tab list.
        final Map<String, String> map = new HashMap<>();
        map.put("foreClassifyId", String.valueOf(foreClassifyId));
        map.put("sortType", "0");
        map.put("payType", String.valueOf(sortType));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("category", String.valueOf(quantity));
        map.put("deviceOS", "Android");
        Observable<BaseResponse<TaskListBean>> getTaskList = api.getTaskList(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle());
        // Both requests read the same map instance, so they always ask for the same page and
        // filters.
        Observable<BaseResponse<TaskListBean>> getDemoTaskList = api.getThirdDemoList(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle());

        // zip pairs the first emission of each request and emits only after both arrive; if either
        // request errors, the zipped stream errors and neither page is shown. Progress is started
        // once for the pair, because doOnSubscribe is placed after zip.
        Observable.zip(getTaskList, getDemoTaskList, new BiFunction<BaseResponse<TaskListBean>,
                        BaseResponse<TaskListBean>, BaseResponse<TaskListBean>>() {
                    @Override
                    public BaseResponse<TaskListBean> apply(BaseResponse<TaskListBean> normalList, BaseResponse<TaskListBean> demoList) throws Exception {
                        // Merging needs data in both responses; if either one's data is null, the
                        // regular response is returned unchanged.
                        if (null != normalList.getData() && null != demoList.getData()) {
                            if (normalList.getData().results != null && demoList.getData().results != null) {
                                // Demo tasks are appended after the regular tasks. If the regular
                                // list is null, it is replaced by the demo list.
                                normalList.getData().results.addAll(demoList.getData().results);
                            } else {
                                if (null == normalList.getData().results) {
                                    normalList.getData().results = demoList.getData().results;
                                }
                            }

                            // The merged page is the end only when both lists are: regular isEnd
                            // true with demo isEnd false gives false, so the view keeps paging.
                            normalList.getData().isEnd = normalList.getData().isEnd && demoList.getData().isEnd;
                        }
                        // Only the regular response is returned, so the demo response's success
                        // flag and code are never checked; it only contributes its results and
                        // isEnd.
                        return normalList;
                    }
                }).doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<TaskListBean>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskListBean> taskListResp) {
                        // These are the regular request's flags; a demo-only failure does not stop
                        // the page from showing.
                        if (!taskListResp.getSuccess() || taskListResp.getCode() != 4000) {
                            ToastUtil2.showShortStr(taskListResp.getMsg());
                            return;
                        }
                        TaskListBean taskListBean = taskListResp.getData();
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

    @Override
    public Observable<BaseResponse<TaskDetailSecBean>> getWeChatDemoState(long taskId) {
        return null;
    }

    @Override
    public void performWeChatDemo(long taskId) {

    }

    @Override
    public Observable<BaseResponse> getWeChatDemoApplyState(long taskId) {
        return null;
    }
}
