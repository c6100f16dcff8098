/*
 * Sets up routing and utility services at app start and acts as the custom navigation handler for
 * two route spaces. asyncInit wires NavigationBuilderImpl to this instance, then initializes
 * AppRouter, A/B data, the consent-gated session tag, city data and x.Ext in that order. For
 * "QTSThird" or "TUIA", performCustomNavigation asks the server for a jump URL and opens it in
 * "/common/baseweb". A login error sends the user to "/login/login" when LoginUtil reports a
 * logout.
 */
package app.init2;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qt.QtsUserApplication;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.b.d.abtest.AbTestManager;
import app.api.ApiService;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.init.PrivacyInit;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.processing.AppInitTask;
import app.route.AppRouter;
import app.util.AppUtil;
import app.util.LoginUtil;
import app.util4.SessionManager;
import city.util.CityLoader;
import router.navigation.NavigationBuilderImpl;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class ThirdServiceInit extends AppInitTask implements NavigationBuilderImpl.CustomNavigation {

    /**
     * Created lazily by performCustomNavigation on first use and reused by later calls.
     */
    public ApiService jumpApi;

    @Override
    public String tag() {
        return "ThirdServiceAsyncInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public void asyncInit(Application application) {
        NavigationBuilderImpl.init(application, 0);
        // Registers this object as the handler that receives performCustomNavigation calls, right
        // after the builder is initialized.
        NavigationBuilderImpl.setCustomNavigation(this);
        initUtils(application);
        AbTestManager.INSTANCE.initABData(application);
        checkPrivacyAndInit(application);
        CityLoader.getCitiesIfNotExist(application);
        x.Ext.init(application);
    }


    /**
     * Fetches the small-task switch tag from SessionManager only after consent; before that it
     * does nothing.
     */
    public static void checkPrivacyAndInit(Context application) {
        if (!PrivacyInit.hasAgreePrivacy(application)) {
            return;
        }
        SessionManager.getSmallTaskSwitchTag(application);

    }

    private void initUtils(Application application) {
        AppRouter.init(application);
    }

    /**
     * Dispatches on the space string. Any other value, including null, falls through without a
     * request, and the bundle is read only for "TUIA".
     */
    @Override
    public void performCustomNavigation(String space, Bundle bundle) {
        if (jumpApi == null) {
            jumpApi = ApiFactory.create(ApiService.class);
        }
        if ("QTSThird".equals(space)) {
            Map< String, String > map = new HashMap< String, String >();
            // The device code is added only with consent; without it the request is sent with an
            // empty map.
            if (PrivacyInit.hasAgreePrivacy(QtsUserApplication.getInstance())) {
                map.put("deviceCode", AppUtil.getOriginIMEI(QtsUserApplication.getInstance()));
            }
            jumpApi.requestThirdJumpUrl(map).compose(new ErrorHandlingSubscriber<>(QtsUserApplication.getInstance())).subscribe(new BaseObserver< BaseResponse< String > >(QtsUserApplication.getInstance()) {
                @Override
                public void onNext(BaseResponse< String > stringBaseResponse) {
                    // The reply counts only when it is marked successful and carries a non-empty
                    // URL; otherwise nothing opens.
                    if (stringBaseResponse.getSuccess() && !TextUtils.isEmpty(stringBaseResponse.getData())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("prdUrl", stringBaseResponse.getData());
                        // The URL is passed under the key "prdUrl" to the web page route, which is
                        // opened with the application context.
                        NavigationBuilderImpl.newInstance("/common/baseweb")
                                .withBundle(bundle)
                                .navigation(QtsUserApplication.getInstance());
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    // A LoginException opens the login page only when the user is logged out; the
                    // base observer's onError still runs in every case.
                    if (e instanceof LoginException) {
                        if (LoginUtil.isLogout(getContext())) {
                            NavigationBuilderImpl.newInstance("/login/login").navigation();
                        }

                    }
                    super.onError(e);
                }
            });
        } else if ("TUIA".equals(space)) {
            Map< String, String > map = new HashMap< String, String >();
            // Forwards the caller's "url" extra when it is present and non-empty; a null bundle or
            // a blank url sends an empty map.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("url"))) {
                map.put("url", bundle.getString("url"));
            }
            jumpApi.requestTuiJumpUrl(map).compose(new ErrorHandlingSubscriber<>(QtsUserApplication.getInstance())).subscribe(new BaseObserver< BaseResponse< String > >(QtsUserApplication.getInstance()) {
                @Override
                public void onNext(BaseResponse< String > stringBaseResponse) {
                    // Handles success the same way as the "QTSThird" branch: a non-empty URL opens
                    // "/common/baseweb" under the key "prdUrl".
                    if (stringBaseResponse.getSuccess() && !TextUtils.isEmpty(stringBaseResponse.getData())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("prdUrl", stringBaseResponse.getData());
                        NavigationBuilderImpl.newInstance("/common/baseweb")
                                .withBundle(bundle)
                                .navigation(QtsUserApplication.getInstance());
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    // Mirrors the other branch: it redirects to login on a LoginException when the
                    // user is logged out, then falls back to the default error handling.
                    if (e instanceof LoginException) {
                        if (LoginUtil.isLogout(getContext())) {
                            NavigationBuilderImpl.newInstance("/login/login").navigation();
                        }

                    }
                    super.onError(e);
                }
            });
        }

    }
}
