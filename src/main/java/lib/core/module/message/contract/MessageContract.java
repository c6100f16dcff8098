/*
 * Pairs the message screen's view, which takes the message list or an error kind, with a presenter
 * that loads messages by query id and type.
 */
package lib.core.module.message.contract;

import com.obdatix.customer.message.entity.MessageBean;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

import java.util.List;

public interface MessageContract {
    interface MessageView extends PresenterView<RecommendContract> {
        void setMessages(List<MessageBean> datas);

        /**
         * 1 business error, 2 network failure, 3 nothing to show.
         */
        void showErrorFrag(int errorType);
    }

    interface RecommendContract extends Presenter {
        void getMessages(String queryId, int type);
    }
}
