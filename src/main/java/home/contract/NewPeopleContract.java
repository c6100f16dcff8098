/*
 * Declares a paired view and presenter interface: the presenter loads data, receives a red package
 * with a loading flag, turns on a tomorrow reminder, claims a newcomer ticket and starts, while
 * the view shows red package and resource data, a task award for a sign, an empty state by type, a
 * loading dialog, list updates, refresh status and ticket-claim success.
 */
package home.contract;

import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.customer.homepage.entity.NewPeopleContainerEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class NewPeopleContract {
    public interface NewPeopleView extends PresenterView<NewPeoplePresenter> {

        void showRedPackageData(TodayTaskEntity data);

        void hideEmptyView();

        void showEmptyView(int type);

        /**
         * 下拉刷新中停止显示
         * @param refreshing 是否处于刷新中
         */
        void setRefreshing(boolean refreshing);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showTaskAwardDialog(NewPeopleRedPackageEntity.Sign sign);

        void updateList();

        void showNewPeopleResourceData(NewPeopleContainerEntity entity);

        void receiveNewComerTicketSuccess();

    }


    public interface NewPeoplePresenter extends Presenter {
        void getNewPeopleData();
        void receiveRedPackage(boolean isShowLoading);
        void openTomorrowRemind();
        void receiveNewComerTicket();
        void start();
    }
}
