/*
 * Generic list contract: the presenter exposes one fetchList call and the view adds nothing to
 * PresenterView.
 */
package app.jobs.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 抽象出FetchList的Presenter,View
 */
public interface FetchListContract {

    interface FetchListPresenter extends Presenter {

        void fetchList();

    }

    interface FetchListView extends PresenterView<FetchListPresenter> {

    }


}
