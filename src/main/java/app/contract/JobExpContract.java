/*
 * Groups a presenter and view for editing job experience. The presenter fetches job category,
 * part-time category and work description data, and it sends updates as a string map. The view
 * builds a category dialog from FilterData, lists WorkDesSimple entries and reports whether an
 * update succeeded.
 */
package app.contract;

import com.obdatix.common.entity.FilterData;
import com.obdatix.common.entity.ResumeBean;

import java.util.List;
import java.util.Map;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class JobExpContract {
    public interface JobExpPresenter extends Presenter {

        void getJobCategoryData();

        void getParttimeJobCategoryData();

        void getWorkDesSimpleData();

        void updateExp(Map<String, String> params);
    }

    public interface JobExpView extends PresenterView<JobExpPresenter> {

        void showWorkDesSimple(List<ResumeBean.WorkDesSimple> workDesSimpleList);

        void initCategoryDialog(FilterData filterData);

        void updateExpDataResult(boolean success);
    }
}
