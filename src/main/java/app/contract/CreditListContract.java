/*
 * Pairs a presenter that loads a credit list with a view. The view either shows a non-null list of
 * CreditListResp entries or shows an empty state.
 */
package app.contract;

import androidx.annotation.NonNull;

import com.obdatix.customer.me.entity.CreditListResp;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface CreditListContract {
    interface CreditListPresenter extends Presenter {
        void performLoad();
    }

    interface CreditListView extends PresenterView<CreditListPresenter> {
        void showList(@NonNull List<CreditListResp> list);

        void showEmpty();
    }
}
