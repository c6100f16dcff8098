/*
 * Pairs a presenter that requests a verification code for a phone and logs off with phone and
 * code. The view declares no methods.
 */
package app.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface LogOffContract {
    interface LogOffPresenter extends Presenter {
        void getVCode(String phone);

        void performLogOff(String phone, String code);
    }

    interface LogOffView extends PresenterView<LogOffPresenter> {
    }
}
