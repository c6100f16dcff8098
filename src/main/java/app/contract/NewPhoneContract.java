/*
 * Pairs a view that shows a phone number with a presenter that submits a new phone, its SMS code
 * and an access token.
 */
package app.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface NewPhoneContract {
    interface NewPhoneView extends PresenterView<NewPhonePresenter> {
        void showPhone(String phone);
    }

    interface NewPhonePresenter extends Presenter {
        void submit(String phone, String sms, String accessToken);
    }
}
