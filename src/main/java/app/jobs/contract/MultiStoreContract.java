package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.MultiStoreEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 多门店信息
 */
public class MultiStoreContract {

    /**
     * signMultiStore takes eight Strings in fixed order: job, store, name, ID card, phone, user
     * name, gender, email. Swapping two still compiles.
     */
    public interface MultiStorePresenter extends Presenter {

        /**
         * 获取门店信息
         */
        void getMultiStoreLocations(String jobId);

        /**
         * 提交门店报名
         *
         * @param jobId       兼职id
         * @param jobLocation 门店id
         * @param name        姓名
         * @param idCard      身份证
         * @param phone       手机号
         * @param userName    用户名
         * @param gender      性别
         * @param email       邮箱
         */
        void signMultiStore(String jobId, String jobLocation, String name, String idCard, String phone, String userName,
                            String gender, String email);
    }

    /**
     * Results arrive as whole entities: store locations in showMultiStore, the sign response in
     * signMultiStoreResult.
     */
    public interface MultiStoreView extends PresenterView<MultiStorePresenter> {

        void showMultiStore(MultiStoreEntity data);

        void signMultiStoreResult(ApplyResponseParam data);
    }
}
