/*
 * Presenter for the fetch-list contract that only passes its view to the base presenter; fetchList
 * is empty, so calling it sends no request and changes no view.
 */
package app.jobs.presenter;

import app.jobs.contract.FetchListContract;
import app.countdown.BasePresenter;

/**
 * 拉取列表数据的Presenter的实现类
 */
public class FetchListPresenterImpl extends BasePresenter<FetchListContract.FetchListView> implements FetchListContract.FetchListPresenter {

    public FetchListPresenterImpl(FetchListContract.FetchListView view) {
        super(view);
    }

    @Override
    public void fetchList() {
    }
}
