/*
 * Declares a paired view and presenter interface: the presenter offers initData, start and
 * destroy, and the view can show an empty state chosen by an int type, hide it, show a first
 * entity together with a rolling entity, or switch to full screen.
 */
package home.contract;

import com.obdatix.customer.homepage.bean.InterstingFirstEntity;
import com.obdatix.customer.homepage.entity.RollingEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class InterestingFirstContract {

    public interface InterestingFirstView extends PresenterView<InterestingFirstPresenter> {

        void showEmptyView(int type);

        void hideEmptyView();

        void showInterstingFirstEntity(InterstingFirstEntity interstingFirstEntity, RollingEntity rollingEntity);

        void showAllScreen();
    }


    public interface InterestingFirstPresenter extends Presenter {
        void initData();

        void destroy();

        void start();
    }
}
