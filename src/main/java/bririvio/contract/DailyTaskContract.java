/*
 * Pairs a daily task view, which receives a task list, a card amount, or a network-error or
 * no-data signal, with a presenter whose only action is finish on an int id.
 */
package bririvio.contract;

import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTaskEntity;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class DailyTaskContract {
    public interface DailyTaskView extends PresenterView<DailyTaskPresenter> {
        void onLoadList(List<DailyLotteryTaskEntity> data);

        void onLoadNumCard(int cardAmount);

        void setNetError();

        void setNoData();
    }

    public interface DailyTaskPresenter extends Presenter {
        void finish(int id);

    }
}
