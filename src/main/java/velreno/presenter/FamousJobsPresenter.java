package velreno.presenter;

import app.countdown.BasePresenter;
import velreno.contract.NoopContract;

public class FamousJobsPresenter extends BasePresenter<NoopContract.View2> implements NoopContract.Presenter {

    public FamousJobsPresenter(NoopContract.View2 view) {
        super(view);
    }
}
