/*
 * Drives a filterable, paged part-time job list for one tag or class selection. The constructor
 * reads the entry arguments from the Bundle, may show a tag header straight away, and builds one
 * shared subscriber that every list request reuses. The setUp methods only store filter values;
 * buildRequestModule turns all current state into module 1040 parameters when getPartJobList runs.
 * The loading and refreshPending flags keep list requests in sequence: a load-more is dropped
 * while a request is running, and a refresh asked for in the meantime is replayed once that
 * request completes or fails.
 */
package app.jobs.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanmall.weldelin.amodularization.JOBModuleConstant;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.customer.jobs.job.entity.JianzhiTagEntity;
import com.obdatix.customer.jobs.job.entity.PartJobLabelVO;
import com.obdatix.customer.jobs.job.entity.WorkTagEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.b.d.groupresult.ContextGroupResponseCallback;
import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import api.jobdetail.JianzhiTagApi;
import api.jobdetail.JobApi;
import app.jobs.contract.JobListContract;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ServerConfig;
import app.util.StringUtil2;
import router.util.BundleUtils;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 兼职列表数据控制
 *
 */
public class PartJobPresenter extends BasePresenter<JobListContract.JobListView> implements JobListContract.JobListPresenter {

    public int classId;
    public int classLevel;
    public int parentClassId;
    public String areaIds;
    public String classIds;
    public String title;
    public String image;
    public JianzhiTagEntity tagEntity;
    public boolean isPromotion;
    public String clearingForm;
    /**
     * pageNum is 1-based and is sent with every list request. pageSize stays at 20 unless
     * something else changes it.
     */
    public int pageNum, pageSize, pageOffset;
    public String sortRule, sexRequire;
    public JobApi jobApi;
    /**
     * An empty value or "0" means no tag. In that case the tagId parameter is left out of the
     * request, and loadData makes no tag request.
     */
    public String tagId = "0";
    /**
     * Blocks loadMore while a list request is in flight. task and getPartJobList set it, and the
     * shared subscriber's onComplete or onError clears it.
     */
    public boolean loading;
    /**
     * Set when refresh is called while a request is running. The shared subscriber clears it and
     * calls refresh once that request finishes or fails.
     */
    private boolean refreshPending;
    /**
     * Every getPartJobList call reuses this subscriber. Its callbacks therefore read pageNum when
     * the response arrives to decide whether to replace the list or append to it.
     */
    public ContextGroupResponseCallback<JobModuleEntry> subscriber;

