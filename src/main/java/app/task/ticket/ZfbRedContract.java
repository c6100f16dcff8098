/*
 * Contract in which the presenter reports a finished task, and the view receives a ZfbRedBean and
 * the finish notice.
 */
package app.task.ticket;

import com.obdatix.customer.task.entity.ZfbRedBean;

import e.g0.h.common.presenter.PresenterView;

public class ZfbRedContract {
    public interface Presenter extends e.g0.h.common.presenter.Presenter {

       void taskFinish();
    }

    public interface View2 extends PresenterView<Presenter> {
        void onGetZfbRed(ZfbRedBean bean);
        void onTaskFinished();
    }
}
