package app.task.ticket;

import com.obdatix.customer.task.entity.TodaySmallTaskEntity;

import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for today's finished tasks and income, paged.
 */
public class TodayTaskContract {
    public interface TodayTaskPresenter extends e.g0.h.common.presenter.Presenter {
        void getTaskList(int pageNum, int pageSize);
    }

    public interface TodayTaskView extends PresenterView<TodayTaskPresenter> {
        void setTaskList(TodaySmallTaskEntity entity);
        void showErrorFrag(int type);
    }
}
