/*
 * Loads the paged bet history list, either from the first page on refresh or one page further on
 * load-more. pageNum and loading are shared between calls and the response callback. Refresh
 * resets the page to 1 and clears loading, while load-more sets loading, advances the page and is
 * skipped if a load-more is already in flight. The refresh flag captured by each call routes the
 * response to a full list, an empty state or an append.
 */
package app.bririvio.presenter;

import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryBean;
import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;
import app.bririvio.api.BetApi;
import app.net.interceptor.ErrorHandlingSubscriber;

import app.http.ApiFactory;

import e.g0.h.common.presenter.BasePresenter;

import bririvio.contract.BetHistoryContract;

import java.util.HashMap;
import java.util.Map;

public class BetHistoryPresenter extends BasePresenter<BetHistoryContract.BetHistoryView> implements BetHistoryContract.BetHistoryPresenter {
    public BetApi api = ApiFactory.create(BetApi.class);

    /**
     * True while a load-more request is outstanding; it blocks overlapping load-more calls and
     * decides whether a load-more response is applied.
     */
    public boolean loading;
    public static final int PAGE_SIZE = 20;
    /**
     * Page number of the last request, starting at 1.
     */
    public int pageNum;

    public BetHistoryPresenter(BetHistoryContract.BetHistoryView view) {
        super(view);
    }

    @Override
    public void fetchHistoryList(final boolean refresh) {
        if (refresh) {
            loading = false;
            pageNum = 1;
        } else {
            // A second load-more that arrives before the first completes returns without sending a
            // request, so no page is skipped or fetched twice.
            if (loading) {
                return;
            }
            loading = true;
            // Example: after a refresh pageNum is 1, so the first load-more asks for page 2 with
            // pageSize 20.
            pageNum++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + PAGE_SIZE);
        api.getHistoryList(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<BetHistoryResp<BetHistoryBean>>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.finishComplete();
                        // Cleared after the list callbacks have run, which lets the next load-more
                        // through.
                        loading = false;
                    }

                    @Override
                    public void onNext(BaseResponse<BetHistoryResp<BetHistoryBean>> response) {
                        if (response.getSuccess() && response.getData() != null) {
                            if (refresh) { // 刷新
                                if (response.getData() != null && response.getData().getPage() != null && response.getData().getPage().getResults() != null && response.getData().getPage().getResults().size() > 0) {
                                    view.showHistoryList(response.getData().getPage().getResults(), response.getData().getPage().isIsEnd());
                                } else {
                                    view.showEmpty(response.getData());
                                }
                            } else if (loading) { // 加载更多
                                view.showAppendHistoryList(response.getData().getPage().getResults(), response.getData().getPage().isIsEnd());
                            }
                        }
                    }
                });
    }
}
