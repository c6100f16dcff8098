/*
 * Drives a job list screen: it reads the opening arguments from a Bundle, builds a filtered, paged
 * query from its own fields and from filters read back from the view, and posts it as a module
 * request through JobApi. task() is the entry point and either loads the locally stored search
 * history or starts the first list load. A load runs initData, then getPartJobList, then
 * handleWorkList and addData, with pageNum deciding whether results replace or extend dataList.
 * The setters and handleResult only change fields, so a later initData, setListReload or
 * setListLoadMore is what sends them.
 */
package app.jobs.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanmall.weldelin.amodularization.JOBModuleConstant;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.customer.jobs.job.entity.SearchHistoryBean;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.customer.jobs.job.entity.SearchJobResultResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import com.obdatix.common.http.HttpResponseTransformer;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.FileUtil2;
import app.util.ToastUtil2;
import app.util.NetworkUtils;
import app.jobs.contract.SearchJobContract;
import app.countdown.BasePresenter;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobSearchPresenter extends BasePresenter<SearchJobContract.SearchJobView> implements SearchJobContract.SearchJobPresenter {
    /**
     * Sent as "sortRules" only when non-empty, so the empty default sends no sort parameter.
     */
    public String sortRules = "";
    /* 是否搜索进来的*/
    public boolean fromSearch;
    //    查询关键字
    public String searchKey;
    //    分类id
    public int classificationId;
    /**
     * First of the two position ids read from the Bundle and passed to initView; together with
     * positionIdSec it forms trackPositionId.
     */
    public long positionIdFir;
    public long positionIdSec;
    /**
     * Built only when a Bundle was given; otherwise it stays null and addData hands null to the
     * view.
     */
    public TrackPositionIdEntity trackPositionId;
    //    区域id
    public StringBuilder areaIds;
    /**
     * 1-based page index; 1 means the next response replaces dataList and resets the adapter, and
     * any larger value appends.
     */
    public int pageNum = 1;
    /**
     * Fixed page size sent with every list request.
     */
    public int pageSize = 20;

    //    objectType 不为 2 的岗位
    public List<WorkEntity> fullWorkList;
    /**
     * Filled alongside fullWorkList by handleWorkList.
     */
    public List<WorkEntity> displayWorkList;
    //    objectType 为 2 的岗位
    public List<WorkEntity> typeTwoWorkList;
    /**
     * Filled alongside typeTwoWorkList by handleWorkList.
     */
    public List<WorkEntity> typeTwoDisplayList;
    /* 父级分类id */
    public String parentId;
    /* 性别 */
    public String sexType;
    /* 岗位形式 */
    public StringBuilder clearingForms;
    /* 标签Id */
    public String tagId = "0";
    //  工作时段
    public String workTime = "";
    //分类等级
    public int classLevel;
    //搜索历史
    public SearchHistoryBean historyBean;
    //搜索历史
    public List<SearchHistoryItemBean> historyItems;
    //    不需要刷新
    public boolean noRefresh = false;

    /**
     * Items shown by the view: replaced by the first page's result list, extended by later pages,
     * then passed whole to view.addData.
     */
    public List<WorkEntity> dataList = new ArrayList<>();

    /**
     * Created once in the constructor and shared by every request this presenter sends.
     */
    public JobApi jobApi;


    /**
     * With a null Bundle every field keeps its Java default, so fromSearch is false and searchKey,
     * parentId and trackPositionId stay null; classLevel and the position ids default to 0 when
     * their keys are absent.
     */
    public JobSearchPresenter(SearchJobContract.SearchJobView view, Bundle bundle) {
        super(view);
        if (bundle != null) {
            fromSearch = bundle.getBoolean("isFromSearch", false);
            searchKey = bundle.getString("searchKey", "");
            classificationId = bundle.getInt("classificationId", 0);
            classLevel = bundle.getInt("classLevel");
            positionIdFir = bundle.getLong("positionIdFir");
            positionIdSec = bundle.getLong("positionIdSec");
            parentId = bundle.getString("parentId");
            trackPositionId = new TrackPositionIdEntity(positionIdFir, positionIdSec);
        }
        jobApi = ApiFactory.create(JobApi.class);
    }

    private void loadLocalHistory() {
        // Reads the stored history object; when nothing is stored historyBean is null and
        // historyItems keeps its previous value, and the view is still notified with both.
        historyBean = (SearchHistoryBean) FileUtil2.GetLocalFile(view.getViewActivity(), "search_history");
        if (historyBean != null) {
            historyItems = historyBean.getHistoryName();
        }
        view.onHistoryDataInited(historyBean, historyItems);
    }

    /**
     * 处理获取的数据
     */
    private void handleWorkList(List<WorkEntity> list) {
        // A first-page load empties all four lists before sorting in the new items, so a refresh
        // does not keep results from earlier pages; later pages append.
        if (pageNum == 1) {
            if (typeTwoWorkList != null) {
                typeTwoWorkList.clear();
            }
            if (typeTwoDisplayList != null) {
                typeTwoDisplayList.clear();
            }
            if (fullWorkList != null) {
                fullWorkList.clear();
            }
            if (displayWorkList != null) {
                displayWorkList.clear();
            }
        }
        for (WorkEntity workEntity : list) {
            // Items with objectType 2 go into the two type-two lists and all others into the full
            // and display lists; each list is created on first use.
            if (workEntity.getObjectType() == 2) {
                if (typeTwoWorkList == null) {
                    typeTwoWorkList = new ArrayList<>();
                }
                if (typeTwoDisplayList == null) {
                    typeTwoDisplayList = new ArrayList<>();
                }
                typeTwoWorkList.add(workEntity);
                typeTwoDisplayList.add(workEntity);
            } else {
                if (fullWorkList == null) {
                    fullWorkList = new ArrayList<>();
                }
                if (displayWorkList == null) {
                    displayWorkList = new ArrayList<>();
                }
                fullWorkList.add(workEntity);
                displayWorkList.add(workEntity);
            }
        }
        clearWorkLists(displayWorkList);
    }

    /**
     * 列表不为空时清空 displayWorkList
     */
    private void clearWorkLists(List<WorkEntity> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        displayWorkList.clear();
    }

    @Override
    public void setPageNo(int pageNo) {
        pageNum = pageNo;
    }

    @Override
    public void setSortRules(String sortRules) {
        this.sortRules = sortRules;
    }

    @Override
    public void setQuery(String query) {
        this.searchKey = query;
    }

    @Override
    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    @Override
    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    /**
     * Restarts from page 1 and reloads with the current filters.
     */
    @Override
    public void setListReload() {
        setPageNo(1);
        initData();
    }

    @Override
    public void setListLoadMore() {
        // The page counter is advanced before the request, so the response handler sees the new
        // page number and appends.
        pageNum++;
        initData();
    }

    @Override
    public void getInitSortList() {
        GeneralModule general = new GeneralModule();
        general.addModule(JOBModuleConstant.Companion.getGROUP_ID_1105());
        jobApi.getModuleList(general.getModuleJsonData())
                .compose(new HttpResponseTransformer<BaseResponse<List<JobModuleEntry>>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new ObjectGroupResultCallback<JobModuleEntry>(view.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<Object> result) {
                        if (result != null) {
                            Object header = result.get(JOBModuleConstant.Companion.getGROUP_ID_1105());
                            if (header instanceof WorkListHeaderEntity) {
                                view.onGetInitSortList((WorkListHeaderEntity) header);
                                FileUtil2.SaveLocalWorkClass(view.getViewActivity(), (WorkListHeaderEntity) header);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view.getViewActivity() != null) {
                            ToastUtil2.showCustomizeToast(
                                    view.getViewActivity(),
                                    view.getViewActivity().getResources().getString(R.string.connect_server_fail_retry)
                            );
                            if (view.isAdded()) {
                                view.setNetError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onLoadComplete();
                    }
                });
    }

    /**
     * 传过来参数
     *
     * @param intClassIdFir 第一级分类id
     * @param intClassIdSec 第二级分类id
     * @param strClassName  第二级分类name
     */
    @Override
    public void handleResult(int intClassIdFir, int intClassIdSec, String strClassName, int classLevel, String parentClassId) {
        // Level 2 selects the second-level id and any other level the first-level id; e.g.
        // handleResult(3, 17, name, 2, "3") queries class 17 under parent "3". The page is reset
        // to 1 so the new class replaces the list.
        this.classLevel = classLevel;
        if (classLevel == 2) {
            this.classificationId = intClassIdSec;
        } else {
            this.classificationId = intClassIdFir;
        }
        this.pageNum = 1;
        parentId = parentClassId;
        initData();
        view.setWorkText(strClassName);
    }

    /**
     * 重新刷新搜索数据
     */
    @Override
    public void initData() {
        // Without network no request is sent and the view is moved to its error state, hiding both
        // loading indicators.
        if (!NetworkUtils.isNetWork(view.getViewActivity())) {
            view.hideLoading();
            view.hideProgress();
            view.setNetError();
            return;
        }
        // Rebuilt on every call from the view's current selection; getPartJobList reads areaIds
        // and clearingForms, so it must only run after this method has built them.
        areaIds = new StringBuilder();
        Map<Integer, String> area = view.getAreaId();
        for (String id : area.values()) {
            // Ids equal to "0" are skipped and the rest are joined with commas in the map's
            // iteration order, e.g. values "0", "12", "15" give "12,15," before the trailing comma
            // is removed below.
            if (!id.equals("0")) {
                areaIds.append(id).append(",");
            }

        }
        // Removes the trailing comma; when every id was skipped the builder stays empty and no
        // "areaIds" parameter is sent.
        if (areaIds.length() > 0 && areaIds.lastIndexOf(",") != -1) {
            areaIds.deleteCharAt(areaIds.lastIndexOf(","));
        }
//        岗位形式
        clearingForms = new StringBuilder();
        List<String> clearingForm = view.getClearingForm();
        if (clearingForm.size() > 0) {
            for (int i = 0; i < clearingForm.size(); i++) {
                // Entries equal to "99" are left out; e.g. ["1", "99", "3"] becomes "1,3" once the
                // trailing comma is dropped.
                if (!clearingForm.get(i).equals("99")) {
                    clearingForms.append(clearingForm.get(i)).append(",");
                }
            }
        }
        if (clearingForms.length() > 0 && clearingForms.lastIndexOf(",") >= 0 && clearingForms.lastIndexOf(",") < clearingForms.length()) {
            clearingForms.deleteCharAt(clearingForms.lastIndexOf(","));
        }
        //请求接口
        getPartJobList();
    }

    /**
     * 获取岗位列表
     */
    private void getPartJobList() {
        // Only set filters become parameters, so empty strings, a zero class id and tagId "0" are
        // left out of the request; paging and the stored location are always sent.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sortRules)) {
            params.put("sortRules", sortRules);
        }
        if (!TextUtils.isEmpty(areaIds.toString())) {
            params.put("areaIds", areaIds.toString());
        }
        // No "classIds" is sent at level 1 even when an id is set; with level 1 and parent "5"
        // only "classLevel" and "parentClassIds" narrow the list.
        if (classificationId != 0 && classLevel != 1) {
            params.put("classIds", classificationId + "");
        }
        if (classLevel != 0) {
            params.put("classLevel", classLevel + "");
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("query", searchKey);
        }
        if (!TextUtils.isEmpty(parentId)) {
            params.put("parentClassIds", parentId);
        }
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        if (!StringUtil2.isEmpty(sexType)) {
            params.put("sexRequire", sexType + "");
        }
        if (!StringUtil2.isEmpty(clearingForms.toString())) {
            params.put("clearingForms", clearingForms.toString());
        }
        if (!StringUtil2.isEmpty(tagId) && !tagId.equals("0")) {
            params.put("tagId", tagId);
        }
        // Location is read from shared preferences on each request and sent as text.
        params.put("longitude", SPUtil.getLongitude(view.getViewActivity()) + "");
        params.put("latitude", SPUtil.getLatitude(view.getViewActivity()) + "");
//        工作时段
        if (!TextUtils.isEmpty(workTime)) {
            params.put("workTime", workTime);
        }
        GeneralModule general = new GeneralModule();
        // The parameters travel as module 1042 inside the module JSON, and the response is read
        // back under the same key.
        general.addModule(1042, params);
        jobApi.getModuleList(general.getModuleJsonData())
                .compose(new HttpResponseTransformer<BaseResponse<List<JobModuleEntry>>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new ObjectGroupResultCallback<JobModuleEntry>(view.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<Object> result) {
                        if (result != null) {
                            Object entity = result.get(1042);
                            // A missing module entry ends paging and shows the empty state.
                            if (entity == null) {
                                view.setPullLoadEnable(false);
                                if (view.isAdded()) {
                                    view.setNoData();
                                }
                                return;
                            }
                            if (entity instanceof WorkListEntity) {
                                WorkListEntity workList = (WorkListEntity) entity;
                                // An empty page ends paging; on page 1 the remote config flag
                                // "seclistmock" set to "1" switches to getNormalData, otherwise
                                // the empty state is shown, and on later pages only a "no more
                                // data" toast appears while the existing list stays.
                                if (workList.getResults() == null || workList.getResults().size() == 0) {
                                    view.setPullLoadEnable(false);
                                    if (pageNum == 1) {
                                        if ("1".equals(RemoteConfig.getValue("seclistmock", "0"))) {
                                            //使用 mock 数据
                                            getNormalData();
                                        } else {
                                            if (view.isAdded()) {
                                                view.setNoData();
                                            }
                                        }
                                    } else {
                                        ToastUtil2.showCustomizeToast(view.getViewActivity(), view.getViewActivity().getResources().getString(R.string.no_more_data));
                                    }
                                    return;
                                }
                                // Results are split into the typed lists first; then dataList is
                                // replaced on page 1, with the adapter cleared and noRefresh set,
                                // or extended on later pages.
                                handleWorkList(workList.getResults());
                                if (pageNum == 1) {
                                    dataList = workList.getResults();
                                    view.setAdapterNull();
                                    noRefresh = true;
                                } else {
                                    dataList.addAll(workList.getResults());
                                }
                                // The server's end flag decides whether pull-to-load-more stays
                                // enabled.
                                if (workList.isEnd()) {
                                    view.setPullLoadEnable(false);
                                } else {
                                    view.setPullLoadEnable(true);
                                }
                                addData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The toast needs an attached activity, and the error state is set only
                        // while the view is still added.
                        if (view.getViewActivity() != null) {
                            ToastUtil2.showCustomizeToast(
                                    view.getViewActivity(),
                                    view.getViewActivity().getResources().getString(R.string.connect_server_fail_retry)
                            );
                            if (view.isAdded()) {
                                view.setNetError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Tells the view the request finished, whatever the result held.
                        view.onLoadComplete();
                    }
                });
    }

    public void addData() {
        // Hands over the whole accumulated dataList, not just the latest page, so the view
        // receives every item loaded so far.
        if (ListUtils.isEmpty(dataList)) {
            view.setNoData();
        } else {
            view.setDataSuccess();
            view.addData(dataList, trackPositionId);
        }
    }

    /**
     * Returns the response data cast to the caller's expected type only when the response is
     * non-null, successful and has data; otherwise null.
     */
    public static <E> E getRespCast(@Nullable BaseResponse response) {
        if (response != null && response.getSuccess() && response.getData() != null) {
            try {
                return (E) response.getData();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Fetches module 1068 with no parameters and feeds its search list through the same steps as
     * getPartJobList, using the current pageNum to replace or append.
     */
    public void getNormalData() {
//        参数
        Map<String, String> params = new HashMap<>();
        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1068, params);
        jobApi.getModuleList(generalModule.getModuleJsonData())
                .compose(new HttpResponseTransformer<BaseResponse<List<JobModuleEntry>>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new ObjectGroupResultCallback<JobModuleEntry>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onLoadComplete();
                    }

                    @Override
                    public void onResult(SparseArray<Object> result) {
                        // An empty result or a missing 1068 entry returns without touching the
                        // view; only onComplete then runs.
                        if (result == null || result.size() == 0 || result.get(1068) == null) {
                            return;
                        }
//                        获取数据
                        Object dataObject = result.get(1068);
                        SearchJobResultResp respData = null;
                        if (dataObject instanceof SearchJobResultResp) {
                            respData = (SearchJobResultResp) dataObject;
                        }
                        if (respData != null) {
                            BaseList<WorkEntity> data = respData.getSearchList();
                            // A response without a list ends paging and shows the empty state, as
                            // does a result that is not a SearchJobResultResp.
                            if (data == null || data.getResults() == null) {
                                view.setPullLoadEnable(false);
                                if (view.isAdded()) {
                                    view.setNoData();
                                }
                                return;
                            }
                            handleWorkList(data.getResults());
                            if (pageNum == 1) {
                                dataList = data.getResults();
                                view.setAdapterNull();
                                noRefresh = true;
                            } else {
                                dataList.addAll(data.getResults());
                            }
                            if (data.isIsEnd()) {
                                view.setPullLoadEnable(false);
                            } else {
                                view.setPullLoadEnable(true);
                            }
                            addData();
                        } else {
                            view.setPullLoadEnable(false);
                            if (view.isAdded()) {
                                view.setNoData();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view.getViewActivity() != null) {
                            ToastUtil2.showCustomizeToast(view.getViewActivity(), view.getViewActivity().getResources().getString(R.string.connect_server_fail_retry));
                            if (view.isAdded()) {
                                view.setNetError();
                            }
                        }
                    }
                });

    }

    @Override
    public void task() {
        // The view is set up first from the Bundle values; a search entry only shows history and
        // waits for a query, while any other entry shows the refresh indicator and requests the
        // current page at once.
        view.initView(fromSearch, searchKey, positionIdFir, positionIdSec, tagId);
        if (fromSearch) {
            loadLocalHistory();
        } else {
            view.setRefreshing(true);
            initData();
        }
    }

    @Override
    public void clearHistory() {
        // Does nothing when there is no history; otherwise deletes the file, empties the list and
        // reloads so the view receives the state read back after deletion.
        if (!ListUtils.isEmpty(historyItems)) {
            FileUtil2.CleanFile(view.getViewActivity(), "search_history");
            historyItems.clear();
            historyBean = null;
            loadLocalHistory();
        }
    }

    @Override
    public void deleteHistory(SearchHistoryItemBean item) {
        // Removal depends on SearchHistoryItemBean equality, and historyBean is saved whether or
        // not anything was removed.
        if (historyItems.contains(item)) {
            historyItems.remove(item);
        }
        FileUtil2.SaveLocalFile(view.getViewActivity(), historyBean, "search_history");
    }

    @Override
    public void saveHistory(String keyword) {
        // New entries always have type 0.
        SearchHistoryItemBean bean = new SearchHistoryItemBean();
        bean.setType(0);
        bean.setHistoryName(keyword);
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        // The keyword moves to the front: an equal entry is removed first, and then only the
        // newest 10 are kept, dropping the oldest. The bean is then written to the local file.
        if (historyItems.contains(bean)) {
            historyItems.remove(bean);
        }
        historyItems.add(0, bean);
        if (historyItems.size() > 10) {
            historyItems.remove(historyItems.size() - 1);
        }
        if (historyBean == null) {
            historyBean = new SearchHistoryBean();
        }
        historyBean.setHistoryName(historyItems);
        // The key name is set again on every save, including the first save that creates the bean.
        historyBean.setKeyName("history");
        FileUtil2.SaveLocalFile(view.getViewActivity(), historyBean, "search_history");
    }

    @Override
    public boolean hasNotRefresh() {
        // Becomes true once any first page has loaded; nothing in this class sets it back to
        // false.
        return noRefresh;
    }


}
