package app.contract;

import android.view.View;

import androidx.annotation.Nullable;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.common.entity.SimpleInfoResp;

import java.util.List;

import common.countdown.PhotoContract;

public interface ResumeBaseContract {
    /**
     * Builds on the PhotoContract view and presenter instead of PresenterView directly.
     */
    interface ResumeBaseView extends PhotoContract.PhotoView2<ResumeBasePresenter> {
        void showResumeBaseDataUpdate(UserBean data);

        void showPercentage(SimpleInfoResp resp);

        void removeView(View view, PhotoBean photo);

        void updateList(PhotoBean photo);

        void autoSave(boolean t);

        void addImageBeanpath(String path);

        void showSexFail(String msg);

    }

    interface ResumeBasePresenter extends PhotoContract.PhotoPresenter {
        void selectPhotoslCallBack(List<String> dataList);

        void getPercentage();

        void updateBaseInfo(String realName, String phone, String email, String birthday, String nation, String idCardYx, int hukouType, String certifiNum, int eduLevel, @Nullable String major, @Nullable String school, int workYears);

        /**
         * Same as the overload above with an added leading flag. In both, major and school may be
         * null, and hukouType, eduLevel and workYears are ints.
         */
        void updateBaseInfo(boolean flag, String realName, String phone, String email, String birthday, String nation, String idCardYx, int hukouType, String certifiNum, int eduLevel, @Nullable String major, @Nullable String school, int workYears);
    }
}
