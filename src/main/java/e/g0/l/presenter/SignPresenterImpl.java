/*
 * Drives the sign-in screen through one PointTaskApi created in the constructor. Every request is
 * wrapped by the base presenter's composeResponse and subscribed with an observer built on the
 * view's activity, and each result goes to a SignView callback. The video path runs in order:
 * fetchOrderIdToSign obtains an order id and passes it to performVideoAd, which shows ad loading
 * and asks the view to play the ad. After the ad, performVideoDone posts the order id with its
 * signed key and hands the earned coins to setAdDone.
 */
package e.g0.l.presenter;

import android.content.Context;

import com.obdatix.common.entity.SignDetailResp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.entity.AdDoneResp;
import com.obdatix.point.entity.SignResultResp;
import com.obdatix.point.entity.SignStatusResp;

import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.point.api.PointTaskApi;
import e.g0.l.contract.SignContract;
import app.net.OrderSigner;

import io.reactivex.Observable;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignPresenterImpl extends BasePresenter<SignContract.SignView> implements SignContract.SignPresenter {
  /**
   * Set once in the constructor. When it is null, each method passes null to composeResponse in
   * place of a request.
   */
  @Nullable
  public final PointTaskApi service;

  @Nullable
  public final PointTaskApi getService() {
    return this.service;
  }

  @Override
  public void fetchDetail(final boolean refresh) {
    // Wrapped in loadingDialog, as are fetchOrderIdToSign and performSign. The first-sign state,
    // today's ad info and ad-done calls run without it.
    Observable request = this.composeResponse(this.service != null ? this.service.getSignDetail(new HashMap()) : null).compose(this.loadingDialog());
    Context context = this.mView.getViewActivity();
    HttpObserver<BaseResponse<SignDetailResp>> observer = new HttpObserver<BaseResponse<SignDetailResp>>(context) {
      @Override
      public void onNext(@NotNull BaseResponse<SignDetailResp> t) {
        Boolean success = t.getSuccess();
        // Both the success flag and non-null data are required. refresh is passed through
        // unchanged.
        if (success && t.getData() != null) {
          SignPresenterImpl.this.mView.showDetail(t.getData(), refresh);
        }

      }

      @Override
      public void onComplete() {
      }
    };
    request.subscribe(observer);
  }

  @Override
  public void fetchFirstSignState() {
    Observable request = this.composeResponse(this.service != null ? this.service.fetchSignStatus(new HashMap()) : null);
    Context context = this.mView.getViewActivity();
    HttpObserver<BaseResponse<SignStatusResp>> observer = new HttpObserver<BaseResponse<SignStatusResp>>(context) {
      @Override
      public void onNext(@NotNull BaseResponse<SignStatusResp> t) {
        SignStatusResp data = t.getData();
        // The popup needs both conditions. firstSwitch 1 with signed 0 shows it; firstSwitch 1
        // with signed 1, or firstSwitch 0, does not. The literals equal SignContract.FLAG_ON and
        // FLAG_OFF.
        if (data != null && data.getFirstSwitch() == 1 && data.getSigned() == 0) {
          SignPresenterImpl.this.mView.showFirstSignPop(data.getFirstCoin());
        }

      }

      @Override
      public void onComplete() {
      }
    };
    request.subscribe(observer);
  }

  @Override
  public void fetchOrderIdToSign() {
    Observable adOrder;
    if (this.service != null) {
      HashMap<String, String> map = new HashMap<>();
      map.put("type", "3008");
      adOrder = this.service.getAdOrder(map);
    } else {
      adOrder = null;
    }

    Observable request = this.composeResponse(adOrder).compose(this.loadingDialog());
    Context context = this.mView.getViewActivity();
    HttpObserver<BaseResponse<String>> observer = new HttpObserver<BaseResponse<String>>(context) {
      @Override
      public void onNext(@NotNull BaseResponse<String> t) {
        Boolean success = t.getSuccess();
        if (success) {
          // The returned order id is handed to performVideoAd as its codeId, with showDialog set
          // to true.
          SignPresenterImpl.this.performVideoAd(t.getData(), true);
        }

      }

      @Override
      public void onComplete() {
      }
    };
    request.subscribe(observer);
  }

  @Override
  public void fetchTodaySignAdInfo() {
    Observable request = this.composeResponse(this.service != null ? this.service.fetchTodaySignAdInfo(new HashMap()) : null);
    Context context = this.mView.getViewActivity();
    HttpObserver<BaseResponse<SignResultResp>> observer = new HttpObserver<BaseResponse<SignResultResp>>(context) {
      @Override
      public void onNext(@NotNull BaseResponse<SignResultResp> t) {
        SignResultResp data = t.getData();
        if (data != null) {
          // Unlike performSign, which forwards data even when it is null, this path calls
          // showSuccessDialog only with non-null data and does not check the success flag.
          SignPresenterImpl.this.mView.showSuccessDialog(data);
        }

      }

      @Override
      public void onComplete() {
      }
    };
    request.subscribe(observer);
  }

  @Override
  public void performSign() {
    Observable sign;
    if (this.service != null) {
      HashMap<String, String> map = new HashMap<>();
      // Same value as TaskContract.TASK_TYPE_SIGN.
      map.put("type", "3001");
      sign = this.service.postSign(map);
    } else {
      sign = null;
    }

    Observable request = this.composeResponse(sign).compose(this.loadingDialog());
    Context context = this.mView.getViewActivity();
    HttpObserver<BaseResponse<SignResultResp>> observer = new HttpObserver<BaseResponse<SignResultResp>>(context) {
      @Override
      public void onNext(@NotNull BaseResponse<SignResultResp> t) {
        Boolean success = t.getSuccess();
        if (success) {
          SignPresenterImpl.this.mView.showSuccessDialog(t.getData());
        }

      }

      @Override
      public void onComplete() {
      }
    };
    request.subscribe(observer);
  }

  @Override
  public void performVideoAd(@Nullable String codeId, boolean showDialog) {
    // Ad loading is shown before the view is asked to play the ad.
    this.mView.showAdLoading();
    this.mView.showAd(codeId, showDialog);
  }

  @Override
  public void performVideoDone(@NotNull String orderId) {
    Observable adDone;
    if (this.service != null) {
      HashMap<String, String> map = new HashMap<>();
      map.put("orderId", orderId);
      // The server receives the order id together with a key computed from it by OrderSigner.
      // WithdrawalsPresenterImpl.performAdDone builds the same pair.
      map.put("key", OrderSigner.getOrderId(orderId));
      adDone = this.service.postAdDone(map);
    } else {
      adDone = null;
    }

    Observable request = this.composeResponse(adDone);
    Context context = this.mView.getViewActivity();
    request.subscribe(new BaseObserver<BaseResponse<AdDoneResp>>(context) {
      @Override
      public void onNext(@NotNull BaseResponse<AdDoneResp> t) {
        Boolean success = t.getSuccess();
        if (success && t.getData() != null) {
          // The coin count from the response reaches the view only when the call succeeded and
          // carried data.
          SignPresenterImpl.this.mView.setAdDone(t.getData().coin);
        }

      }

      @Override
      public void onComplete() {
      }
    });
  }

  public SignPresenterImpl(@NotNull SignContract.SignView view) {
    super(view);
    this.service = ApiFactory.create(PointTaskApi.class);
  }
}
