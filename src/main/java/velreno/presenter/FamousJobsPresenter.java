/*
 * Presenter for the blank contract's view that only passes the view up to BasePresenter.
 */
package velreno.presenter;

import app.countdown.BasePresenter;
import app.jobs.contract.BlankContract;

public class FamousJobsPresenter extends BasePresenter<BlankContract.View2> implements BlankContract.Presenter {

    public FamousJobsPresenter(BlankContract.View2 view) {
        super(view);
    }
}
