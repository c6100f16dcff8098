/*
 * Pairs the task view with its presenter. The presenter loads the task list, sends a receive
 * request and returns reward-show data as an Observable, which the caller subscribes to. The view
 * shows the tasks, an empty state or a network failure.
 */
package weldelin.contract;

import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioTaskEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.RewardShowEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

import io.reactivex.Observable;
public class TaskContract {
    public interface TaskView extends PresenterView<TaskPresenter> {
        void showBeanTask(BririVioTaskEntity item);

        void badNet();

        void showEmptyView();
    }

    public interface TaskPresenter extends Presenter {
        void getBeanTask();
        void finishEleReceiveRequest();
        Observable<RewardShowEntity> requestRewardShow();
    }
}
