/*
 * Declares the basic résumé screen's view and presenter on top of PhotoContract's photo types,
 * rather than on the plain presenter types the other contracts use. The presenter receives
 * selected photo paths, fetches a completion percentage and saves the basic profile. The view
 * shows updated UserBean data, the percentage, photo list changes and a sex-change failure
 * message.
 */
package app.contract;

import android.view.View;

import androidx.annotation.Nullable;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.common.entity.SimpleInfoResp;

import java.util.List;

import common.countdown.PhotoContract;

public interface ResumeBaseContract {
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

        /**
         * Takes twelve positional parameters with several Strings side by side, so callers must
         * keep the exact order. profession, openResume and hasAnchorExperience are ints.
         */
        void updateBaseInfo(String headImg, String name, String mobile, String sex, String email, String introduction, int profession, String birthday, int openResume, @Nullable String wechatContact, @Nullable String qqContact, int hasAnchorExperience);

        /**
         * Same as the overload above with an added leading flag. In both, wechatContact and
         * qqContact may be null.
         */
        void updateBaseInfo(boolean isModify, String headImg, String name, String mobile, String sex, String email, String introduction, int profession, String birthday, int openResume, @Nullable String wechatContact, @Nullable String qqContact, int hasAnchorExperience);
    }
}
