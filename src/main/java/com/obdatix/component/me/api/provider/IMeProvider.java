/*
 * ARouter provider contract with one navigation-style call that takes a Context.
 */
package com.obdatix.component.me.api.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMeProvider extends IProvider {
  void leadingJump(Context context);


}
