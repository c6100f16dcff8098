package login.contract;

import com.obdatix.customer.login.entity.ForgotPwdParams;

import e.g0.h.common.presenter.PresenterView;

/**
 * Forgot-password flow: the presenter checks input and sends and verifies SMS or voice codes, and
 * the view reflects the button state and moves on once the code is accepted.
 */
public interface ForgotPwdContract {

    interface View2 extends PresenterView<Presenter> {
        /**
         * 设置获取验证码按钮是否可用
         * @param enable 是否可用
         */
        void setSmsBtnEnable(boolean enable);

        /**
         * 刷新获取验证码按钮的文字
         * @param text 按钮的文字
         */
        void refreshSmsBtnText(String text);

        /**
         * 显示你原来绑定的电话号码
         * @param phone 原来的电话号码
         */
        void showOldPhone(String phone);

        /**
         * 跳转到下一个页面
         * @param phone 手机号码
         * @param code 验证码
         */
        void toNextStep(String phone , String code);

        /**
         * 设置语音验证码状态
         * @param calling 是否正在处理语音验证码
         */
        void setCallStatus(boolean calling);

        /**
         * 显示图形验证码
         */
        void showImageCode();

        /**
         * 关闭图形验证码
         */
        void closeImageCode();
    }

    interface Presenter extends e.g0.h.common.presenter.Presenter {
        /**
         * 确保页面信息填写正确后向服务器发送验证码
         * @param phone 电话号码
         */
        void getSms(String phone);

        /**
         * 忘记密码的提交
         * @param params 参数合集
         */
        void submit(ForgotPwdParams params);

        /**
         * 图形验证码校验后发送验证码
         * @param phone 电话号码
         * @param imageCode 图片验证码
         */
        void afterCheckCode(String phone , String imageCode);

        /**
         * 核对验证码是否正确
         * @param phone 电话
         * @param code 验证码
         */
        void verifyCode(String phone ,String code);

        /**
         * 语音验证码请求
         */
        void callPhone(String phone);

        /**
         * Stops the SMS countdown. The presenter also calls it itself when sending a code fails.
         */
        void onDestroy();
    }
}
