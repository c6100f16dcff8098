/*
 * Declares the view and presenter for a work search screen. The presenter keeps the query text,
 * sort rules, sex, work time and page number through its setters. It also loads the initial sort
 * header, reloads or extends the result list, and saves, deletes or clears search history. The
 * view gets pages of results together with a tracking position, loading, refresh and error states,
 * hot keywords, sort header data and history. The presenter can also pull clearing-form values and
 * an area id map back from the view.
 */
package app.jobs.contract;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.customer.jobs.job.entity.SearchHistoryBean;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.customer.jobs.job.entity.SearchHotListBean;

import java.util.HashMap;
import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class SearchJobContract {
    public interface SearchJobView extends PresenterView<SearchJobPresenter> {
        void setPullLoadEnable(boolean enable);
        void setNoData();
        void setDataSuccess();
        void addData(List<WorkEntity> data, TrackPositionIdEntity trackPosition);
        void setNetError();
        void setRefreshing(boolean enable);
        void setAdapterNull();
        void onLoadComplete();

        boolean isAdded();
        void hideLoading();

        List<String> getClearingForm();

        /**
         * Starts the view in one call with a hot-list flag, serialized history, the saved area and
         * city ids and a sort list string.
         */
        void initView(boolean haoyiyHotlist, String historyData, long saveAreaId, long saveCityId, String onGetInitSortList);

        void setWorkText(String workText);

        void onGetHotKeyWords(SearchHotListBean searchHotListBean);

        void onGetInitSortList(WorkListHeaderEntity initSortList);

        /**
         * Receives the history bean together with its item list, so the view can bind both at the
         * same time.
         */
        void onHistoryDataInited(SearchHistoryBean searchHistoryBean, List<SearchHistoryItemBean> mList);

        HashMap<Integer, String> getAreaId();
    }

    public interface SearchJobPresenter extends Presenter {
        void initData();
        void setPageNo(int pageNo);
        void getInitSortList();
        void setQuery(String strQuery);
        void setSortRules(String sortRules);
        /**
         * Takes area and city ids, a cities string, a page number and an area type in one call,
         * unlike the single-value setters.
         */
        void handleResult(int areaId, int cityId, String cities, int pageNo, String areaType);
        void setListReload();
        void setListLoadMore();
        boolean hasNotRefresh();
        void deleteHistory(SearchHistoryItemBean searchHistoryItemBean);
        void saveHistory(String currentStr);
        void clearHistory();

        void setSexType(String sexType);
        void setWorkTime(String workTime);
    }
}
