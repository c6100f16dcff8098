/*
 * Contract between the push message list screen and its presenter: the presenter loads messages
 * and handles item taps, the view shows them and clears unread marks.
 */
package app.client.module.message.contract;

import com.obdatix.customer.message.entity.MessageBean;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

import java.util.List;

public interface PushContract {
    /**
     * Inside this interface the simple name Presenter resolves to the member interface below, not
     * to the import, so the view is typed against PushContract.Presenter.
     */
    interface PushMessageView extends PresenterView<Presenter> {
        void setMessages(List<MessageBean> datas);

        void clearRedPoint(int position, boolean isAllRead);
    }

    interface Presenter extends e.g0.h.common.presenter.Presenter {
        void getMessage(int type, String queryId, int pageSize);

        void clickItem(boolean isAllRead, String id, int classification, int position);
    }
}
