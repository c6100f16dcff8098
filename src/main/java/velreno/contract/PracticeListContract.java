/*
 * Mirrors the job list contract for internships. The presenter fetches PracticeFilterEntity
 * options and CompanyDetailEntity.PagePractices pages and opens the class, normal and sort popups.
 * The view shows these, sets the class and sort labels and closes each popup. The view hands back
 * its sort label through getSortTxt so the presenter can pass it to the sort popup.
 * PracticeListPresenter implements the presenter side.
 */
package velreno.contract;

import android.view.View;

import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.IFilterClass;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;
import com.obdatix.customer.jobs.velreno.entity.PracticeFilterEntity;

import e.g0.h.common.presenter.PresenterView;

/**
 * 名企实习列表
 */
public class PracticeListContract {

    public interface Presenter extends e.g0.h.common.presenter.Presenter {

        void getFilterData();

        void getPracticeList(int pageNum, int pageSize);

        void showClassFilterPopup(View anchor, PracticeFilterEntity filterData);

        void showNormalFilterPopup(View anchor, PracticeFilterEntity filterData);

        void showSortFilterPopup(View anchor, PracticeFilterEntity filterData);
    }

    public interface View2 extends PresenterView<Presenter> {

        void showFilterData(PracticeFilterEntity filterData);

        void showPracticeData(CompanyDetailEntity.PagePractices pagePractices);

        void setClassTxt(IFilterClass allClass, IFilterClass showTxt);

        void setSortTxt(IFilterEntity showTxt);

        String getSortTxt();

        void dismissClassPopup();

        void dismissNormalPopup();

        void dismissSortPopup();
    }
}