    public PartJobPresenter(JobListContract.JobListView view, Bundle extra) {
        super(view);
        jobApi = ApiFactory.create(JobApi.class);
        pageNum = 1;
        pageSize = 20;
        loading = false;
        isPromotion = false;
        sortRule = "1";
        sexRequire = "";

        // Bundle values override the field defaults, and the given fallback is used for any
        // argument that is absent.
        tagId = BundleUtils.parse(extra, "tagId", "0");
        classIds = BundleUtils.parse(extra, "classIds", "");
        title = BundleUtils.parse(extra, "title", "");
        image = BundleUtils.parse(extra, "image", "");
        isPromotion = BundleUtils.parse(extra, "isPromotion", false);

        // A promotion entry that has classIds builds its header from the passed title and image,
        // with no network request.
        if (isPromotion) {
            if (!TextUtils.isEmpty(classIds)) {
                tagEntity = new JianzhiTagEntity();
                tagEntity.setImage(image);
                tagEntity.setName(title);
                // 对视图进行赋值
                view.onRequestTag(tagEntity);
            }
        } else {
            // When there is no usable tagId, a JSON labelData argument may supply one through its
            // labelId. A null parse result leaves tagId as it was.
            if (StringUtil2.isEmpty(tagId) || "0".equals(tagId)) {
                String labelData = BundleUtils.parse(extra, "labelData", "");
                if (!StringUtil2.isEmpty(labelData)) {
                    Gson gson = new Gson();
                    PartJobLabelVO labelVO = gson.fromJson(labelData, PartJobLabelVO.class);
                    if (labelVO != null) {
                        tagId = labelVO.getLabelId();
                    }

                }

            }
        }

        subscriber = new ContextGroupResponseCallback<JobModuleEntry>(view.getViewActivity()) {
            @Override
            public void onResult(SparseArray<BaseResponse> data) {
                // Module 1040 carries both the tag header and its page of jobs. If the entry is
                // missing, the no-data state is shown.
                WorkTagEntity tagEntity = getRespCast(data.get(1040));
                if (tagEntity != null) {

                    JianzhiTagEntity jianzhiTagEntity = new JianzhiTagEntity();
                    jianzhiTagEntity.setImage(tagEntity.getImage());
                    jianzhiTagEntity.setName(tagEntity.getTitle());

                    // The header is updated only for the first page, so appending later pages does
                    // not redraw it.
                    if (pageNum == 1) {
                        view.onRequestTag(jianzhiTagEntity);
                    }

                    if (tagEntity.getJobs() != null) {

                        BaseList<WorkEntity> workEntityBaseList = tagEntity.getJobs();

                        if (pageNum == 1) {
                            view.onLoadList(workEntityBaseList.getResults());
                        } else {
                            view.onLoadMoreList(workEntityBaseList.getResults());
                        }

                        // When isIsEnd is true on the last page, pull-to-load is turned off.
                        if (workEntityBaseList.isIsEnd()) {
                            view.setPullLoadEnable(false);
                        } else {
                            view.setPullLoadEnable(true);
                        }
                    } else {
                        // A tag with no jobs disables loading and passes a null list to
                        // onLoadList, whatever the current page is.
                        view.setPullLoadEnable(false);
                        view.onLoadList(null);
                    }
                } else {
                    view.setNoData();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.onLoadComplete();
                // loading must be cleared before the pending refresh runs; otherwise refresh would
                // only queue itself again.
                loading = false;
                if (refreshPending) {
                    refreshPending = false;
                    refresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                // This undoes the increment from loadMore, so the next load-more retries the
                // failed page. For example, if page 3 fails, pageNum goes back to 2 and the next
                // loadMore asks for page 3 again. Page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                super.onError(e);
                // setNetError runs only while the view reports isAdded.
                if (view.isAdded()) {
                    view.setNetError();
                }
                if (refreshPending) {
                    refreshPending = false;
                    refresh();
                }
            }
        };
    }

    @NotNull
    private GeneralModule buildRequestModule() {
        Map<String, String> params = new HashMap<>();
        // Filters are sent only when they are non-empty or non-zero. sexRequire is always sent, as
        // an empty string when it is null.
        if (!TextUtils.isEmpty(classIds)) {
            params.put("classIds", classIds);
        }
        if (!TextUtils.isEmpty(sortRule)) {
            params.put("sortRules", sortRule);
        }
        if (!TextUtils.isEmpty(areaIds)) {
            params.put("areaIds", areaIds);
        }
        if (classId != 0) {
            params.put("classId", classId + "");
        }
        if (classLevel != 0) {
            params.put("classLevel", String.valueOf(classLevel));
        }
        // For a second-level class, classIds is overwritten with classId and the parent goes into
        // parentClassIds; for a first-level class, classId itself is sent as the parent. Example:
        // level 2, parent 7 and class 12 send parentClassIds=7, classIds=12, classId=12 and
        // classLevel=2.
        if (classLevel == 2) {
            if (parentClassId != 0) {
                params.put("parentClassIds", "" + parentClassId);
            }
            if (classId != 0) {
                params.put("classIds", String.valueOf(classId));
            }
        } else if (classLevel == 1) {
            if (classId != 0) {
                params.put("parentClassIds", classId + "");
            }
        }
        params.put("sexRequire", sexRequire == null ? "" : sexRequire);
        if (!TextUtils.isEmpty(clearingForm)) {
            params.put("clearingForms", clearingForm);
        }
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        if (!StringUtil2.isEmpty(tagId) && !tagId.equals("0")) {
            params.put("tagId", tagId);
        }

        // Location values are read from stored preferences each time a request is built, so a
        // changed location applies to the next request.
        params.put("actualTownId", "" + SPUtil.getLocationCityId(view.getViewActivity()));
        params.put("longitude", "" + (SPUtil.getLongitude(view.getViewActivity())));
        params.put("latitude", "" + (SPUtil.getLatitude(view.getViewActivity())));

        params.put("downloadSource", ServerConfig.envFlag);


        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1040, params);

        return generalModule;
    }

    @Override
    public void getFilterList() {
        GeneralModule generalModule = new GeneralModule();
        // Requests only the filter module group. The view's filter is updated when the result is a
        // WorkListHeaderEntity; any other result is ignored.
        generalModule.addModule(JOBModuleConstant.Companion.getGROUP_ID_1105());

        jobApi.getModuleList(generalModule.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new ObjectGroupResultCallback<JobModuleEntry>(view.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<Object> data) {
                        Object object = data.get(JOBModuleConstant.Companion.getGROUP_ID_1105());
                        if (object instanceof WorkListHeaderEntity) {
                            view.updateFilter((WorkListHeaderEntity) object);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    @Override
    public void getPartJobList() {
        // Also set here so that a direct call blocks loadMore until the shared subscriber clears
        // the flag.
        loading = true;

        GeneralModule generalModule = buildRequestModule();

        jobApi.getModuleList(generalModule.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(subscriber);
    }

    @Override
    public void loadData() {
        // Fetches the tag header in a separate request. It is skipped when tagId is empty or "0".
        if (!StringUtil2.isEmpty(tagId) && !"0".equals(tagId)) {
            JianzhiTagApi tagApi = ApiFactory.create(JianzhiTagApi.class);

            Map<String, String> params = new HashMap<>();
            params.put("tagId", tagId);
            tagApi.requestTag(params)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .map(BaseResponse::getData)
                    .subscribe(new HttpObserver<JianzhiTagEntity>(view.getViewActivity()) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(JianzhiTagEntity jianzhiTagEntity) {
                            // Stored so that tagEntity holds the latest header returned by the
                            // server.
                            tagEntity = jianzhiTagEntity;
                            view.onRequestTag(jianzhiTagEntity);
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        }
    }

    @Override
    public void task() {
        // The filter and list requests start together, but only the list request clears loading.
        loading = true;
        getFilterList();
        getPartJobList();

    }

    @Override
    public void loadMore() {
        // Dropped, not queued, while any list request is running. pageNum is advanced before the
        // request, and onError rolls it back if the request fails.
        if (loading) return;
        pageNum++;
        getPartJobList();
    }

    @Override
    public void refresh() {
        // Queued rather than dropped: the shared subscriber replays it when the current request
        // ends, so a filter change made during a load still takes effect.
        if (loading) {
            refreshPending = true;
            return;
        }
        // Going back to page 1 makes onResult replace the list and the header instead of
        // appending.
        pageNum = 1;
        pageOffset = 0;
        getPartJobList();
        if (isPromotion) {
        }
    }

    @Override
    public void setUpFilter(String areaIds, String clearingForm, String sexRequire) {
        // These methods only store values; the values take effect on the next refresh or load,
        // through buildRequestModule.
        this.areaIds = areaIds;
        this.clearingForm = clearingForm;
        this.sexRequire = sexRequire;
    }

    @Override
    public void setUpOrder(String sortRule) {
        this.sortRule = sortRule;
    }

    @Override
    public void setUpJobType(WorkSecondClassEntity secondClassEntity) {
        // classLevel decides in buildRequestModule whether classId is sent as parentClassIds
        // (level 1) or as classIds (level 2).
        this.parentClassId = secondClassEntity.getParentId();
        this.classLevel = secondClassEntity.getClassLevel();
        this.classId = secondClassEntity.getClassificationId();

    }

}
