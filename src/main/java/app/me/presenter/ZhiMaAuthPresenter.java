package app.me.presenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.obdatix.customer.me.entity.ZhiMaResp;
import com.obdatix.customer.me.ui.ZhiMaCreditDetailActivity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.contract.ZhiMaAuthContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.countdown.BasePresenter;
import router.navigation.NavigationBuilderImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 芝麻信用授权页面代码
 */

public class ZhiMaAuthPresenter extends BasePresenter<ZhiMaAuthContract.ZhiMaAuthView> implements ZhiMaAuthContract.ZhiMaAuthPresenter {

    public MineApi apiService;
    /**
     * These names are read as query parameters from the return URI and reused as the keys of the
     * update request.
     */
    public static final String BIZ_CONTENT = "biz_content";
    public static final String USER_ZMXY_ID = "userZmxyId";
    public static final String USER_TYPE = "userType";

    public ZhiMaAuthPresenter(ZhiMaAuthContract.ZhiMaAuthView view) {
        super(view);
        apiService = ApiFactory.create(MineApi.class);
    }


    private boolean isAlipayInstalled() {
        PackageManager pm = view.getViewActivity().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The checks run in order, and the first failure shows its toast and sends no request. The
     * request carries the name, the card number and userType 1. The view is told to open the URL
     * only when the response succeeded and carries a non-empty URL; otherwise a failure toast is
     * shown.
     */
    @Override
    public void performAuth(String name, String idNo) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil2.showShortStr("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idNo)) {
            ToastUtil2.showShortStr("身份证号不能为空");
            return;
        }
        if (!isAlipayInstalled()) {
            ToastUtil2.showShortStr("未安装支付宝");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("realName", name);
        map.put("cardNo", idNo);
        map.put("userType", "1");
        apiService.authZhiMa(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<ZhiMaResp>>(view.getViewActivity()) {

                    @Override
                    public void onNext(BaseResponse<ZhiMaResp> zhiMaRespBaseResponse) {
                        if (zhiMaRespBaseResponse.getData() != null && zhiMaRespBaseResponse.getSuccess() && !TextUtils.isEmpty(zhiMaRespBaseResponse.getData().getZmxyAuthUrl())) {
                            view.gotoAlipay(zhiMaRespBaseResponse.getData().getZmxyAuthUrl());
                        } else {
                            ToastUtil2.showShortStr("操作失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    /**
     * A null uri does nothing. A query parameter missing from the uri is put into the map as a
     * null value.
     */
    @Override
    public void updateZhiMaFromAlipay(Uri uri) {
        if (uri != null) {
            Map<String, String> map = new HashMap<>();
            map.put(USER_ZMXY_ID, uri.getQueryParameter(USER_ZMXY_ID));
            map.put(BIZ_CONTENT, uri.getQueryParameter(BIZ_CONTENT));
            map.put(USER_TYPE, uri.getQueryParameter(USER_TYPE));
            apiService.updateZhiMaState(map)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .doOnSubscribe(disposable -> view.showProgress())
                    .subscribe(new BaseObserver<BaseResponse<ZhiMaResp>>(view.getViewActivity()) {

                        @Override
                        public void onNext(BaseResponse<ZhiMaResp> zhiMaRespBaseResponse) {
                            // A response without data reports nothing. Status 1 reports true; any
                            // other status reports false and skips navigation.
                            if(zhiMaRespBaseResponse.getData() != null) {
                                view.authResult( 1 == zhiMaRespBaseResponse.getData().getStatus());
                                if (1 == zhiMaRespBaseResponse.getData().getStatus()) {
                                    // The detail screen gets the whole response as a parcelable
                                    // under ZhiMaCreditDetailActivity.TAG; ZhiMaDetailPresenter
                                    // reads it there and skips its own query.
                                    NavigationBuilderImpl.newInstance("/me/zhima/credit/detail")
                                            .withParcelable(ZhiMaCreditDetailActivity.TAG, zhiMaRespBaseResponse.getData()).navigation();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            view.hideProgress();
                        }
                    });
        }
    }
}
