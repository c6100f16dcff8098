/*
 * Feeds the search-hint screen three lists: hot keywords (with business-area and nearby entries
 * placed in front), locally stored search history, and a recommendation list. task() starts them
 * together, and the two network loads report to the view whenever they finish. Search history
 * lives in historyItems and in a local file named "search_history". getHistoryData fills the list
 * from that file, saveKeyWord edits the list and writes it back, and clearHistory empties both.
 */
package app.jobs.presenter;

import android.os.Bundle;

import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.job.entity.SearchHistoryBean;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;
import app.util.AppUtil;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.LocationHelper;
import app.util.FileUtil2;
import app.jobs.contract.SearchHintContract;
import api.jobdetail.JobApi;
import app.http.error.HttpObserver;
import app.http.ApiFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchKeywordPresenter extends BasePresenter<SearchHintContract.SearchHintView> implements SearchHintContract.SearchHintPresenter {
    /**
     * Most-recent-first history shared by getHistoryData, saveKeyWord and clearHistory; task()
     * loads it from the file first, so a later save writes back the earlier entries along with the
     * new one.
     */
    public List<SearchHistoryItemBean> historyItems = new ArrayList<>();
    public JobApi api;

    public SearchKeywordPresenter(SearchHintContract.SearchHintView view, Bundle bundle) {
        super(view);
        api = ApiFactory.create(JobApi.class);
    }

    @Override
    public void task() {
        // Location is started only when the app may use it; loadHotKeywords separately checks for
        // a stored latitude before adding its nearby entry.
        if(AppUtil.isLocationAble(view.getViewActivity())){
            LocationHelper.getInstance(view.getViewActivity()).startLocation();
        }

        // The two network calls below complete asynchronously in no fixed order, while history is
        // read synchronously from the file.
        loadHotKeywords();
        getHistoryData();
        getRecommendPerfect();
    }

    /**
     * 加载热词
     */
    private void loadHotKeywords() {
        Map<String, String> params = new HashMap<>();
        params.put("actualTownId", SPUtil.getLocationCityId(view.getViewActivity()) + "");
        // zip waits for both requests and emits one combined result; if either request fails, the
        // combined stream fails and no hot list is shown.
        Observable.zip(api.getCBDSearchKeys(params), api.requestHintHot(new HashMap<>()), (cbdResponse, hotResponse) -> {
            // Area keywords are merged only when there are some and the hot list exists; otherwise
            // hotResponse passes through unchanged.
            if (cbdResponse != null && cbdResponse.isSuccessful() && cbdResponse.body() != null && !ListUtils.isEmpty(cbdResponse.body().getData()) && hotResponse != null && hotResponse.body() != null && hotResponse.body().getData() != null) {
                // 商圈关键词按原顺序插入到热词前面
                for (int i = cbdResponse.body().getData().size() - 1; i >= 0; i--) {
                    // Inserting at index 0 while walking backwards keeps their order, e.g. areas
                    // [A, B] with hot [H] become [A, B, H].
                    HintDefaultEntity entity = new HintDefaultEntity(cbdResponse.body().getData().get(i).getName());
                    // SearchResultPresenter.setupKeyword copies typeId into searchType and takes
                    // businessAreaId, so picking this entry searches by that business area.
                    entity.typeId = 1;
                    entity.isLocation = 1;
                    entity.businessAreaId = cbdResponse.body().getData().get(i).getId();
                    hotResponse.body().getData().add(0, entity);
                }
            }
            return hotResponse;
        })
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<ArrayList<HintDefaultEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ArrayList<HintDefaultEntity> data) {
                        // The nearby entry needs both location permission and a stored latitude,
                        // and it goes ahead of any area entries.
                        if (!StringUtil2.isEmpty(SPUtil.getLatitude(view.getViewActivity()))) {
                            if (AppUtil.isLocationAble(view.getViewActivity()) && !StringUtil2.isEmpty(SPUtil.getLatitude(view.getViewActivity()))) {
                                HintDefaultEntity entity = new HintDefaultEntity("附近兼职");
                                // typeId 2 becomes searchType 2 in a result search, with no
                                // businessAreaId set.
                                entity.typeId = 2;
                                entity.isLocation = 1;
                                data.add(0, entity);
                            }
                        }
                        view.setHintHot(data);
                    }
                });
    }

    @Override
    public void clearHistory() {
        FileUtil2.CleanFile(view.getViewActivity(), "search_history");
        // The in-memory list is emptied too, so a later saveKeyWord cannot write the removed
        // keywords back to the file.
        historyItems.clear();
        getHistoryData();
    }

    @Override
    public void getHistoryData() {
        // When nothing is stored, the history section is hidden and historyItems keeps whatever it
        // held before.
        SearchHistoryBean bean = (SearchHistoryBean) FileUtil2.GetLocalFile(view.getViewActivity(), "search_history");
        if (null != bean) {
            List<HintDefaultEntity> list = new ArrayList<>();
            // The stored list itself becomes historyItems, so saveKeyWord later edits and re-saves
            // this same list.
            historyItems = bean.getHistoryName();
            for (SearchHistoryItemBean item : historyItems) {
                // Only each entry's name reaches the view; its type is dropped.
                HintDefaultEntity hintDefaultEntity = new HintDefaultEntity(item.getHistoryName());
                list.add(hintDefaultEntity);
            }
            view.onHistoryDataInited(list);

        } else {
            view.setShowHistory(false);
        }
    }

    @Override
    public void getRecommendPerfect() {
        HashMap<String, String> map = new HashMap<>();
        api.requestPerfectRecommend(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<List<JumpEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<JumpEntity> data) {
                        view.showPerfectRecommend(data);
                    }
                });
    }

    //保存历史记录
    @Override
    public void saveKeyWord(String keyword) {
        SearchHistoryItemBean bean = new SearchHistoryItemBean();
        // Typed keywords are stored with type 0.
        bean.setType(0);
        bean.setHistoryName(keyword);

        // A keyword already present is moved to the front rather than repeated, to the extent
        // SearchHistoryItemBean.equals treats entries with the same name as equal.
        if (historyItems.contains(bean)) {
            historyItems.remove(bean);
        }
        historyItems.add(0, bean);
        // Each save adds one entry, so one removal is enough to keep the cap: nine stored plus a
        // new one gives ten, and dropping the oldest leaves nine.
        if (historyItems.size() > 9) {
            historyItems.remove(historyItems.size() - 1);
        }

        SearchHistoryBean historyBean = new SearchHistoryBean();

        historyBean.setHistoryName(historyItems);
        historyBean.setKeyName("history");
        // The whole list is rewritten on every save, replacing the previous file contents.
        FileUtil2.SaveLocalFile(view.getViewActivity(), historyBean, "search_history");
    }
}
