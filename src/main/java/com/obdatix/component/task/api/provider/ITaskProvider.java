/*
 * ARouter provider contract with one call that checks a status for an Activity and reports through
 * a TaskCallback.
 */
package com.obdatix.component.task.api.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import task.api.config.TaskCallback;

public interface ITaskProvider extends IProvider {

  void checkFinishStatus(Activity activity, TaskCallback taskCallback);


}
