/*
 * Binds the blank contract's view to a presenter that adds no requests or state.
 */
package velreno.presenter;

import app.countdown.BasePresenter;
import app.jobs.contract.BlankContract;

public class CompanyPresenter extends BasePresenter<BlankContract.View2> implements BlankContract.Presenter {
    public CompanyPresenter(BlankContract.View2 view) {
        super(view);
    }
}
