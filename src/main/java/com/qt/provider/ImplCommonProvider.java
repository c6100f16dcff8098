/*
 * Registers an ICommonProvider implementation under an ARouter path. Both init and
 * checkFinishStatus are empty, so calls through this provider do nothing.
 */
package com.qt.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.provider.ICommonProvider;

/**
 * 公共组件对外提供的服务
 */
@Route(path = "/customer/provider")
public class ImplCommonProvider implements ICommonProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void checkFinishStatus(Context context) {
    }
}
