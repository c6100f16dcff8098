/*
 * Pairs a presenter that loads credit details with a view that shows a CreditInfoResp. The
 * isRefresh flag passed to performDetail has a matching parameter on showDetail.
 */
package app.contract;

import com.obdatix.customer.me.entity.CreditInfoResp;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface CreditDetailContract {
    interface CreditDetailPresenter extends Presenter {
        void performDetail(boolean isRefresh);
    }

    interface CreditDetailView extends PresenterView<CreditDetailPresenter> {
        void showDetail(CreditInfoResp credit, boolean isRefresh);
    }
}
