/*
 * Three presenter and view pairs with no members, used only as types for the MVP base interfaces.
 */
package app.jobs.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class BlankContract {

    public interface BlankPresenter extends Presenter {

    }

    public interface BlankView extends PresenterView<BlankPresenter> {

    }

    /**
     * Within this class the name Presenter now means this nested type, so View2 binds to it rather
     * than the imported one.
     */
    public interface Presenter extends e.g0.h.common.presenter.Presenter {

    }

    public interface View2 extends PresenterView<Presenter> {

    }

    public interface StepImagePresenter extends e.g0.h.common.presenter.Presenter {

    }

    public interface StepImageView extends PresenterView<StepImagePresenter> {

    }
}
