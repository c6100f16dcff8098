/*
 * Holds the submit action for an edit-answer screen: it pairs a task apply id with the answer text
 * in a request parameter map.
 */
package app.task.presenter;

import android.os.Bundle;

import app.http.ApiFactory;
import app.task.api.TaskCenterApi;
import app.task.ticket.EditSubmitContract;
import e.g0.h.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务提交答案
 *
 */
public class TaskSubmitPresenter extends BasePresenter<EditSubmitContract.EditSubmitView> implements EditSubmitContract.EditSubmitPresenter {

    public TaskCenterApi taskApi;

    public TaskSubmitPresenter(EditSubmitContract.EditSubmitView view) {
        super(view);
    }

    @Override
    public void submit(long taskApplyId, String answer) {
        Map<String, String> param = new HashMap<>();
        param.put("taskApplyId", String.valueOf(taskApplyId));
        param.put("condition", answer);

    }

    @Override
    public void start(Bundle extras) {
        // taskApi is created here rather than in the constructor, so it stays null until start
        // runs.
        taskApi = ApiFactory.create(TaskCenterApi.class);
    }
}
