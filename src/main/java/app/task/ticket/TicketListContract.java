/*
 * Contract for a paged ticket list: the presenter loads by tab, offset and limit, and the view
 * shows the list or a server or network error.
 */
package app.task.ticket;

import com.obdatix.customer.task.entity.TicketListBean;

import e.g0.h.common.presenter.PresenterView;

public class TicketListContract {
    public interface Presenter extends e.g0.h.common.presenter.Presenter {
        void getTicketList(int tab, int offset, int limit);
    }

    public interface View2 extends PresenterView<Presenter> {
        void showTicket(TicketListBean data);

        void severError();

        void badNet();
    }
}
