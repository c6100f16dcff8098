/*
 * Pairs a view and presenter for a paged sign list. The presenter request takes a position plus a
 * page number and size, and the view receives either the whole wrapped response or a
 * network-failure call.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.InternSignListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class InternSignContract {
    public interface InternSignView extends PresenterView<InternSignPresenter>{
        void badNet();

        void showInterSignResult(BaseResponse<InternSignListBean> internSignListBeanBaseResponse);
    }

    public interface InternSignPresenter extends Presenter{
        void getInternSignListByType(int position,int pageNo,int pageSize);
    }

}
