/*
 * Second-level category contract: the presenter loads an initial list and requests subcategories
 * for a first-level id, and the view receives them as a non-null ArrayList and closes its loading
 * dialog. The final class holds only these interfaces.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.ClassifyEntity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public final class SecondClassifyContract {


    /**
     * contract presenter.
     */
    public interface SecondClassifyPresenter extends Presenter {

        /**
         * 获取初始二级分类的分类数据。
         */
        void getInitSortList();

        /**
         * 请求二级分类
         * @param categoryFirstId 当前一级分类的id
         */
        void requestSecondClassifyData(long categoryFirstId);
    }

    /**
     * View.
     */
    public interface SecondClassifyView extends PresenterView<SecondClassifyPresenter> {

        /**
         * 获取二级分类数据。
         */
        void onRequestSecondClassifyData(@NotNull ArrayList<ClassifyEntity> data);

        /**
         * 关闭dialog
         */
        void dismissLoadingDialog();
    }
}
