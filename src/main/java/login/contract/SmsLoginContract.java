package login.contract;

import e.g0.h.common.presenter.PresenterView;

/**
 * Holder class only; its nested interfaces are implicitly static.
 */
public class SmsLoginContract {

    /**
     * Unlike the other login contracts, the countdown is started and stopped through the view, and
     * showImageCode takes a router argument.
     */
    public interface View2 extends PresenterView<Presenter> {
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
         * 显示图形验证码
         */
        void showImageCode(String router);

        /**
         * 关闭图形验证码
         */
        void closeImageCode();
        /**
         * 开始倒计时
         */
        void countDown();
        /**
         * 关闭倒计时
         */
        void dispose();
    }

    public interface Presenter extends e.g0.h.common.presenter.Presenter{
        /**
         * 登录
         * @param phone 手机号码
         * @param sms 验证码
         */
        void login(String phone , String sms);

        /**
         * 请求获取验证码
         * @param phone 保证手机号码有效的前提下提交的手机号
         */
        void getSms(String phone);

        /**
         * 图形验证码校验后发送验证码
         * @param phone 手机号码
         * @param imageCode 图形验证码
         */
        void afterCheckCode(String phone , String imageCode);
    }
}
