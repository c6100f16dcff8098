/*
 * Declares the sign-in screen's view and presenter interfaces and the on/off flag values. The
 * presenter fetches the sign detail and the first-sign state, signs, and runs the rewarded-video
 * path (order id, ad display, ad done), pushing each result to the view.
 */
package e.g0.l.contract;

import com.obdatix.common.entity.SignDetailResp;
import com.obdatix.point.entity.SignResultResp;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SignContract {
  public static final int FLAG_ON = 1;
  public static final int FLAG_OFF = 0;
  /**
   * FLAG_ON and FLAG_OFF are declared both here and in SignConstants with equal values. This field
   * exposes the nested singleton.
   */
  public static final SignConstants constants = SignConstants.INSTANCE;

  interface SignView extends PresenterView<SignPresenter> {
    public void dismissAdLoading();

    public void setAdDone(int coin);

    public void showAd(@Nullable String codeId, boolean showDialog);

    public void showAdDone();

    public void showAdLoading();

    public void showDetail(@Nullable SignDetailResp data, boolean refresh);

    public void showFirstSignPop(int coin);

    public void showSuccessDialog(@Nullable SignResultResp data);
  }

  interface SignPresenter extends Presenter {
    public void fetchDetail(boolean refresh);

    public void fetchFirstSignState();

    public void fetchOrderIdToSign();

    public void fetchTodaySignAdInfo();

    public void performSign();

    /**
     * showDialog is passed on unchanged to SignView.showAd.
     */
    public void performVideoAd(@Nullable String codeId, boolean showDialog);

    public void performVideoDone(@NotNull String orderId);
  }

  public final class SignConstants {
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;
    public static final SignConstants INSTANCE = new SignConstants();
  }
}
