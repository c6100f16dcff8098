/*
 * Declares an ARouter provider service with one method that takes an Android Context.
 */
package com.obdatix.common.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICommonProvider extends IProvider {
    void checkFinishStatus(Context context);

}
