/*
 * Defines the one-click login contract that QuickLoginHolder hands out. A caller checks whether
 * one-click login is available, may warm up ahead of time, then opens the authorization page with
 * a LoginAuthCallback. Through that callback the implementation sends control back to normal login
 * or on to the main page.
 */
package quicklogin.api;

import android.app.Activity;
import android.content.Context;

/**
 * @desc 一键登录Manger，所有接口都声明在此
 */
public interface QuickLoginManager {
    /**
     * 检查环境是否允许一键登录
     *
     * @return true为可以一键登录
     */
    boolean checkAvailable();

    /**
     * 预热加载
     */
    void preLoginPage(Context context);
    /**
     * 唤起登录授权页
     *
     * @param authCallback 登录授权页结果回调
     */
    void startLoginAuthPage(Activity activity,LoginAuthCallback authCallback);
    /**
     * 结束授权页
     */
    void finishLoginPage();

    /**
     * 业务逻辑回调接口
     */
    interface LoginAuthCallback {
        /**
         * 一键登录失败，去普通登录/注册
         */
        void toNormalLogin(boolean finish);

        /**
         * 是否第一次登录
         */
        boolean isFirstLogin();

        /**
         * 到业务首页
         */
        void toMain();

        /**
         * 结束授权页
         */
        void onFinish();
    }

    boolean isStartDraw();

}
