/*
 * Pairs a presenter that fetches a level description with a view that shows it as an HTML string.
 */
package app.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface LevelDescContract {
    interface LevelDescPresenter extends Presenter {
        void getDetail();
    }

    interface LevelDescView extends PresenterView<LevelDescContract.LevelDescPresenter> {
        void showLevelDesc(String contentHtml);
    }
}
