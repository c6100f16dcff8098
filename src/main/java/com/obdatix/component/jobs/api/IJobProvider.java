/*
 * ARouter provider contract with one call that shows a dialog on an Activity.
 */
package com.obdatix.component.jobs.api;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IJobProvider extends IProvider {
  void showFinishNewcomerDialog(Activity activity);


}
