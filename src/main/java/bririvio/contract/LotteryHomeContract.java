/*
 * Pairs a lottery home presenter that loads paged info for a task id and finishes tasks with a
 * view that receives the zipped data or an int error type.
 */
package bririvio.contract;

import com.obdatix.customer.greenbeanshop.entity.resp.LotteryHomeZipEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class LotteryHomeContract {

    public interface LotteryHomeView extends PresenterView<LotteryHomePresenter> {
        void showErrorFrag(int type);

        void setLotteryData(LotteryHomeZipEntity data,boolean isFirst);

    }

    public interface LotteryHomePresenter extends Presenter {

        void getLotteryInfo(int taskId, int pageIndex, boolean isRefresh);

        /**
         * Login state is passed in by the caller, and pos is an int position carried alongside the
         * task id.
         */
        void finishTask(boolean isLogin, int taskId, int pos);

    }
}
