/*
 * Drives a question-and-answer task screen: it hands the view a task detail given at construction,
 * and submits the user's answers as one apply request. submitConditions turns the condition list
 * into JSON and sends it with the task and activity ids. It shows progress while the request runs,
 * then gives the view either the new apply id or the server message.
 */
package app.task.presenter;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.obdatix.customer.task.entity.ConditionBean;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.task.api.TaskApplyApi;
import app.task.ticket.AnswerContract;
import app.util.ToastUtil2;
import e.g0.h.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务填问答
 *
 */
public class TaskAnswerPresenter extends BasePresenter<AnswerContract.AnswerView> implements AnswerContract.AnswerPresenter {

    /**
     * Supplied by the caller and never reloaded here, so getAnswerDetail always shows this same
     * object.
     */
    public TaskDetailSecBean answerDetail;
    public TaskApplyApi taskApi;

    public TaskAnswerPresenter(AnswerContract.AnswerView view, TaskDetailSecBean answerDetail) {
        super(view);
        taskApi = ApiFactory.create(TaskApplyApi.class);
        this.answerDetail = answerDetail;
    }

    @Override
    public void getAnswerDetail() {
        view.showAnswerDetail(answerDetail);
    }


    @SuppressLint("CheckResult")
    @Override
    public void submitConditions(List<ConditionBean> conditionBeanList, long taskId, long activityId) {
        // The whole list becomes one JSON array string in the answerJson field; an empty list
        // gives "[]".
        String answerJson = new Gson().toJson(conditionBeanList);
        Map<String, String> param = new HashMap<>();
        param.put("taskBaseId", String.valueOf(taskId));
        param.put("activityId", String.valueOf(activityId));
        param.put("answerJson", answerJson);
        param.put("deviceOS", "Android");
        taskApi.applyTask(param)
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
                        // Only code 4000 counts as a submit; any other code shows the server
                        // message instead.
                        if (response.getCode() == 4000) {
                            // 提交成功
                            TaskApplyBean data = response.getData();
                            // With code 4000 but no data, nothing is shown and the view gets no
                            // success call.
                            if (data != null) {
                                view.showSubmitSuccess(data.taskApplyId);
                            }
                        } else {
                            ToastUtil2.showShortStr(response.getMsg());
                        }
                    }
                });
    }
}
