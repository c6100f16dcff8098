/*
 * Declares the address feature as a presenter that fetches, saves and submits addresses plus a
 * view that receives the results. PresenterView is typed on AddressPresenter, so every view
 * implementation is bound to this presenter type.
 */
package bririvio.contract;

import androidx.annotation.Nullable;

import cn.addapp.pickers.entity.Province;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryAddressDetail;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface AddressContract {
    interface AddressView extends PresenterView<AddressPresenter> {
        void showAddress(AddressDetailResp data);

        void showAddressPicker(List<Province> data);

        void showSuccess(@Nullable AddressDetailResp detailResp);

        void commitAddressSuccess();

    }

    interface AddressPresenter extends Presenter{

        void fetchAdds();

        void saveAdds(String contact, String contactMobile, String province
                , String city, String county, String address
                , String zipCode, String identity, @Nullable String uuid);

        void getProvince();

        void commitDailyLotteryAddress(DailyLotteryAddressDetail mAddContentData);

    }
}
