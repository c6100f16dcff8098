/*
 * Defines the view and presenter pair for the new-user screen. The presenter loads paged task
 * lists and red-package info, and claims a package by type. The view shows list refreshes, further
 * pages, empty and error states, the package steps, and a popup with the claimed package's detail.
 */
package homepage.newpeople.contract;

import com.obdatix.customer.homepage.ui.newpeople.entity.NewPeopleEntity;
import com.obdatix.customer.homepage.ui.newpeople.entity.NewUserRedInfo;
import com.obdatix.customer.homepage.ui.newpeople.entity.RedDetail;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

import java.util.ArrayList;

public interface NewPeopleContract {

    interface NewPeopleView extends PresenterView<NewPeoplePresenter> {

        void showRedPackageStep(ArrayList<NewUserRedInfo> userRedInfos);

        void showRedPopupWindow(RedDetail redDetail);

        void showNoDataView();

        void dealLoadDataError();

        void loadNoData();

        void refreshTaskList(NewPeopleEntity newPeopleData);

        void loadMoreFinish(NewPeopleEntity newPeopleData);

        void onError();
    }

    interface NewPeoplePresenter extends Presenter {

        void checkRedPackageStatus();

        void getNewPeopleListData(int pageNum, int pageSize);

        void getNewPeopleRedPackageInfo();

        void receiveRedPackage(int type);
    }
}
