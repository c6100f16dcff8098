/*
 * Declares the one-click login pair: the view reports whether it was opened straight from another
 * page, and the presenter handles token login, QQ and WeChat login, the mid source and activity
 * results.
 */
package login.contract;

import android.content.Intent;

import e.g0.h.common.presenter.PresenterView;

public interface OneClickLoginContract {

    interface View2 extends PresenterView<Presenter> {

        /**
         * 是否由其他页面直接跳转而来
         */
        boolean isFromDirect();
    }

    interface Presenter extends e.g0.h.common.presenter.Presenter {
        /**
         * 一键登录请求
         */
        void requestOneClickLogin(String oneClickToken);

        /**
         *获取mid来源
         */
        String getMidSource();

        /**
         *QQ 登录
         */
        void thirdQQ();

        /**
         *微信登录
         */
        void thirdWeChat();

        /**
         * 处理页面返回结果
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }
}
