/*
 * Queries one page of tasks for a tag through the same getTaskList endpoint the tab lists use. It
 * shows the list with its end flag, a no-data layout or a no-network layout. Progress is shown on
 * subscribe and hidden in onComplete.
 */
package app.task.presenter;

import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.task.api.TaskListApi;
import app.task.ticket.TaskQueryContract;
import app.util.ListUtils;
import app.util.ToastUtil2;
import e.g0.h.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签分类查询 TaskTagPresenter
 */
public class TaskTagPresenter extends BasePresenter<TaskQueryContract.TaskQueryView> implements TaskQueryContract.TaskQueryPresenter {

    public TaskListApi api;

    public TaskTagPresenter(TaskQueryContract.TaskQueryView view) {
        super(view);
        api = ApiFactory.create(TaskListApi.class);
    }

    /**
     * Sends sortType "0", pageNum, pageSize, tagId and deviceOS, but no classify, pay-type or
     * category filter. For example, queryTaskList(2, 20, 88) sends pageNum=2, pageSize=20 and
     * tagId=88.
     */
    @Override
    public void queryTaskList(int pageNum, int pageSize, long tagId) {
        Map<String, String> map = new HashMap<>();
        map.put("sortType", "0");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("tagId", String.valueOf(tagId));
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
                        // A failed response or any code other than 4000 only shows its message as
                        // a toast; neither layout nor list is updated.
                        if (!taskListResp.getSuccess() || taskListResp.getCode() != 4000) {
                            ToastUtil2.showShortStr(taskListResp.getMsg());
                            return;
                        }
                        TaskListBean taskListBean = taskListResp.getData();

                        // Null data, or results that ListUtils does not report as non-empty, show
                        // the no-data layout; otherwise the results and the server's isEnd flag go
                        // to showTaskList.
                        if (taskListBean == null || !ListUtils.isNotEmpty(taskListBean.results)) {
                            view.showNoDataLayout();
                        } else {
                            List<TaskBean> taskBeans = taskListBean.results;
                            view.showTaskList(taskBeans, taskListResp.getData().isEnd);
                        }
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        view.showNoNetLayout();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

}
