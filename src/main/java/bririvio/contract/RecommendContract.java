/*
 * Pairs a recommendation presenter with a single parameterless fetch and a view that receives the
 * resulting list of goods items.
 */
package bririvio.contract;

import com.obdatix.customer.greenbeanshop.entity.resp.GoodsItemBean;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface RecommendContract {
    interface RecommendView extends PresenterView<RecommendPresenter> {
        void showRecommend(List<GoodsItemBean> data);
    }

    interface RecommendPresenter extends Presenter {
        void fetchRecommend();
    }
}
