/*
 * Pairs an empty view with a presenter that takes a target string and a SizeCallback. The callback
 * is imported from a different YesterdayPresenter class that shares this nested interface's simple
 * name.
 */
package bririvio.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;
import app.bririvio.presenter.YesterdayPresenter.SizeCallback;

public class YesterdayContract {
    public interface YesterdayView extends PresenterView<YesterdayPresenter> {

    }

    public interface YesterdayPresenter extends Presenter {
        void getYesterDate(String target, SizeCallback listener);
    }
}
