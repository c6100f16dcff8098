/*
 * Binds the blank view to BasePresenter and adds no requests, state or callbacks of its own.
 */
package app.jobs.presenter;

import android.os.Bundle;

import app.jobs.contract.BlankContract;
import app.countdown.BasePresenter;

public class ExtraPresenter extends BasePresenter<BlankContract.BlankView> implements BlankContract.BlankPresenter {


    public ExtraPresenter(BlankContract.BlankView view, Bundle bundle) {
        super(view);
    }
}
