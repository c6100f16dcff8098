/*
 * Declares the view and presenter for a filterable, sortable, paged work list. Setup methods on
 * the presenter take a keyword, three filter values and a sort order. Separate fetch methods load
 * the filter data by type, the first page or the next page. The view gets lists, an error or empty
 * state, paging flags, whether the filter layout shows, and new header data for the filter.
 */
package app.jobs.contract;

import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class JobFilterContract {
    public interface JobFilterView extends PresenterView<JobFilterPresenter> {
        void showError();
        void showEmpty();
        void loadMoreAble(boolean loadMoreAble);
        void refreshComplete();
        /**
         * The city id passed to fetchList comes back here with the first page, so the view can
         * tell which city the results belong to.
         */
        void showList(int preCityId,List<WorkEntity> result);
        void showFilterLayout(boolean show);
        void updateFilter(WorkListHeaderEntity entity);
        void showLoadMoreList(List<WorkEntity> result);

    }

    public interface JobFilterPresenter extends Presenter {
        void setupKeyword(HintDefaultEntity keyword);
        void setupFilter(@NotNull String areaId,@NotNull String sexType,@NotNull String workTime);
        void setupOrder(String order);
        void fetchFilter(int type);
        void fetchList(int preCityId);
        void fetchListMore(int preCityId);
    }
}
