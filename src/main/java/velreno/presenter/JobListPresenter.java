/*
 * Drives the part-time job list. It fetches filter options and job pages through FilterApi and
 * keeps the user's filter choices in filters, which every page request copies. Each of the three
 * popups writes its keys into filters when the user picks, then reloads from page 1 with 20 items,
 * so choices made in different popups add up. The city id from SPUtil is read on each request and
 * is not stored. Results go back to the view, with a progress indicator around list loads.
 */
package velreno.presenter;

import android.view.View;

import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;
import com.obdatix.customer.jobs.velreno.entity.JobFilterEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.main.customer.jobs.famous.brand.filter.ClassFilterPopup;
import app.main.customer.jobs.famous.brand.filter.NormalFilterPopup;
import app.main.customer.jobs.famous.brand.filter.SortFilterPopup;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.velreno.api.FilterApi;
import velreno.contract.JobListContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名企兼职列表：筛选条件保存在 filters 中，每次请求列表时带上
 */
public class JobListPresenter extends BasePresenter<JobListContract.View2> implements JobListContract.Presenter {
    public FilterApi api;
    /**
     * Maps filter keys to request values. Only the popups write it, and a key leaves it only when
     * put gets a null value.
     */
    public Map<String, String> filters = new HashMap<>();

    public JobListPresenter(JobListContract.View2 view) {
        super(view);
        api = ApiFactory.create(FilterApi.class);
    }

    @Override
    public void task() {
    }

    @Override
    public void getJobFilter() {
        Map<String, String> params = new HashMap<>();
        params.put("townId", SPUtil.getLocationCityId(mView.getViewActivity()) + "");
        api.getJobFilterList(params)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .subscribe(new BaseObserver<BaseResponse<JobFilterEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<JobFilterEntity> response) {
                        // A response with no data leaves the filter bar unchanged.
                        if (response.getData() != null) {
                            mView.showFilter(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getJobList(int pageNum, int pageSize) {
        // Copying filters keeps the town and paging keys out of the shared map, so the next
        // request starts again from the user's choices alone.
        Map<String, String> params = new HashMap<>(filters);
        params.put("townId", SPUtil.getLocationCityId(mView.getViewActivity()) + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // Progress shows on subscribe and hides both on complete and on error, where the
        // superclass's onError runs first.
        api.getPartJobList(params)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<CompanyDetailEntity.PartJobEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<CompanyDetailEntity.PartJobEntity> response) {
                        mView.showJobList(response.getData());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void showClassFilterPopup(View anchor, JobFilterEntity filterEntity) {
        ClassFilterPopup popup = new ClassFilterPopup(mView.getViewActivity(), filterEntity);
        popup.setOnDismissListener(() -> mView.dismissClassPopup());
        // Only the second-level class id is sent, as classIds. The first-level choice goes only to
        // the view's label.
        popup.setOnFilterClassSelectListener((first, second) -> {
            popup.dismiss();
            mView.setClassTxt(first, second);
            filters.put("classIds", second.getClassId());
            getJobList(1, 20);
        });
        popup.showAsDropDown(anchor);
    }

    @Override
    public void showNormalFilterPopup(View anchor, JobFilterEntity filterEntity) {
        NormalFilterPopup popup = new NormalFilterPopup(mView.getViewActivity(), filterEntity, NormalFilterPopup.TYPE_WITH_EXTRA_FILTERS);
        popup.setOnDismissListener(() -> mView.dismissNormalPopup());
        popup.setOnNormalFilterSelectListener((selectedFirst, selectedSecond, selectedSex, worktimeStr) -> {
            popup.dismiss();
            // Each list of choices becomes one comma-joined key string through keys.
            filters.put("areaIds", keys(selectedFirst));
            filters.put("clearingForms", keys(selectedSecond));
            // Sex and work time go through put, so a null choice drops the key instead of storing
            // null.
            put("sexRequire", selectedSex);
            put("workTime", worktimeStr);
            getJobList(1, 20);
        });
        popup.showAsDropDown(anchor);
    }

    @Override
    public void showSortFilterPopup(View anchor, JobFilterEntity filterEntity) {
        // The sort rules are copied into a new List<IFilterEntity>, which is what the popup
        // receives alongside the view's current sort label.
        List<IFilterEntity> sortRules = new ArrayList<>(filterEntity.getSortRules());
        SortFilterPopup popup = new SortFilterPopup(mView.getViewActivity(), sortRules, mView.getSortTxt());
        popup.setOnDismissListener(() -> mView.dismissSortPopup());
        popup.setOnSortSelectListener(entity -> {
            popup.dismiss();
            mView.setSortTxt(entity);
            filters.put("sortRules", entity.getFilterKey());
            getJobList(1, 20);
        });
        popup.showAsDropDown(anchor);
    }

    /**
     * Sets one filter, or removes it when the value is null, so clearing a choice also clears it
     * from later requests.
     */
    private void put(String key, String value) {
        if (value == null) {
            filters.remove(key);
        } else {
            filters.put(key, value);
        }
    }

    /**
     * 选中项的 key，以逗号分隔；"不限"的 key 为空
     */
    public static String keys(List<IFilterEntity> selected) {
        // Skips null or empty keys and puts commas only between the keys it keeps. For example,
        // keys "a", "" and "b" give "a,b", while a list with only empty keys, or an empty list,
        // gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (IFilterEntity entity : selected) {
            if (entity.getFilterKey() == null || entity.getFilterKey().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(entity.getFilterKey());
        }
        return builder.toString();
    }
}
