/*
 * Paged list contract: getTodayQualityList takes skip and row counts, and the view is told to
 * refresh or append a TwentyMoneyEntity, or that loading finished, returned no data or failed.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.TwentyMoneyEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class TodayQualityContract {


    /**
     * Presenter
     */
    public interface TodayQualityPresenter extends Presenter {

        void getTodayQualityList(int mSkip, int mRow);

    }

    /**
     * View.
     */
    public interface TodayQualityView extends PresenterView<TodayQualityPresenter> {


        void onRefresh(final TwentyMoneyEntity data);

        void onLoadMore(final TwentyMoneyEntity data);

        void onLoadFinish();

        void onDataNull();

        void onDataError();



    }
}
