/*
 * Runs the job search-result screen. It keeps the query state (keyword, search type, business
 * area, filters, sort order and page number) in fields that the setup methods change and
 * buildQueryParams reads on each request. fetchFilter loads the filter header. fetchList resets to
 * page one and shows the first results, adding recommendations when results end. fetchListMore
 * appends the following pages. The setup methods must run before a fetch for their values to be
 * sent.
 */
package app.jobs.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanmall.weldelin.amodularization.JOBModuleConstant;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.customer.jobs.job.entity.SearchJobResultResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import e.g0.b.d.groupresult.ContextGroupResponseCallback;
import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import app.countdown.BasePresenter;
import app.util.StringUtil2;
import app.jobs.contract.JobFilterContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

public class SearchResultPresenter extends BasePresenter<JobFilterContract.JobFilterView> implements JobFilterContract.JobFilterPresenter {
    public String keyword;//搜索关键词
    /**
     * One-based number of the next page to request; only successful loads advance it.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * Defaults to 0 until setupKeyword copies a hint's typeId.
     */
    public int searchType;
    public String sortRules;
    public JobApi api;
    /**
     * Null until setupFilter runs. Empty areaIds or clearingForms are left out of the query, but
     * sexRequire is always sent, as "" when null.
     */
    public String areaIds, clearingForms, sexRequire;
    /**
     * 0 means no business area, and the parameter is then omitted.
     */
    public long businessAreaId;

    public SearchResultPresenter(JobFilterContract.JobFilterView view) {
        super(view);
        api = ApiFactory.create(JobApi.class);
    }

    @NotNull
    private Map<String, String> buildQueryParams() {
        // Example: keyword "cook", pageNum 2, nothing else set gives query=cook, pageNum=2,
        // pageSize=20, searchType=0, sexRequire="" and actualTownId.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(sortRules)) {
            map.put("sortRules", sortRules);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("query", keyword);
        }
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("searchType", "" + searchType);
        map.put("sexRequire", sexRequire == null ? "" : sexRequire);
        if (!StringUtil2.isEmpty(areaIds)) {
            map.put("areaIds", areaIds);
        }
        if (!StringUtil2.isEmpty(clearingForms)) {
            map.put("clearingForms", clearingForms);
        }
        if(businessAreaId != 0) {
            map.put("businessAreaId", businessAreaId + "");
        }

        // actualTownId comes from the stored location city, separate from the townId argument the
        // fetch methods pass.
        map.put("actualTownId", SPUtil.getLocationCityId(view.getViewActivity()) + "");

