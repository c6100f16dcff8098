/*
 * Loads a famous brand's info with its paged job list and keeps the page number as presenter
 * state. fetchList resets to page 1 and shows the full brand info; fetchListMore advances the page
 * and sends only the new items. loadFamousInfo builds the request from pageNum, the fixed page
 * size and the stored location city. It stamps the brand's logo and colour onto every returned job
 * item, then routes the result by the loadMore flag.
 */
package velreno.presenter;

import android.content.Context;

import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.velreno.entity.FamousInfoResp;
import com.obdatix.customer.jobs.velreno.entity.FamousItemBean;
import com.obdatix.customer.jobs.velreno.entity.NearByBussinessAreaPartJobVOBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.velreno.api.FamousListService;
import velreno.contract.FamousBrandContract;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FamousInfoPresenter extends BasePresenter<FamousBrandContract.View2> implements FamousBrandContract.Presenter {

    public final FamousListService api;
    public final int pageSize;
    /**
     * The page currently requested. fetchList resets it to 1, fetchListMore raises it before the
     * request, and a failed load-more lowers it again.
     */
    public int pageNum;
    public int pageFlag;

    public FamousInfoPresenter(@NotNull FamousBrandContract.View2 iView) {
        super(iView);
        pageNum = 1;
        pageSize = 20;
        api = ApiFactory.create(FamousListService.class);
    }

    @Override
    public void task() {
    }

    private final void loadFamousInfo(String famousId, final boolean loadMore) {
        Map param = new HashMap<>();
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        // The town id comes from the location city saved through SPUtil, read via the view's
        // activity.
        param.put("actualTownId", "" + String.valueOf(SPUtil.getLocationCityId(mView.getViewActivity())));
        param.put("famousId", famousId);
        param.put("requestList", "0");
        Observable observable = this.composeResponse(api.getFamousInfo(param)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable d) {
                // Progress is shown and hidden only for a first-page load; load-more requests run
                // without it.
                if (!loadMore) {
                    FamousInfoPresenter.this.mView.showProgress();
                }

            }
        });
        Context context = mView.getViewActivity();
        observable.subscribe(new HttpObserver<BaseResponse<FamousInfoResp>>(context) {
            @Override
            public void onComplete() {
                if (!loadMore) {
                    FamousInfoPresenter.this.mView.hideProgress();
                }

            }

            @Override
            public void onError(@NotNull Throwable t) {
                super.onError(t);
                if (!loadMore) {
                    FamousInfoPresenter.this.mView.showLoadError();
                } else {
                    // Rolls back the increment from fetchListMore. For example, a failed request
                    // for page 3 returns pageNum to 2, so the next fetchListMore asks for page 3
                    // again.
                    --pageNum;
                }

            }

            @Override
            public void onNext(@NotNull BaseResponse<FamousInfoResp> t) {
                FamousInfoResp famousInfoResp = t.getData();
                NearByBussinessAreaPartJobVOBean partJobs = famousInfoResp.nearByBussinessAreaPartJobVO;
                Iterable results;
                if (partJobs != null && (results = partJobs.results) != null) {
                    // Each job item gets the response's vagueLogo and famousJobColor before it
                    // reaches the view, in both the first-page and load-more paths.
                    for (FamousItemBean item : (Iterable<FamousItemBean>) results) {
                        item.vagueLogo = famousInfoResp.vagueLogo;
                        item.famousJobColor = famousInfoResp.famousJobColor;
                    }
                }

                if (loadMore) {
                    famousInfoResp = t.getData();
                    partJobs = famousInfoResp.nearByBussinessAreaPartJobVO;
                    List list = partJobs != null ? partJobs.results : null;
                    Boolean isTrue = Boolean.TRUE;
                    partJobs = famousInfoResp.nearByBussinessAreaPartJobVO;
                    // Only the new items go to showListMore. The end flag is true only when isEnd
                    // is Boolean.TRUE, so a null isEnd or a missing job block means more pages may
                    // follow.
                    FamousInfoPresenter.this.mView.showListMore(list, Intrinsics.areEqual(isTrue, partJobs != null ? partJobs.isEnd : null));
                } else {
                    famousInfoResp = t.getData();
                    FamousInfoPresenter.this.mView.showBrandInfoAndList(famousInfoResp);
                }

            }

        });
    }

    @Override
    public void fetchList(@Nullable String famsousId) {
        // A fresh load always starts from page 1; with a null id the counter is reset but nothing
        // is requested.
        pageNum = 1;
        if (famsousId != null) {
            loadFamousInfo(famsousId, false);
        }

    }

    @Override
    public void fetchListMore(@Nullable String famsousId) {
        ++pageNum;
        if (famsousId != null) {
            loadFamousInfo(famsousId, true);
        }

    }
}
