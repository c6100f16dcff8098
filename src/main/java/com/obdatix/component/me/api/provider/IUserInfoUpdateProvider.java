/*
 * ARouter provider contract with two Context-based calls: one receives a UserMode to update user
 * info, the other clears all users.
 */
package com.obdatix.component.me.api.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obdatix.component.me.api.entity.UserMode;

public interface IUserInfoUpdateProvider extends IProvider {

    public void updateUserInfo(Context context, UserMode userMode);

    public void clearAllUserByOver(Context context);
}
