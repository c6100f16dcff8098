/*
 * Describes the home page as a presenter with nine separate loaders and a view whose add methods
 * each take the data for one page section. Besides those, displayData, startRefresh, closeRefresh
 * and the two count methods carry no data. The view is bound to HomePresenter through
 * PresenterView.
 */
package bririvio.contract;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.entity.GoodCategoryEntity;
import com.obdatix.customer.greenbeanshop.entity.PopupEntity;
import com.obdatix.customer.greenbeanshop.entity.TimeLimitEntity;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class HomeContract {
    public interface HomePresenter extends Presenter {
        void getTopBannerData();

        void getTimeLimitData();

        void getNewWelfareData();

        void getTenBeanZone();

        void getTreasure();

        void getOfficerData();

        void getLoginBarData();

        void getPopup();

        void getProductData();

    }

    public interface HomeView extends PresenterView<HomePresenter> {

        /**
         * Section data arrives in several shapes: plain lists, BaseList wrappers and single
         * entities, so each add method matches its loader's payload type.
         */
        void addTopBannerItem(List<JumpEntity> datas);

        void addTimeLimitSupriceItem(TimeLimitEntity datas);

        void addNewcomerWelfareItem(List<BaseGoodEntity> welfares);

        void addTenBeanZoneItem(BaseList<BaseGoodEntity> beanZone);

        void addTenBeanTreasureItem(TreasureIndexEntity datas);

        void addChiefExperienceOfficerItem(List<String> data);

        /**
         * Login state arrives as an int rather than a boolean.
         */
        void addLoginBarItem(int isLogin);

        void displayData();

        void displayPopup(PopupEntity popupEntity);

        void addProductListItem(List<GoodCategoryEntity> goodCategoryEntities);

        void startRefresh();

        void closeRefresh();

        /**
         * Neither count method takes an argument, so any running total has to be kept by the view
         * implementation.
         */
        void addNetCount();

        void addCompeletCount();
    }
}
