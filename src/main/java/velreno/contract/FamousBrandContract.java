/*
 * The brand presenter loads a first page and further pages by the same id. The view shows the
 * brand info with its list, appends later pages with an end flag, or shows a load error.
 */
package velreno.contract;

import com.obdatix.customer.jobs.velreno.entity.FamousInfoResp;
import com.obdatix.customer.jobs.velreno.entity.FamousItemBean;

import e.g0.h.common.presenter.PresenterView;

import java.util.List;

/**
 * 名企品牌：品牌信息与其兼职列表
 */
public class FamousBrandContract {

    public interface Presenter extends e.g0.h.common.presenter.Presenter {

        void fetchList(String famsousId);

        void fetchListMore(String famsousId);
    }

    public interface View2 extends PresenterView<Presenter> {

        void showBrandInfoAndList(FamousInfoResp famousInfoResp);

        void showListMore(List<FamousItemBean> list, boolean isEnd);

        void showLoadError();
    }
}
