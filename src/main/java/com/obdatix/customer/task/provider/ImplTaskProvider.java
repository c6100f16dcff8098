/*
 * Exposes the task component to routing under /task/provider and turns today's task status into
 * callback events and a queued dialog. checkFinishStatus sends an empty parameter map to the
 * status endpoint, unwraps the response data, and hands it to an observer bound to the activity. A
 * status of 1 reports onComplete, then queues the task dialog, and reports onClose once the queue
 * dismisses it. Any other status, or a request error, reports onFail. init does nothing.
 */
package com.obdatix.customer.task.provider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.component.task.api.provider.ITaskProvider;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.api2.CommonApiService;
import app.dialog.DialogManagerRegistry;
import app.dialog.DialogQueueManager;
import app.dialog.DialogWrapperFactory;
import app.net.interceptor.ErrorHandlingSubscriber;
import task.api.config.TaskCallback;
import task.dialog.TaskDialogFactory;
import app.http.ApiFactory;
import app.http.error.HttpObserver;

import java.util.HashMap;

@Route(path = "/task/provider")
public class ImplTaskProvider implements ITaskProvider {

    @Override
    public void init(Context context) {

    }

    /**
     * 查询今日任务状态，已完成时弹出任务弹窗
     */
    @Override
    public void checkFinishStatus(Activity activity, final TaskCallback callback) {

        // With a null activity no request is made and the callback never fires, so the caller gets
        // no onFail either.
        if (activity != null) {
            ApiFactory.create(CommonApiService.class)
                    .getTodayTaskStatus(new HashMap<>())
                    .compose(new ErrorHandlingSubscriber<>(activity))
                    .map(BaseResponse::getData)
                    .subscribe(new HttpObserver<TodayTaskEntity>(activity) {
                        @Override
                        public void onError(Throwable e) {
                            // The base observer's error handling runs first, and onFail follows
                            // only when a callback was given.
                            super.onError(e);
                            if (callback != null) {
                                callback.onFail();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(TodayTaskEntity entity) {

                            // A null payload returns without any callback, so the caller hears
                            // nothing.
                            if (entity == null) {
                                return;
                            }
                            // Only status 1 counts as finished; a value such as 0 or 2 goes to the
                            // else branch and reports onFail.
                            if (entity.status == 1) {
                                if (callback != null) {
                                    callback.onComplete();

                                }
                                // onComplete has already fired before the dialog is built, and
                                // onClose comes later, only when the queue dismisses it.
                                Dialog taskDialog = TaskDialogFactory.getInstance().create(activity);
                                // The queue takes the dialog's dismiss listener for itself and
                                // calls back here when it closes the dialog.
                                DialogManagerRegistry.getInstance(activity).pushToQueue(DialogWrapperFactory.getInstance().wrapper(taskDialog), new DialogQueueManager.DismissCallback() {
                                    @Override
                                    public void onDismiss() {
                                        if (callback != null) {
                                            callback.onClose();

                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onFail();
                                }
                            }
                        }
                    });
        }
    }


}
