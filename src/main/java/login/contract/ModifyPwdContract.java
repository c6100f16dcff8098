/*
 * Declares the view and presenter pair for changing a password: the view supplies the SMS code and
 * the phone, and the presenter takes the new password and its confirmation.
 */
package login.contract;

import e.g0.h.common.presenter.PresenterView;

public class ModifyPwdContract {

    public static interface View2 extends PresenterView<Presenter> {
        /**
         * 获取验证码
         */
        String getSmsCode();

        /**
         *获取需要修改密码的手机号
         */
        String getPhone();

    }

    public static interface Presenter extends e.g0.h.common.presenter.Presenter {
        /**
         * 修改密码
         * @param pwd 登录密码
         * @param pwd1 确定密码
         */
        void requestModifyPwd(String pwd, String pwd1);
    }

}
