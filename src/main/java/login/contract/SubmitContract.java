package login.contract;

import e.g0.h.common.presenter.PresenterView;

public interface SubmitContract {
    interface View2 extends PresenterView<Presenter> {
    }

    /**
     * Sends a phone number and verification code; the view adds nothing beyond PresenterView.
     */
    interface Presenter extends e.g0.h.common.presenter.Presenter {
        /**
         * 提交
         * @param phone 手机号码
         * @param code 验证码
         */
        void submit(String phone, String code);
    }
}
