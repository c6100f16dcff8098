/*
 * Declares the calls between the task centre home and its presenter: loading the home data with a
 * refresh flag, querying and receiving tickets, and the view callbacks those calls lead to. The
 * view gets the combined home data in one zip bean, plus top tabs, a ticket window and a
 * directional ticket popup.
 */
package app.task.ticket;

import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.DirectionalTicketBean;
import com.obdatix.customer.task.entity.NewTaskHomeZipBean;
import com.obdatix.customer.task.entity.NewUserEntranceBean;

import e.g0.h.common.presenter.PresenterView;

import java.util.List;

/**
 * Presenter and view pair for the task centre home, its new-user entrance and ticket receiving.
 */
public class NewTaskHomeContract {
    public interface NewTaskHomePresenter extends e.g0.h.common.presenter.Presenter {
        void getNewTaskHome(boolean refresh);
        void queryTicket(boolean receive);
        void receiveTicket(boolean receive);
    }

    /**
     * Besides data updates, the view has separate callbacks for a server error and a bad network,
     * and three forms of new-user entrance: inline, floating and popup.
     */
    public interface NewTaskHomeView extends PresenterView<NewTaskHomePresenter> {
        void severError();
        void showBadNet();
        void updateData(NewTaskHomeZipBean zipModel);
        void newUserEntrance(NewUserEntranceBean bean);
        void showNewUserFloatEntrance(NewUserEntranceBean bean);
        void receiveTickets(boolean isNeedLogin);
        void showSwipeProgress();
        void hideSwipeProgress();
        void showTaskTopTab(List<JumpEntity> jumpEntities);
        void showNewUserPopupEntrance(NewUserEntranceBean entranceBean);
        void showTicketWindow(OrienteerInfoVO data);
        void showDirectionalTicketPopup(List<DirectionalTicketBean> list);
    }
}
