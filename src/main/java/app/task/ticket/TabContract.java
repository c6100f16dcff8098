package app.task.ticket;

import com.obdatix.customer.task.entity.TabResp;

import e.g0.h.common.presenter.PresenterView;

import java.util.List;

/**
 * Presenter and view pair for the task centre's tabs.
 */
public class TabContract {
    public interface TabPresenter extends e.g0.h.common.presenter.Presenter {
        void getTab();
    }

    public interface TabView extends PresenterView<TabPresenter> {
        void showNoNetLayout();
        void initMenu(List<TabResp> data);
    }
}
