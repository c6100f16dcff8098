/*
 * Declares an empty view and a presenter whose only operation logs in with an account and
 * password.
 */
package login.contract;

import e.g0.h.common.presenter.PresenterView;

public class PasswordLoginContract {

    public static interface View2 extends PresenterView<Presenter> {

    }

    public static interface Presenter extends e.g0.h.common.presenter.Presenter {

        void login(String account, String password);
    }


}
