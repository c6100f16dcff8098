/*
 * Contract between a ticket-exchange presenter and its view. The presenter exchanges a ticket,
 * pages ticket lists by tab, offset and limit, and fetches an exchange task. The view receives a
 * ticket list, an exchange result, a URL to show, or a server or network error signal.
 */
package app.task.ticket;

import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.h.common.presenter.PresenterView;

public class ExchangeContract {
    public interface Presenter extends e.g0.h.common.presenter.Presenter{
        void exchangeTicket(String ticketId);

        void getTicketList(int tab,int offset,int limit);

        void getExchangeTask(String ticketId, String exchangeId);
    }

    public interface View2 extends PresenterView<Presenter> {
        void showTicketList(TicketListBean data);

        void showExchangeCardResult(BaseResponse<TicketDetailBean> response);

        void showDuiBa(String url);

        void severError();

        void badNet();
    }
}
