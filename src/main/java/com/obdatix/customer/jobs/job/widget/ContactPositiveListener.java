/*
 * Confirm-button handler for the QQ contact dialog that QtJobStepWidget builds. It asks
 * QqContactHelper for a contact using the entity's job id, apply id and contact way. A delivered
 * number is copied to the clipboard with a toast, and the dialog is dismissed in onComplete. The
 * entity and widget are fixed at construction, and the widget supplies the Context.
 */
package com.obdatix.customer.jobs.job.widget;

import android.view.View;

import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.dialog.bottomlist.ImageDialog;
import e.g0.d.e.c.support.QqContactHelper;

import org.jetbrains.annotations.NotNull;

public final class ContactPositiveListener implements ImageDialog.ConfirmListener {
    public final WorkDetailEntity entity;
    public final QtJobStepWidget widget;

    @Override
    public final void onClick(View view, final ImageDialog imageDialog) {
        (new QqContactHelper(widget.getContext())).getQQContact(entity.getPartJobId(),
                entity.getPartJobApplyId(),
                entity.getContactWay(),
                new QqContactHelper.QqContactCallback() {
                    @Override
                    public void onContact(@NotNull String contactNo) {
                        // The copied number is the one returned by the helper, not
                        // entity.getContactNo(), which is the value the dialog text displays.
                        TextViewUtils.copyToCutBoard(widget.getContext(), contactNo);
                        ToastUtil2.showShortStr("QQ号复制成功，快去添加好友吧");
                    }

                    @Override
                    public void onComplete() {
                        // The dialog argument from onClick is not checked anywhere else, so this
                        // guard is the only protection before dismiss.
                        if (imageDialog != null) {
                            imageDialog.dismiss();
                        }
                    }
                });
    }

    public ContactPositiveListener(WorkDetailEntity entity, QtJobStepWidget widget) {
        this.entity = entity;
        this.widget = widget;
    }
}
