/*
 * Pairs a view and presenter for the current phone number. The presenter requests and submits an
 * SMS code. The view shows the old number and sets the SMS button's text and enabled state.
 */
package app.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface OldPhoneContract {
    interface OldPhoneView extends PresenterView<OldPhonePresenter> {
        void showOldPhone(String phone);

        void refreshSmsBtnText(String txt);

        void setSmsBtnEnable(boolean isEnabled);
    }

    interface OldPhonePresenter extends Presenter {
        void getSmsCode(String phone);

        void submit(String phone, String sms);

        void onDestroy();
    }
}
