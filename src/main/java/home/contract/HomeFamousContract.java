/*
 * Declares a paired view and presenter interface: the presenter's getNetData takes a refresh flag,
 * and the view's showData also carries a refresh flag beside two entities, or the view gets an
 * empty state or a bad-network call.
 */
package home.contract;

import com.obdatix.customer.homepage.bean.HomeFamousEntity;
import com.obdatix.customer.homepage.entity.InLocalEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class HomeFamousContract {

    public interface FamousView extends PresenterView<FamousPresenter> {

        void showData(InLocalEntity inLocalEntity, HomeFamousEntity homeFamousEntity, boolean refresh);

        void showEmptyView();

        void badNet();
    }


    public interface FamousPresenter extends Presenter {
        void getNetData(boolean refresh);

        void destroy();
    }
}
