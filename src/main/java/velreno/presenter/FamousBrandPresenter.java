package velreno.presenter;

import app.countdown.BasePresenter;
import velreno.contract.EmptyContract;

public class FamousBrandPresenter extends BasePresenter<EmptyContract.View2> implements EmptyContract.Presenter {

    public FamousBrandPresenter(EmptyContract.View2 view) {
        super(view);
    }
}
