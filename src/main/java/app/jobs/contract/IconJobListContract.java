/*
 * Declares the view and presenter pair for a paged work list. The presenter fetches a first page
 * or the next one, and the view gets a full list, an appended page, an empty state, refresh
 * completion and whether more can load.
 */
package app.jobs.contract;

import com.obdatix.common.entity.WorkEntity;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface IconJobListContract {
    interface IconJobListView extends PresenterView<IconJobListPresenter> {
        void loadMoreAble(boolean loadMoreAble);

        void refreshComplete();

        void showIconJobList(List<WorkEntity> result);

        void showEmpty();

        void loadMoreIconJobList(List<WorkEntity> result);
    }

    interface IconJobListPresenter extends Presenter {

        void fetchJobList();

        void loadMoreJobList();
    }
}
