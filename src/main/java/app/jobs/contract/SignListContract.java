package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.SignListBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 报名列表(职位列表)
 */
public final class SignListContract {


    /**
     * contract presenter.
     */
    public interface SignListPresenter extends Presenter {

        /**
         * Get the complain status
         *
         * @param type       投诉,投诉确认
         * @param businessId 业务Id
         */
        void getComplainStatus(int type, long businessId);


        /**
         * Get the most complete applicant list.
         */
        void getSignJobList(int page, int pageSize, @NotNull String filter, @Nullable String keyWord, @NotNull String signStartTime, @NotNull String signEndTime);
    }

    /**
     * View.
     */
    public interface SignListView extends PresenterView<SignListPresenter> {

        /**
         * getSignJobList may get a null keyWord, but filter and both sign times must be non-null.
         * onGetSignJobList and showComplainDialog receive non-null data.
         */
        void netNull();
        /**
         * Get sign job list.
         */
        void onGetSignJobList(@NotNull SignListBean data);

        /**
         * Show complain dialog.
         *
         * @param type      定款,取消定单等类型
         */
        void showComplainDialog(int type, @NotNull ComplainInfoResp complainInfoResp);
    }
}
