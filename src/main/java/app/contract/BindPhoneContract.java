/*
 * Pairs a phone binding view and presenter. The presenter requests an SMS code and submits the
 * phone with that code. The view updates the SMS button's text and enabled state.
 */
package app.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface BindPhoneContract {
    interface BindPhoneView extends PresenterView<BindPhonePresenter> {
        void showPhone(String phone);

        void refreshSmsBtnText(String txt);

        void setSmsBtnEnable(boolean isEnabled);
    }

    interface BindPhonePresenter extends Presenter {
        void getSms(String phone);

        void submit(String phone, String sms);

        void onDestroy();
    }
}
