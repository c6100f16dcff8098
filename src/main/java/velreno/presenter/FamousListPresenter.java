/*
 * Blank-contract presenter that forwards its view to BasePresenter and defines nothing else.
 */
package velreno.presenter;

import app.countdown.BasePresenter;
import app.jobs.contract.BlankContract;

public class FamousListPresenter extends BasePresenter<BlankContract.View2> implements BlankContract.Presenter {

    public FamousListPresenter(BlankContract.View2 view){
        super(view);
    }
}
