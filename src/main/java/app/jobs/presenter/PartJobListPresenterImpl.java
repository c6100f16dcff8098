/*
 * Loads the paged job list for the view and keeps the filter state that shapes each request. The
 * category, filter and sort methods store their input in fields. buildRequestParams then turns the
 * current fields into a request map, and each list request adds pageNum and pageSize. Results go
 * to showJobList, or to showMoreJob for later pages, along with an isLastPage flag. Because the
 * fields persist, a later refresh or load-more reuses the last chosen category, filters and sort.
 * Only the load-more request is kept in requestDisposable, and every list request disposes it
 * before starting. performClassification separately fetches the filter options.
 */
package app.jobs.presenter;

import android.text.TextUtils;

import com.obdatix.common.entity.FilterData;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.countdown.BasePresenter;
import app.util.FileUtil2;
import app.util.ListUtils;
import app.util.StringUtil2;
import api.jobdetail.JobApi;
import app.jobs.contract.PartJobListContract;
import app.http.ApiFactory;
import app.http.error.HttpObserver;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PartJobListPresenterImpl extends BasePresenter<PartJobListContract.PartJobListView> implements PartJobListContract.PartJobListPresenter {


    /**
     * Zero means no category is chosen. Both fields are set together by performCategoryPartJobList
     * and are sent only when non-zero.
     */
    public int classLevel = 0;
    public int classId = 0;
    //存储筛选条件
    public Map<Integer, String> selectedFilters;
    //结算方式
    public List<String> clearingFormsList;
    /**
     * An empty string in sexRequire, workTime or sortRules means that field is left out of the
     * request.
     */
    public String sexRequire;
    //工作时间
    public String workTime;
    public String sortRules;//排序
    /**
     * Reusable buffers, rebuilt on each buildRequestParams call, that hold the comma-joined
     * clearingForms and areaIds values.
     */
    public StringBuilder clearingFormsBuffer;
    public StringBuilder areaIdsBuffer;
    public JobApi jobApi;
    /**
     * Sent as tagId on every request while non-empty; initFields does not reset it.
     */
    public String tagId = "1253";
    /**
     * Only performLoadMorePartJobList assigns this, so disposeRequest can cancel an in-flight
     * load-more but never a first-page request.
     */
    public Disposable requestDisposable;
    /**
     * Created lazily on the first classification result and then reused, so each later result
     * overwrites its category, area, clearing-form and sort lists.
     */
    public FilterData filterData;//筛选器数据

    public PartJobListPresenterImpl(PartJobListContract.PartJobListView view) {
        super(view);
        this.jobApi = ApiFactory.create(JobApi.class);
        initFields();
    }

    /**
     * Joins the values of selectedFilters into areaIds, skipping the value "0" and dropping the
     * trailing comma. Values {"12","0","15"} give "12,15" in the map's iteration order. An empty
     * or all-"0" map leaves the buffer empty.
     */
    private void buildAreaIds() {
        if (areaIdsBuffer == null) {
            areaIdsBuffer = new StringBuilder();
        } else {
            // Clearing the buffer instead of reallocating it keeps the same object; without this
            // step, ids from the previous request would stay in front.
            areaIdsBuffer.delete(0, areaIdsBuffer.length());
        }
        for (String item : selectedFilters.values()) {
            if (item.equals("0")) {
                continue;
            }

            areaIdsBuffer.append(item).append(",");
        }
        if (areaIdsBuffer.length() > 0) {
            areaIdsBuffer.deleteCharAt(areaIdsBuffer.lastIndexOf(","));
        }
    }

    /**
     * Gives every filter field an empty starting value so buildRequestParams can read them before
     * any filter is chosen.
     */
    private void initFields() {
        selectedFilters = new HashMap<>();
        clearingFormsList = new ArrayList<>();
        sexRequire = "";
        workTime = "";
        sortRules = "";
        classLevel = 0;
        classId = 0;
    }

    /**
     * 是否是最后一页
     */
    private boolean isLastPage(WorkListEntity data) {
        // True when the pages fetched so far cover totalCount or the page has no results. With
        // pageSize 20 and totalCount 45, page 2 gives 40 (not last) and page 3 gives 60 (last).
        return data.getPageNum() * data.getPageSize() >= data.getTotalCount()
                || data.getResults() == null
                || data.getResults().size() == 0;
    }

    /**
     * 请求网络中断请求
     */
    private void disposeRequest() {
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    /**
     * Builds a fresh map from the current filter fields and leaves out unset ones. Callers add
     * pageNum and pageSize afterwards, so the same filters apply to first pages and load-more
     * pages.
     */
    @NotNull
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sortRules)) {
            params.put("sortRules", sortRules);
        }
        // Must run before areaIdsBuffer is read, because it creates the buffer on first use and
        // refreshes it from selectedFilters.
        buildAreaIds();
        if (!StringUtil2.isEmpty(areaIdsBuffer.toString())) {
            params.put("areaIds", areaIdsBuffer.toString());
        }
        if (classId != 0) {
            params.put("classId", classId + "");
        }
        if (classLevel != 0) {
            params.put("classLevel", String.valueOf(classLevel));
        }
        if (!StringUtil2.isEmpty(sexRequire)) {
            params.put("sexRequire", sexRequire);
        }
        // clearingForms is sent only when the list is non-empty, and the entry "99" is skipped.
        // ["1","99","3"] gives "1,3", while ["99"] alone sends an empty string.
        if (!ListUtils.isEmpty(clearingFormsList)) {
            if (clearingFormsBuffer == null) {
                clearingFormsBuffer = new StringBuilder();
            } else {
                clearingFormsBuffer.delete(0, clearingFormsBuffer.length());
            }
            if (clearingFormsList.size() > 0) {
                for (int i = 0; i < clearingFormsList.size(); i++) {
                    if (clearingFormsList.get(i).equals("99")) {
                        continue;
                    }
                    clearingFormsBuffer.append(clearingFormsList.get(i)).append(",");
                }
            }
            if (clearingFormsBuffer.length() > 0) {
                clearingFormsBuffer.deleteCharAt(clearingFormsBuffer.lastIndexOf(","));
            }
            params.put("clearingForms", clearingFormsBuffer.toString());
        }
        if (!TextUtils.isEmpty(workTime)) {
            params.put("workTime", workTime);
        }

        if (!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        return params;
    }

    /**
     * 招聘中分类
     *
     * @param classId 分类
     */
    @Override
    public void performCategoryPartJobList(WorkSecondClassEntity classId) {
        // The parameter is a category entity. Its level and id are kept in fields, so later
        // refreshes and load-more pages stay in this category.
        this.classLevel = classId.getClassLevel();
        this.classId = classId.getClassificationId();
        Map<String, String> params = buildRequestParams();
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        // Cancels any pending load-more so its results cannot reach the view after this new first
        // page.
        disposeRequest();
        composeResponse(jobApi.getPartJobList(params))
                .compose(loadingDialog())
                .subscribe(new HttpObserver<BaseResponse<WorkListEntity>>(view.getViewActivity()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showError();
                    }

                    @Override
                    public void onNext(BaseResponse<WorkListEntity> baseResponse) {
                        // Results are shown only for a successful body with a non-null result
                        // list; otherwise the view is left unchanged.
                        if (baseResponse.getSuccess() &&
                                baseResponse.getData() != null &&
                                baseResponse.getData().getResults() != null) {
                            view.showJobList(
                                    baseResponse.getData().getResults(),
                                    isLastPage(baseResponse.getData()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求分类
     */
    @Override
    public void performClassification() {
        Map<String, String> map = new HashMap<>();
        // Fetches the filter options. Progress is hidden on both error and completion, so the
        // dialog closes either way.
        composeResponse(ApiFactory.create(JobApi.class).getPartJobInitList(map))
                .doOnSubscribe(disposable -> view.showProgress())
                .doOnError(throwable -> view.hideProgress())
                .doOnComplete(() -> view.hideProgress())
                .map(response -> response.getData())
                .subscribe(new HttpObserver<WorkListHeaderEntity>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(WorkListHeaderEntity initEntity) {

                        // Clears the city-changed flag as soon as a header arrives, then saves the
                        // header locally before building the filter data for initFilterView.
                        SPUtil.setCityChange(getContext(), false);
                        if (initEntity == null) {
                            return;
                        }
                        FileUtil2.SaveLocalWorkClass(getContext(), initEntity);
                        if (filterData == null) {
                            filterData = new FilterData();
                        }
                        filterData.setCategory(initEntity.getClassifications());
                        filterData.setAreas(initEntity.getAreas());
                        filterData.setClearingForms(initEntity.getClearingForms());
                        filterData.setSorts(initEntity.getSortRules());


                        view.initFilterView(filterData);

                    }
                });
    }

    /**
     * 点击请求列表工作
     */
    @Override
    public void performClickPartJobList() {
        Map<String, String> params = buildRequestParams();
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        disposeRequest();
        composeResponse(jobApi.getPartJobList(params))
                .compose(loadingDialog())
                .subscribe(new HttpObserver<BaseResponse<WorkListEntity>>(view.getViewActivity()) {
                    @Override
                    public void onError(Throwable throwable) {
                        // RxJava does not call onComplete after onError, so it is called here to
                        // let refreshComplete end the refresh on failure too.
                        super.onError(throwable);
                        view.showError();
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        view.refreshComplete();
                    }

                    @Override
                    public void onNext(BaseResponse<WorkListEntity> baseResponse) {
                        if (baseResponse.getSuccess() && baseResponse.getData() != null
                                && baseResponse.getData().getResults() != null) {
                            view.showJobList(
                                    baseResponse.getData().getResults(),
                                    isLastPage(baseResponse.getData()));

                        }
                    }
                });
    }

    /**
     * 刷新 召集中列表
     */
    @Override
    public void performFilterPartJobList(HashMap<Integer, String> filterss, List<String> clearingFormse, String sexRequire, String workTime) {
        // Stores the caller's map and list themselves, not copies, so later changes made by the
        // caller show up in later requests. sortRules and the category are kept.
        this.selectedFilters = filterss;
        this.clearingFormsList = clearingFormse;
        this.sexRequire = sexRequire;

        this.workTime = workTime;
        Map<String, String> params = buildRequestParams();
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        disposeRequest();
        composeResponse(jobApi.getPartJobList(params))
                .compose(loadingDialog())
                .subscribe(new HttpObserver<BaseResponse<WorkListEntity>>(view.getViewActivity()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showError();
                    }

                    @Override
                    public void onNext(BaseResponse<WorkListEntity> baseResponse) {
                        if (baseResponse.getSuccess() && baseResponse.getData() != null
                                && baseResponse.getData().getResults() != null) {
                            view.showJobList(
                                    baseResponse.getData().getResults(),
                                    isLastPage(baseResponse.getData()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载ing召集中工作
     */
    @Override
    public void performLoadMorePartJobList(int pageNum) {
        // Disposes the previous load-more before starting another, so only the latest page request
        // can reach showMoreJob.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        Map<String, String> params = buildRequestParams();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "20");
        // The new subscription is saved in doOnSubscribe so the next load-more or any first-page
        // request can cancel it. No loading dialog is composed, and errors go to HttpObserver's
        // default onError.
        composeResponse(jobApi.getPartJobList(params))
                .doOnSubscribe(disposable -> requestDisposable = disposable)
                .subscribe(new HttpObserver<BaseResponse<WorkListEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }


                    @Override
                    public void onNext(BaseResponse<WorkListEntity> baseResponse) {
                        if (baseResponse.getSuccess() && baseResponse.getData() != null
                                && baseResponse.getData().getResults() != null) {
                            // Later pages go to showMoreJob instead of showJobList, with
                            // isLastPage telling the view whether more pages remain.
                            view.showMoreJob(
                                    baseResponse.getData().getResults(),
                                    isLastPage(baseResponse.getData()));
                        }
                    }
                });
    }

    /**
     * 招聘中列表
     */
    @Override
    public void performPartJobList() {
        // Plain refresh of page 1 with the current filters. Unlike the other first-page requests
        // it composes no loading dialog, and refreshComplete runs on success and, through onError,
        // on failure.
        Map<String, String> params = buildRequestParams();
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        disposeRequest();
        composeResponse(jobApi.getPartJobList(params))
                .subscribe(new HttpObserver<BaseResponse<WorkListEntity>>(view.getViewActivity()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showError();
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        view.refreshComplete();
                    }

                    @Override
                    public void onNext(BaseResponse<WorkListEntity> baseResponse) {
                        if (baseResponse.getSuccess() && baseResponse.getData() != null
                                && baseResponse.getData().getResults() != null) {
                            view.showJobList(
                                    baseResponse.getData().getResults(),
                                    isLastPage(baseResponse.getData()));

                        }
                    }
                });
    }

    @Override
    public void performSortPartJobList(String sortRule) {
        // The sort rule is kept in the field, so it also applies to later refreshes and load-more
        // pages until changed.
        sortRules = sortRule;
        Map<String, String> params = buildRequestParams();
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        disposeRequest();
        composeResponse(jobApi.getPartJobList(params))
                .compose(loadingDialog())
                .subscribe(new HttpObserver<BaseResponse<WorkListEntity>>(view.getViewActivity()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showError();
                    }

                    @Override
                    public void onNext(BaseResponse<WorkListEntity> baseResponse) {
                        if (baseResponse.getSuccess() && baseResponse.getData() != null &&
                                baseResponse.getData().getResults() != null) {
                            view.showJobList(
                                    baseResponse.getData().getResults(),
                                    isLastPage(baseResponse.getData()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
