/*
 * Base contract for the job detail page that other contracts extend. The presenter takes a Bundle,
 * loads modules and multi-job items, runs the notice timer, checks apply validity, confirms
 * delivery and toggles collection; the view receives modules, collection state, multi-job items,
 * notices and dialog toggles.
 */
package app.jobs.contract;

import android.os.Bundle;
import android.util.SparseArray;

import com.obdatix.customer.jobs.job.entity.ApplyRequestEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.lib.base.BaseActivity;

import java.util.Map;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 父组件：定义父组件接口，供父组件和子组件接口继承实现。
 */
public class JobDetailContract {


    public interface JobDetailPresenter extends Presenter {
        void setBundle(Bundle bundle);

        void getModuleList(boolean isCollect,String jobId);

        void getMultiJobItems(String jobs, Bundle bundle);

        void noticeTimer();

        void destroy();

        void jobFlashFocus();

        void getApplyValidateState(SparseArray modules, Map<String, Boolean> agreeMap, WorkDetailEntity entity, ApplyRequestEntity payload,
                                          boolean isOnComplaint);

        void confirmDelivery(SparseArray modules, String resumeId, String resumePopupsToken, WorkDetailEntity entity, ApplyRequestEntity payload, boolean isRemarkNotStored);


        void collect(WorkDetailEntity entity, long businessId);
    }

    /**
     * Generic on the presenter type, so the broadcast, share picture, diary and child contracts
     * bind their own presenter subtype while reusing these callbacks.
     */
    public interface JobDetailView<T extends JobDetailPresenter> extends PresenterView<T> {
        void onGetModulesSuccess(SparseArray<Object> modules);

        void checkApplyStatus(Bundle ids);

        void setCollection(boolean isCollect);

        void setMultiJobItems(PartJobRecommend multiJobItems);

        void showNotice();

        void hideNoticePop();

        void showToast(String msg);

        void setDialogEnabled(String dialogMap,boolean isEnabled);

        void setDialogDismiss();

        /**
         * Hands the presenter the hosting BaseActivity directly.
         */
        BaseActivity getBaseActivity();

        void showOnComplaint(String jobId);
    }
}
