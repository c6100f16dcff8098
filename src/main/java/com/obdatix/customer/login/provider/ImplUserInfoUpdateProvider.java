/*
 * Registered under a route path, the provider passes a given user to SessionManager for saving and
 * asks it to clear all users. It holds no state of its own.
 */
package com.obdatix.customer.login.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.component.me.api.provider.IUserInfoUpdateProvider;

import app.util4.SessionManager;
import me.api.config.MeRoutes;

/**
 * login组件对外提供的服务：保存登录用户、清空用户信息
 */
@Route(path = MeRoutes.LoginRoutes.updateUserInfoPath)
public class ImplUserInfoUpdateProvider implements IUserInfoUpdateProvider {

    /**
     * Nothing to set up, since the class has no fields.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void updateUserInfo(Context context, UserMode userMode) {
        SessionManager.saveLoginUser(context, userMode);
    }

    @Override
    public void clearAllUserByOver(Context context) {
        SessionManager.ClearAllUserByOver(context);
    }
}
