/*
 * One-tap sign-up contract: the presenter loads user info with a title and content text, sends a
 * verification code to a phone for an app id, and submits name, phone, code, school, major, gender
 * and ID card. The view shows the user, the BaseResponse result, and two countdown callbacks for
 * the code.
 */
package app.jobs.contract;

import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.jobs.job.entity.QuickSignBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 一键报名
 */
public class QuickSignContract {


    public interface QuickSignPresenter extends Presenter {

        /**
         * 一键求职
         *
         * @param name     用户名称
         * @param phone    用户电话
         * @param code     验证码
         */
        void quicklySign(String name, String phone, String code, String schoolId, String majorId, String gender, String idCard);

        /**
         * 一键求职文案+用户信息获取
         */
        void getUserInfo(String title, String content);


        /**
         * 发送验证码
         */
        void getVerifyCode(String phone, String appId);

    }

    public interface QuickSignView extends PresenterView<QuickSignPresenter> {

        void showUserInf(UserMode userMode);

        void showQuickResult(BaseResponse<QuickSignBean> result);

        void countDownResult();

        void finishCountDown();

    }
}
