/*
 * A single shared ImageDialog close listener whose onCloseClick does nothing; callers pass
 * instance instead of creating new objects.
 */
package com.obdatix.customer.jobs.job.widget;

import android.view.View;

import app.dialog.bottomlist.ImageDialog;

public final class CloseClickListener implements ImageDialog.CloseListener {
    public static final com.obdatix.customer.jobs.job.widget.CloseClickListener instance;

    @Override
    final public void onCloseClick(View view, ImageDialog imageDialog) {
    }

    static {
        instance = new com.obdatix.customer.jobs.job.widget.CloseClickListener();
    }
}
