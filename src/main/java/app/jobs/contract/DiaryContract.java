/*
 * Diary page contract built on the job detail contract: the presenter fetches job detail, floating
 * state and a paged diary list, and the view shows the first page, appends more pages, and gets
 * noMore when none remain. The members marked @Override restate inherited signatures without
 * changing them.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.DiaryItemResp;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import java.util.List;

public interface DiaryContract {
    interface DiaryView extends JobDetailContract.JobDetailView<DiaryPresenter> {
        void showDiaryList(List<DiaryItemResp> resp);

        @Override
        void setCollection(boolean isCollect);

        void showMoreDiaryList(List<DiaryItemResp> panelLog);

        void noMore();

        void showMainInfo(WorkDetailEntity resp);

        void showPhotos(WorkDetailEntity resp);

        @Override
        void showNotice();

        @Override
        void hideNoticePop();

        @Override
        void showToast(String msg);
    }

    interface DiaryPresenter extends JobDetailContract.JobDetailPresenter {
        void fetchDetail();

        void fetchFloatState(String jobId);

        void fetchDiaryList(String jobId);

        void fetchMoreDiaryList(String jobId);

        @Override
        void collect(WorkDetailEntity workDetail, long businessId);

        @Override
        void jobFlashFocus();

        @Override
        void destroy();
    }
}
