/*
 * Contract for an address screen: the presenter loads address info, saves a job choice, handles
 * agreement, starts location work with a Context and tears down with one. The view shows location
 * tips or errors, offline state and address details, and returns a result code with an Intent.
 */
package app.jobs.contract;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;

import androidx.annotation.NonNull;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class AddressContract {
    public interface AddressPresenter extends Presenter {

        void getAdressInfo();

        void toSave(String jobId, ChooseDialogInfoEntity chooseDialogInfoEntity);

        void toAgree();

        void location(Context context);

        void destroy(Context context);

        WorkDetailEntity getDetailClass();
    }

    public interface AddressView extends PresenterView<AddressPresenter> {

        void setAgreen(boolean agree);

        void showLocationTip(@NonNull Spannable spannable);

        void showLocationError(String address);

        void showToast(String msg);

        void finish();

        boolean getIsEvaluation();

        void setAdress2View(AddressDetailResp bean);

        /**
         * Takes the same result code and Intent pair an Activity result uses, so the view can pass
         * data back to its caller.
         */
        void setResult(int resultCode, Intent intent);

        void showOfflineTip(boolean isInLocation);

        void getApplyValidateState(String resumeId,boolean needFinish);

        void setRemainingApplyCount(boolean needDec, int recommendType);
    }
}
