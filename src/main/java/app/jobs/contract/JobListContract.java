/*
 * Declares the view and presenter for a work list with area, sex, time, order and job-type filters
 * plus paging. The presenter offers load, load-more and refresh calls, and a separate part-job
 * list call. The view reports whether it is still added, toggles pull-to-load, shows no-data,
 * network-error and completion states, receives first and later pages, and gets filter header and
 * tag data.
 */
package app.jobs.contract;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.customer.jobs.job.entity.JianzhiTagEntity;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class JobListContract {
    public interface JobListView extends PresenterView<JobListPresenter> {
        boolean isAdded();
        /**
         * Turns pull-to-load-more on or off, in the same way as loadMoreAble in the other list
         * contracts.
         */
        void setPullLoadEnable(boolean enable);
        void setNoData();
        void onLoadList(List<WorkEntity> data);
        void onLoadMoreList(List<WorkEntity> data);
        void setNetError();
        void onLoadComplete();
        void updateFilter(WorkListHeaderEntity entity);
        void onRequestTag(JianzhiTagEntity jianzhiTagEntity);
    }

    public interface JobListPresenter extends Presenter {
        void getFilterList();

        /**
         * Filter values are passed as strings; the order is set separately through setUpOrder.
         */
        void setUpFilter(String areaId,String sexType,String workTime);

        void setUpOrder(String order);

        void loadData();

        void loadMore();

        void refresh();

        void getPartJobList();

        //职类筛选
        void setUpJobType(WorkSecondClassEntity item);
    }
}
