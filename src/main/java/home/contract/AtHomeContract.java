/*
 * Declares a paired view and presenter interface: the presenter exposes fetch calls for network
 * data and document data plus destroy, and the view receives a data entity, a title entity, an
 * empty state or a bad-network call.
 */
package home.contract;

import com.obdatix.customer.homepage.entity.AtHomeEntity;
import com.obdatix.customer.homepage.entity.AtHomeTitleEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class AtHomeContract {
    public interface AtHomeView extends PresenterView<AtHomePresenter> {
        void showData(AtHomeEntity data);

        void showEmptyView();

        void showDocument(AtHomeTitleEntity atHomeTitleEntity);

        void badNet();
    }


    public interface AtHomePresenter extends Presenter {
        void getNetData();
        void getDocumentData();
        void destroy();
    }
}
