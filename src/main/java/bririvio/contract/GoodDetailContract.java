/*
 * Pairs a goods detail presenter with its view. The presenter looks up detail by an int goods id
 * and fetches a score separately, and the view has one callback for each of those result types.
 */
package bririvio.contract;

import com.obdatix.customer.greenbeanshop.entity.GoodDetailEntity;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class GoodDetailContract {
    public interface GoodDetailView extends PresenterView<GoodDetailPresenter> {

        void setViewByData(GoodDetailEntity data);

        void changeViewByScore(ScoreEntity scoreEntity);
    }

    public interface GoodDetailPresenter extends Presenter {
        void getDetailInfo(int goodId);

        void getScore();
    }
}
