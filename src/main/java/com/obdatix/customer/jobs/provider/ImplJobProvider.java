/*
 * Registers, under an ARouter route path, an IJobProvider implementation whose init and
 * newcomer-dialog methods both do nothing.
 */
package com.obdatix.customer.jobs.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.component.jobs.api.IJobProvider;

@Route(path = "/jobs/provider")
public class ImplJobProvider implements IJobProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void showFinishNewcomerDialog(Activity activity) {

    }
}
