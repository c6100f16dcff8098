/*
 * Dialog shown on leaving the job detail: one button only closes it, the other closes it and
 * finishes the given activity.
 */
package com.obdatix.customer.jobs.job.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.obdatix.customer.jobs.R;

/**
 * 首次离开兼职详情时的挽留提示：继续看看只关闭提示，仍要离开则关闭详情页
 */
public class FirstExitWorkDetailTipDialog extends Dialog {

    public FirstExitWorkDetailTipDialog(final Activity activity) {
        super(activity, R.style.basedialog);
        setContentView(R.layout.jobs_dialog_first_exit_work_detail_tip);
        findViewById(R.id.tv_stay).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_leave).setOnClickListener(v -> {
            // The dialog is dismissed before the activity finishes, so its window does not outlive
            // the activity.
            dismiss();
            activity.finish();
        });
    }
}
