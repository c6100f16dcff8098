/*
 * Presenter that shows the ZhiMa credit level. getDetail first uses a ZhiMaResp passed in the
 * bundle under ZhiMaCreditDetailActivity.TAG and returns without a request. Only when the bundle
 * or that entry is missing does it query the server with userType 1 and show the level from the
 * response.
 */
package app.me.presenter;

import android.os.Bundle;

import com.obdatix.customer.me.entity.ZhiMaResp;
import com.obdatix.customer.me.ui.ZhiMaCreditDetailActivity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.contract.LevelDescContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 芝麻信用详情presenter
 */

public class ZhiMaDetailPresenter extends BasePresenter<LevelDescContract.LevelDescView> implements LevelDescContract.LevelDescPresenter {
    /**
     * Screen arguments; when null, getDetail always queries the server.
     */
    public Bundle bundle;

    public ZhiMaDetailPresenter(LevelDescContract.LevelDescView mView, Bundle bundle) {
        super(mView);
        this.bundle = bundle;
    }

    @Override
    public void getDetail() {
        if (bundle != null) {
            ZhiMaResp zhiMaResp = bundle.getParcelable(ZhiMaCreditDetailActivity.TAG);
            if (zhiMaResp != null) {
                view.showLevelDesc(zhiMaResp.getCreditLevel());
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("userType", "1");
        ApiFactory.create(MineApi.class)
                .queryZhiMa(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<ZhiMaResp>>(view.getViewActivity()) {

                    @Override
                    public void onNext(BaseResponse<ZhiMaResp> zhiMaRespBaseResponse) {
                        // A response without data shows a fixed placeholder text as the level.
                        if (zhiMaRespBaseResponse.getData() != null) {
                            view.showLevelDesc(zhiMaRespBaseResponse.getData().getCreditLevel());
                        } else {
                            view.showLevelDesc("未 知");
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}
