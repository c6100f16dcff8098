/*
 * Loads the interesting first screen in two steps. initData fetches the first-screen entity, and
 * its onNext starts loadRolling for the rolling data. Both results are kept in public fields, and
 * each view update passes the pair, so the first display carries the rolling entity from an
 * earlier load, or null on the first run. Progress appears when the first request is subscribed.
 * It is hidden either by the rolling request's end or by the first request's error hooks. start
 * just calls initData.
 */
package app.home.presenter;

import com.obdatix.customer.homepage.bean.InterstingFirstEntity;
import com.obdatix.customer.homepage.entity.RollingEntity;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import homepage.api.RollingApi;
import home.contract.InterestingFirstContract;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class InterestingFirstPresenter extends BasePresenter<InterestingFirstContract.InterestingFirstView> implements InterestingFirstContract.InterestingFirstPresenter {
    /**
     * Created lazily on the first initData and reused afterwards. loadRolling builds its own
     * RollingApi on every call.
     */
    public RollingApi interestingApi;

    /**
     * Written by initData's onNext and read again when the rolling data arrives, so both views of
     * the screen use the latest first-screen result.
     */
    public InterstingFirstEntity firstEntity;
    public RollingEntity rollingEntity;

    public InterestingFirstPresenter(InterestingFirstContract.InterestingFirstView view) {
        super(view);
    }

    /**
     * Called only from initData's onNext, even for a null first screen. If the first request
     * fails, the rolling request never starts.
     */
    private void loadRolling() {
        Map<String, String> paramBeen = new HashMap<>();
        ApiFactory.create(RollingApi.class).getRolling(paramBeen)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .map(new Function<BaseResponse<RollingEntity>, RollingEntity>() {
                    @Override
                    public RollingEntity apply(BaseResponse<RollingEntity> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribe(new HttpObserver<RollingEntity>(view.getViewActivity()) {
                    @Override
                    public void onNext(RollingEntity entity) {
                        // Stored before display so the next first-screen load can pass it along
                        // with the new first-screen entity.
                        rollingEntity = entity;
                        view.showInterstingFirstEntity(firstEntity, rollingEntity);
                    }

                    @Override
                    public void onComplete() {
                        // Progress is hidden and the full screen shown here or in onError below;
                        // initData's error hooks hide it with an empty view. initData's onComplete
                        // does nothing.
                        view.hideProgress();
                        view.showAllScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        view.showAllScreen();
                    }
                });
    }

    /**
     * Fetches the first screen. The null check in onNext leads to empty view 3, and the error
     * hooks choose between codes 2 and 3.
     */
    @Override
    public void initData() {
        if (interestingApi == null) {
            interestingApi = ApiFactory.create(RollingApi.class);
        }
        Map<String, String> paramBeen = new HashMap<>();
        interestingApi.interestingFirstScreen(paramBeen)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(new Function<BaseResponse<InterstingFirstEntity>, InterstingFirstEntity>() {
                    @Override
                    public InterstingFirstEntity apply(BaseResponse<InterstingFirstEntity> entityBaseResponse) throws Exception {
                        // As in the rolling map, null data would be rejected by RxJava 2 and
                        // routed to the error hooks instead of onNext.
                        return entityBaseResponse.getData();
                    }
                })
                .subscribe(new BaseObserver<InterstingFirstEntity>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        view.hideProgress();
                        // Empty view code 2 marks a network failure, and code 3 marks no
                        // first-screen data: a null one, or a server, business or parse error.
                        view.showEmptyView(2);
                    }

                    @Override
                    public void onServerError(Throwable e) {
                        super.onServerError(e);
                        view.hideProgress();
                        view.showEmptyView(3);
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        view.hideProgress();
                        view.showEmptyView(3);
                    }

                    @Override
                    public void onOtherError(Throwable e) {
                        super.onOtherError(e);
                        view.hideProgress();
                        view.showEmptyView(3);
                    }

                    @Override
                    public void onNext(InterstingFirstEntity firstEntity1) {
                        // A destroyed activity gets no view calls and no rolling request, because
                        // this return skips loadRolling.
                        if (ActivityUtil.assertISDestroyed(view.getViewActivity())) {//页面是否已销毁
                            return;
                        }
                        firstEntity = firstEntity1;
                        if (firstEntity != null) {
                            view.showInterstingFirstEntity(firstEntity, rollingEntity);
                        } else {
                            view.showEmptyView(3);
                        }
                        // Requested after the first screen is handled, so the full screen is
                        // revealed only once the rolling request finishes or fails.
                        loadRolling();
                    }
                });
    }

    /**
     * Each start runs a fresh first-screen load. The rolling entity kept from a previous run is
     * shown with it until new rolling data arrives.
     */
    @Override
    public void start() {
        initData();
    }

    @Override
    public void destroy() {

    }
}
