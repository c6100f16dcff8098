package login.contract;

import e.g0.h.common.presenter.PresenterView;

/**
 * Links the mid handed in by the launching page to a phone account, confirmed by SMS.
 */
public interface MidBindContract {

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
         * 显示图形验证码
         */
        void showImageCode();

        /**
         * 关闭图形验证码
         */
        void closeImageCode();

        /**
         * Called from the presenter constructor with the bundle's login type, or 0 when it is
         * absent, before task runs.
         */
        void setThirdTitle(int loginType);
    }

    interface Presenter extends e.g0.h.common.presenter.Presenter {

        /**
         * 登录/注册
         * @param mobile 手机号码
         * @param verifyCode 验证码
         */
        void submit(String mobile , String verifyCode);

        /**
         * 请求获取验证码
         * @param phone 保证手机号码有效的前提下提交的手机号
         */
        void getSms(String phone);

        /**
         * 执行获取验证码
         * @param phone 手机号码
         * @param imageCode 图片验证码
         */
        void afterCheckCode(String phone , String imageCode);

        void onDestroy();
    }


}