        return map;
    }

    @Override
    public void fetchFilter(int townId) {
        GeneralModule module = new GeneralModule();
        Map<String, String> params = new HashMap<>();
        params.put("townId", townId + "");
        // The townId is sent inside the filter module's own parameters.
        module.addModule(JOBModuleConstant.Companion.getGROUP_ID_1105(), params);
        api.getModuleList(module.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new ObjectGroupResultCallback<JobModuleEntry>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the filter bar.
                        super.onError(e);
                        view.showFilterLayout(false);
                    }

                    @Override
                    public void onResult(SparseArray<Object> data) {
                        Object header = data.get(JOBModuleConstant.Companion.getGROUP_ID_1105());
                        // The bar is shown only when the module returns a WorkListHeaderEntity;
                        // otherwise it is left as it was.
                        if (header instanceof WorkListHeaderEntity) {
                            view.showFilterLayout(true);
                            view.updateFilter(((WorkListHeaderEntity) header));
                        }
                    }
                });
    }

    @Override
    public void fetchList(int townId) {
        // The reset must come before buildQueryParams so that page 1 is requested.
        pageNum = 1;
        Map<String, String> map = buildQueryParams();
        GeneralModule module = new GeneralModule();
        // A townId of 0 is sent as an empty string.
        String tid = townId != 0 ? townId + "" : "";
        // Module id 1068 is both the key the query is registered under and the key its response is
        // read from.
        module.addModule(1068, map);
        composeResponse(api.getSearchModuleList(module.getModuleJsonData(), tid)).subscribe(new ContextGroupResponseCallback<JobModuleEntry>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                // Only this first-page load ends the refresh indicator; fetchListMore does nothing
                // on completion.
                view.refreshComplete();
            }

            @Override
            public void onResult(@Nullable SparseArray<BaseResponse> data) {
                if (data == null || data.size() == 0 || data.get(1068) == null) {
                    view.showEmpty();
                    return;
                }
                // 列表加载 : 如果list is null或size为0：判断是否有推荐数据
                // 如果is end则关闭loadMore
                SearchJobResultResp resp = getRespCast(data.get(1068));

                if (resp != null && resp.getSearchList() != null && resp.getSearchList().getResults() != null && resp.getSearchList().getResults().size() > 0) {
                    // Advancing only when results arrived means the next fetchListMore asks for
                    // page 2.
                    pageNum++;
                    if (resp.getSearchList().isIsEnd()) {
                        view.loadMoreAble(false);
                        if (resp.getRecommendList() != null && resp.getRecommendList().size() > 0) {
                            // The first argument is where recommendations begin: 3 results plus 5
                            // recommendations gives showList(3, 8 items), while -1 means none were
                            // appended.
                            int size = resp.getSearchList().getResults().size();
                            resp.getSearchList().getResults().addAll(resp.getRecommendList());

                            view.showList(size, resp.getSearchList().getResults());
                        } else {
                            view.showList(-1, resp.getSearchList().getResults());
                        }
                    } else {
                        view.loadMoreAble(true);
                        view.showList(-1, resp.getSearchList().getResults());
                    }
                } else {
                    // With no results, recommendations are shown alone, starting at index 0, or
                    // the empty state if there are none.
                    if (resp == null || resp.getRecommendList() == null || resp.getRecommendList().size() <= 0) {
                        view.showEmpty();
                    } else {
                        view.loadMoreAble(false);
                        view.showList(0, resp.getRecommendList());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // In RxJava an error ends the stream without onComplete, so refreshComplete is not
                // called and the error view is shown instead.
                view.showError();
            }

        });
    }

    @Override
    public void fetchListMore(int townId) {
        // pageNum is not reset here; it continues from where fetchList or the previous call left
        // it.
        Map<String, String> map = buildQueryParams();
        GeneralModule module = new GeneralModule();
        String tid = townId != 0 ? townId + "" : "";
        module.addModule(1068, map);
        composeResponse(api.getSearchModuleList(module.getModuleJsonData(), tid)).subscribe(new ContextGroupResponseCallback<JobModuleEntry>(view.getViewActivity()) {

            @Override
            public void onComplete() {

            }

            @Override
            public void onResult(@Nullable SparseArray<BaseResponse> data) {
                // A missing module response leaves the list and page number unchanged.
                if (data == null || data.size() == 0 || data.get(1068) == null) {
                    return;
                }
                SearchJobResultResp resp = getRespCast(data.get(1068));

                if (resp != null && resp.getSearchList() != null && resp.getSearchList().getResults() != null) {
                    // The page advances even when that page is empty; load-more stays on until the
                    // server reports the end.
                    pageNum++;
                    view.loadMoreAble(!resp.getSearchList().isIsEnd());
                    if (resp.getSearchList().getResults().size() > 0) {
                        view.showLoadMoreList(resp.getSearchList().getResults());
                    }
                }
            }
        });
    }

    @Override
    public void setupFilter(@NotNull String areaIds, @NotNull String clearingForms, @NotNull String sexRequire) {
        // Setters only store values; they take effect on the next fetchList or fetchListMore.
        this.areaIds = areaIds;
        this.clearingForms = clearingForms;
        this.sexRequire = sexRequire;
    }

    @Override
    public void setupOrder(String sortRules) {
        this.sortRules = sortRules;
    }

    @Override
    public void setupKeyword(HintDefaultEntity headerEntity) {
        // A null entity keeps the previous keyword. An area hint also carries typeId 1 and its
        // businessAreaId into the query.
        if(headerEntity != null) {
            this.keyword = headerEntity.name;
            this.searchType = headerEntity.typeId;
            this.businessAreaId = headerEntity.businessAreaId;
        }
    }
}
