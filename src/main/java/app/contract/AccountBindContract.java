/*
 * Pairs the view and presenter of an account binding screen. The presenter checks the account,
 * starts password and phone changes, and starts WeChat or QQ binding. The view shows the phone,
 * each binding's status text and colour, and logoff outcomes.
 */
package app.contract;

import android.content.Intent;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface AccountBindContract {
    interface AccountBindView extends PresenterView<AccountBindPresenter> {
        void showPhone(String phone);

        void showWeChatStatus(String mask, @ColorInt int color);

        void showQQStatus(String mask, @ColorInt int color);

        void showLogoffFail(String msg);

        void showLogoff(@Nullable String logoffUrl);

    }

    interface AccountBindPresenter extends Presenter {
        void checkAccount();

        void gotoChangePwd();

        void gotoChangePhone();

        void weChatBind();

        void qqBind();

        /**
         * Uses the parameters of Activity.onActivityResult, so the hosting screen is expected to
         * forward its results here.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
