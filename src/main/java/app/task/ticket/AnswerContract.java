package app.task.ticket;

import com.obdatix.customer.task.entity.ConditionBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;

import e.g0.h.common.presenter.PresenterView;

import java.util.List;

/**
 * Presenter and view pair for an answer task: its questions and submitting the answers.
 */
public class AnswerContract {
    public interface AnswerPresenter extends e.g0.h.common.presenter.Presenter {
        void getAnswerDetail();
        void submitConditions(List<ConditionBean> conditionBeanList, long taskId, long activityId);
    }

    public interface AnswerView extends PresenterView<AnswerPresenter> {
        void showAnswerDetail(TaskDetailSecBean taskDetailSecBean);
        void showSubmitSuccess(long taskApplyId);
    }
}
