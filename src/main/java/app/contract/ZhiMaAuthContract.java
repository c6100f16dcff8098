/*
 * Pairs a presenter and a view for Zhima authorization. The presenter starts authorization from a
 * real name and ID card number and handles a possibly null Uri returned from Alipay. The view
 * opens Alipay at a credit URL and reports success.
 */
package app.contract;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface ZhiMaAuthContract {
    interface ZhiMaAuthPresenter extends Presenter {
        void performAuth(String realName, String idCard);

        void updateZhiMaFromAlipay(@Nullable Uri uri);
    }

    interface ZhiMaAuthView extends PresenterView<ZhiMaAuthPresenter> {
        void gotoAlipay(@NonNull String creditUrl);

        void authResult(boolean success);
    }
}
