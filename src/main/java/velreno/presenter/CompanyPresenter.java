package velreno.presenter;

import app.mvp.common.presenter.BasePresenter;
import velreno.contract.BlankContract;

public class CompanyPresenter extends BasePresenter<BlankContract.View2> implements BlankContract.Presenter {
    public CompanyPresenter(BlankContract.View2 view) {
        super(view);
    }
}
