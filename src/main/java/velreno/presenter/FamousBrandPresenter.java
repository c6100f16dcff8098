/*
 * Presenter for the blank contract's view; it only forwards the view to BasePresenter.
 */
package velreno.presenter;

import app.countdown.BasePresenter;
import app.jobs.contract.BlankContract;

public class FamousBrandPresenter extends BasePresenter<BlankContract.View2> implements BlankContract.Presenter {

    public FamousBrandPresenter(BlankContract.View2 view) {
        super(view);
    }
}
