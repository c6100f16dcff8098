/*
 * Loads pages of sign-up task lists for a view and passes each page response to showResult, or
 * calls badNet on network or business errors. The public entry getSignTaskListTask always goes
 * through loadTaskList with the category fixed at construction. For list type 3, on page 1 or
 * while the second source has more pages, it fetches two lists in parallel and merges them into
 * one response. endReached, shared across calls, records whether that second source is exhausted
 * and decides which path later pages take. Other list types fetch a single list.
 */
package app.task.presenter;

import android.annotation.SuppressLint;

import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.task.api.TaskListApi;
import app.task.ticket.SignTaskListContract;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class TaskListPresenter extends BasePresenter<SignTaskListContract.SignTaskListView> implements SignTaskListContract.SignTaskListPresenter {

    public TaskListApi taskApi;
    /**
     * Fixed at construction and sent only with the second request on the type-3 path.
     */
    public int category;
    /**
     * Set from the second source's isEnd after each merge; once true, type-3 pages after the first
     * fetch only the main list.
     */
    public boolean endReached = false;

    public TaskListPresenter(SignTaskListContract.SignTaskListView view, int category) {
        super(view);
        this.category = category;
        taskApi = ApiFactory.create(TaskListApi.class);
    }

    @SuppressLint("CheckResult")
    private void loadTaskList(int pageNum, int pageSize, int category, int listType) {
        Map<String, String> query = new HashMap<>();
        query.put("pageNum", String.valueOf(pageNum));
        query.put("pageSize", String.valueOf(pageSize));
        query.put("listType", String.valueOf(listType));

        // The main list always carries this fixed payTypeList value; the second request does not.
        String payTypeList = "0,1,2";
        query.put("payTypeList", payTypeList);


        // The second request carries category instead of payTypeList, so its filters differ from
        // the main one.
        Map<String, String> newbieQuery = new HashMap<>();
        newbieQuery.put("pageNum", String.valueOf(pageNum));
        newbieQuery.put("pageSize", String.valueOf(pageSize));
        newbieQuery.put("category", String.valueOf(category));
        newbieQuery.put("listType", String.valueOf(listType));

        // Page 1 of type 3 always takes the merged path, even after endReached was set, so a
        // refresh starts with both sources again.
        if (listType == 3
                && (!endReached || pageNum == 1)) {
            Observable<BaseResponse<TaskListBean>> taskListOb = taskApi.getSignTaskNewestList(query)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle());

            Observable<BaseResponse<TaskListBean>> taskNewbieOb = taskApi.getMineThirdDemoList(newbieQuery)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .map(new Function<BaseResponse<TaskListBean>, BaseResponse<TaskListBean>>() {
                        @Override
                        public BaseResponse<TaskListBean> apply(BaseResponse<TaskListBean> taskListBeanBaseResponse) throws Exception {
                            if (taskListBeanBaseResponse.getSuccess() && taskListBeanBaseResponse.getData() != null && taskListBeanBaseResponse.getData().results != null) {
                                for (TaskBean taskBean : taskListBeanBaseResponse.getData().results) {
                                    // Every item from the second source is given status 100 before
                                    // merging, overwriting the value the server sent.
                                    taskBean.status = 100;
                                }
                            }
                            return taskListBeanBaseResponse;
                        }
                    });

            // zip pairs one response from each source and emits only when both arrive; an error on
            // either side ends the merged stream through the observer's error handlers, with no
            // partial page.
            Observable.zip(taskListOb, taskNewbieOb, new BiFunction<BaseResponse<TaskListBean>, BaseResponse<TaskListBean>, BaseResponse<TaskListBean>>() {
                @Override
                public BaseResponse<TaskListBean> apply(BaseResponse<TaskListBean> task, BaseResponse<TaskListBean> newbie) throws Exception {

                    // If either response has no data, the main response is returned unchanged and
                    // endReached keeps its previous value.
                    if (task.getData() == null || newbie.getData() == null) {
                        return task;
                    }

                    if (task.getData().results != null && newbie.getData().results != null) {
                        // Second-source items are appended after the main items in the main
                        // response's own list, so the page shows main tasks first.
                        task.getData().results.addAll(newbie.getData().results);
                        endReached = newbie.getData().isEnd;
                    } else {
                        if (newbie.getData() != null) {
                            // When one list is null, the main list is kept if present; otherwise
                            // the second source's list is taken as is.
                            task.getData().results = task.getData().results != null ? task.getData().results : newbie.getData().results;
                            endReached = newbie.getData().isEnd;
                        }
                    }
                    // The page counts as the end only when both sources end; e.g. main isEnd true
                    // and second false gives false, so paging continues.
                    task.getData().isEnd = task.getData().isEnd && newbie.getData().isEnd;
                    return task;
                }
            }).doOnSubscribe(disposable -> view.showProgress())
                    .subscribe(new BaseObserver<BaseResponse<TaskListBean>>(view.getViewActivity()) {
                @Override
                public void onComplete() {
                    view.hideProgress();
                }

                @Override
                public void onNext(BaseResponse<TaskListBean> s) {
                    // Both the merged and the single path deliver through showResult, so the view
                    // cannot tell which one ran.
                    view.showResult(s);
                }

                @Override
                public void onBadNetError(Throwable t) {
                    super.onBadNetError(t);
                    view.badNet();
                }

                @Override
                public void onBusinessError(BusinessException e) {
                    super.onBusinessError(e);
                    view.badNet();
                }
            });
        } else {
            // Types other than 3, and type-3 pages after the second source has ended, use only the
            // main list request.
            taskApi.getSignTaskNewestList(query)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .doOnSubscribe(disposable -> view.showProgress())
                    .subscribe(new BaseObserver<BaseResponse<TaskListBean>>(view.getViewActivity()) {
                        @Override
                        public void onComplete() {
                            view.hideProgress();
                        }

                        @Override
                        public void onNext(BaseResponse<TaskListBean> s) {
                            view.showResult(s);
                        }

                        @Override
                        public void onBadNetError(Throwable t) {
                            super.onBadNetError(t);
                            view.badNet();
                        }

                        @Override
                        public void onBusinessError(BusinessException e) {
                            super.onBusinessError(e);
                            view.badNet();
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void loadSignTaskListByStatus(int pageNum, int pageSize, int status) {
        Map<String, String> query = new HashMap<>();
        query.put("pageNum", String.valueOf(pageNum));
        query.put("pageSize", String.valueOf(pageSize));

        // Only status values 0 to 3 select a name; the chosen name is passed as the endpoint
        // argument of getSignTaskList.
        String endPoint = "";
        switch (status) {
            case 0:
                endPoint = "listAll";
                break;
            case 1:
                endPoint = "listOngoing";
                break;
            case 2:
                endPoint = "listAudit";
                break;
            case 3:
                endPoint = "listFinish";
                break;
        }
        taskApi.getSignTaskList(endPoint, query)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Progress appears only for the first page, so loading later pages does
                        // not cover the list.
                        if (pageNum == 1) {
                            view.showProgress();
                        }
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<TaskListBean>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<TaskListBean> s) {
                        view.showResult(s);
                    }

                    @Override
                    public void onBadNetError(Throwable t) {
                        super.onBadNetError(t);
                        view.badNet();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        view.badNet();
                    }
                });

    }

    @SuppressLint("CheckResult")
    private void loadNewestTaskList(int pageNum, int pageSize, int type, int lastType) {
        Map<String, String> query = new HashMap<>();
        query.put("pageNum", String.valueOf(pageNum));
        query.put("pageSize", String.valueOf(pageSize));
        // lastType, not type, is what gets sent as listType.
        query.put("listType", String.valueOf(lastType));

        taskApi.getSignTaskNewestList(query)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Same first-page-only progress rule as loadSignTaskListByStatus.
                        if (pageNum == 1) {
                            view.showProgress();
                        }
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<TaskListBean>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<TaskListBean> s) {
                        view.showResult(s);
                    }

                    @Override
                    public void onBadNetError(Throwable t) {
                        super.onBadNetError(t);
                        view.badNet();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        view.badNet();
                    }
                });
    }

    @Override
    public void getSignTaskListTask(int pageNum, int pageSize, int type) {
        // The category stored at construction is passed through, and type becomes the listType
        // that picks the merged or the single path.
        loadTaskList(pageNum, pageSize, category, type);
    }
}
