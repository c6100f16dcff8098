/*
 * Presenter that binds a VoidContract view to BasePresenter, adding nothing beyond its
 * constructor.
 */
package app.jobs.presenter;

import app.jobs.contract.VoidContract;
import app.countdown.BasePresenter;

public class JobFilterPresenter extends BasePresenter<VoidContract.VoidView> implements VoidContract.VoidPresenter {
    public JobFilterPresenter(VoidContract.VoidView view) {
        super(view);
    }
}
