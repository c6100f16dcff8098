package velreno.presenter;

import app.countdown.BasePresenter;
import velreno.contract.NullContract;

public class FamousListPresenter extends BasePresenter<NullContract.View2> implements NullContract.Presenter {

    public FamousListPresenter(NullContract.View2 view){
        super(view);
    }
}
