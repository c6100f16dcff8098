/*
 * Fetches the two home-page payloads for one view: a title/document block and the main home data.
 * Each fetch builds an empty parameter map, shows progress on subscribe, runs the response through
 * the error-handling transformer and the view's lifecycle binding, and hands the data to the view
 * only while its activity is not destroyed. Progress is hidden in each observer's onComplete. The
 * two fetches are independent, and neither reads the other's result.
 */
package app.home.presenter;

import e.g0.h.common.presenter.Presenter;
import com.obdatix.customer.homepage.entity.AtHomeEntity;
import com.obdatix.customer.homepage.entity.AtHomeTitleEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import homepage.api.HomeDataApi;
import home.contract.AtHomeContract;
import e.g0.h.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<AtHomeContract.AtHomeView> implements AtHomeContract.AtHomePresenter {
    /**
     * Created once in the constructor and shared by both fetch methods.
     */
    public HomeDataApi homeApi;

    public HomePresenter(AtHomeContract.AtHomeView view) {
        super(view);
        homeApi = ApiFactory.create(HomeDataApi.class);
    }

    /**
     * A null response or null data is dropped without any view call, unlike getNetData, which
     * shows the empty view. A network failure gets only the base observer's default handling, with
     * no badNet call.
     */
    @Override
    public void getDocumentData() {
        Map<String, String> param = new HashMap<>();
        homeApi.homeTitleData(param)
                .doOnSubscribe(disposable -> view.showProgress())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())//绑定生命周期
                .subscribe(new BaseObserver<BaseResponse<AtHomeTitleEntity>>(view.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<AtHomeTitleEntity> response) {
                        if (!ActivityUtil.assertISDestroyed(view.getViewActivity())) {//对页面状态进行判断
                            if (response != null && response.getData() != null) {
                                view.showDocument(response.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the main home data. Unlike getDocumentData, it reports a bad network to the view and
     * shows the empty view when no data arrives.
     */
    @Override
    public void getNetData() {
        Map<String, String> param = new HashMap<>();
        homeApi.homeData(param)
                .doOnSubscribe(disposable -> view.showProgress())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())//绑定生命周期
                .subscribe(new BaseObserver<BaseResponse<AtHomeEntity>>(view.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    // After the default handling, the view is also told the network failed, so it
                    // can show its own bad-network state.
                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        view.badNet();
                    }

                    @Override
                    public void onNext(BaseResponse<AtHomeEntity> response) {
                        // Returning before any view call keeps a destroyed activity from being
                        // updated.
                        if (ActivityUtil.assertISDestroyed(view.getViewActivity())) {//对页面状态进行判断
                            return;
                        }
                        if (response != null && response.getData() != null) {
                            view.showData(response.getData());
                        } else {
                            view.showEmptyView();
                        }
                    }
                });
    }

    /**
     * Nothing is released here; each chain is tied to the view through bindToLifecycle.
     */
    @Override
    public void destroy() {

    }
}
