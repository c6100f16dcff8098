/*
 * Drives the internship list the same way JobListPresenter drives the job list. Filter options and
 * practice pages come from FilterApi, and the popups' choices accumulate in filters, which each
 * page request copies before adding the town and paging. Each popup pick stores its keys and
 * reloads from page 1 with 20 items. It borrows JobListPresenter.keys to join multi-choice keys.
 * Unlike the job filter request, its filter request sends no parameters.
 */
package velreno.presenter;

import android.view.View;

import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;
import com.obdatix.customer.jobs.velreno.entity.PracticeFilterEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.main.customer.jobs.famous.brand.filter.ClassFilterPopup;
import app.main.customer.jobs.famous.brand.filter.NormalFilterPopup;
import app.main.customer.jobs.famous.brand.filter.SortFilterPopup;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.velreno.api.FilterApi;
import velreno.contract.PracticeListContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名企实习列表：筛选条件保存在 filters 中，每次请求列表时带上
 */
public class PracticeListPresenter extends BasePresenter<PracticeListContract.View2> implements PracticeListContract.Presenter {
    public FilterApi api;
    /**
     * Holds only positionId, practiceCycles, practiceWorkDays and sortRules, each written by one
     * popup and never removed.
     */
    public Map<String, String> filters = new HashMap<>();

    /**
     * The API is created once per presenter and shared by both requests.
     */
    public PracticeListPresenter(PracticeListContract.View2 view) {
        super(view);
        api = ApiFactory.create(FilterApi.class);
    }

    @Override
    public void task() {
    }

    @Override
    public void getFilterData() {
        api.getPractiveFilter()
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .subscribe(new BaseObserver<BaseResponse<PracticeFilterEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<PracticeFilterEntity> response) {
                        // No data leaves the filter bar as it was.
                        if (response.getData() != null) {
                            mView.showFilterData(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getPracticeList(int pageNum, int pageSize) {
        // The copy keeps the town and paging keys out of filters, so they never end up among the
        // stored choices.
        Map<String, String> params = new HashMap<>(filters);
        params.put("townId", SPUtil.getLocationCityId(mView.getViewActivity()) + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // The progress indicator shows on subscribe and hides on complete, or on error after the
        // superclass's onError has run.
        api.getPracticeList(params)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<CompanyDetailEntity.PagePractices>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<CompanyDetailEntity.PagePractices> response) {
                        mView.showPracticeData(response.getData());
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
    public void showClassFilterPopup(View anchor, PracticeFilterEntity filterData) {
        ClassFilterPopup popup = new ClassFilterPopup(mView.getViewActivity(), filterData);
        popup.setOnDismissListener(() -> mView.dismissClassPopup());
        // The second-level class id goes out as positionId. The first-level choice only reaches
        // the view's label.
        popup.setOnFilterClassSelectListener((first, second) -> {
            popup.dismiss();
            mView.setClassTxt(first, second);
            filters.put("positionId", second.getClassId());
            getPracticeList(1, 20);
        });
        popup.showAsDropDown(anchor);
    }

    @Override
    public void showNormalFilterPopup(View anchor, PracticeFilterEntity filterData) {
        // Opens the basic popup type here, where the job list asks for the type with extra
        // filters.
        NormalFilterPopup popup = new NormalFilterPopup(mView.getViewActivity(), filterData, NormalFilterPopup.TYPE_BASIC_FILTERS);
        popup.setOnDismissListener(() -> mView.dismissNormalPopup());
        popup.setOnNormalFilterSelectListener((selectedFirst, selectedSecond, selectedSex, worktimeStr) -> {
            popup.dismiss();
            // Only the two selection lists are stored, comma-joined: the first as practiceCycles
            // and the second as practiceWorkDays.
            filters.put("practiceCycles", JobListPresenter.keys(selectedFirst));
            filters.put("practiceWorkDays", JobListPresenter.keys(selectedSecond));
            getPracticeList(1, 20);
        });
        popup.showAsDropDown(anchor);
    }

    @Override
    public void showSortFilterPopup(View anchor, PracticeFilterEntity filterData) {
        // A fresh List<IFilterEntity> of the practice sort rules goes to the popup along with the
        // view's current sort label.
        List<IFilterEntity> sortRules = new ArrayList<>(filterData.getPracticeSortRules());
        SortFilterPopup popup = new SortFilterPopup(mView.getViewActivity(), sortRules, mView.getSortTxt());
        popup.setOnDismissListener(() -> mView.dismissSortPopup());
        popup.setOnSortSelectListener(entity -> {
            popup.dismiss();
            mView.setSortTxt(entity);
            // A new pick overwrites the previous sortRules value.
            filters.put("sortRules", entity.getFilterKey());
            getPracticeList(1, 20);
        });
        popup.showAsDropDown(anchor);
    }
}
