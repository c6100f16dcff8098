/*
 * Adapts a BaseActivity to the PresenterView contract. The presenter is handed in through
 * withPresenter and kept in a public field, the progress calls go to the loading dialog, and the
 * activity itself serves as the view's Context. Fragment lifecycle bindings are also accepted:
 * each FragmentEvent is turned into the closest ActivityEvent and passed to the activity-event
 * overload.
 */
package com.obdatix.lib.base.mvp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obdatix.lib.base.BaseActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

@Deprecated
public abstract class AbsActivity<T extends Presenter> extends BaseActivity implements PresenterView<T> {
    public T presenter;


    @Override
    public <K> LifecycleTransformer<K> bindUntilEvent(@NonNull FragmentEvent event) {
        ActivityEvent activityEvent;
        // CREATE, ATTACH and CREATE_VIEW all become ActivityEvent.CREATE. Any event not listed,
        // such as DESTROY_VIEW or DETACH, falls to DESTROY, so a stream bound to DESTROY_VIEW
        // lives until the activity is destroyed.
        switch (event) {
            case CREATE:
            case ATTACH:
            case CREATE_VIEW:
                activityEvent = ActivityEvent.CREATE;
                break;
            case START:
                activityEvent = ActivityEvent.START;
                break;
            case RESUME:
                activityEvent = ActivityEvent.RESUME;
                break;
            case STOP:
                activityEvent = ActivityEvent.STOP;
                break;
            case PAUSE:
                activityEvent = ActivityEvent.PAUSE;
                break;
            default:
                activityEvent = ActivityEvent.DESTROY;
                break;
        }
        // The argument is now an ActivityEvent, so this call goes to that overload and does not
        // come back into this method.
        return this.bindUntilEvent(activityEvent);
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void withPresenter(T presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String message) {
        showLoadingDialog(message);
    }

    @Override
    public Context getViewActivity() {
        return this;
    }
}
