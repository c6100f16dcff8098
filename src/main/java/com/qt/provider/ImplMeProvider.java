/*
 * Chooses the next screen to open and is exposed as a routed IMeProvider. When a city id and a
 * longitude are both stored, leadingJump asks the server for the city id that matches the located
 * city name. It stores the returned name and id and opens MainPageActivity. If the request fails,
 * it opens MainPageActivity without updating the city. Otherwise it opens the city picker flagged
 * as a first open. In each case, a Context that is an Activity is finished after navigation
 * starts.
 */
package com.qt.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qt.customer.MainPageActivity;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.component.me.api.provider.IMeProvider;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.api.ApiService;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import router.navigation.NavigationBuilderImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * me组件对外提供的服务
 */
@Route(path = "/service/me")
public class ImplMeProvider implements IMeProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void leadingJump(Context c) {
        // Both conditions are required: a non-zero stored city id and a non-empty saved longitude.
        // A city id of 0 alone sends the user to the city picker.
        if (0 != DBUtil.getCityId(c) && !TextUtils.isEmpty(SPUtil.getLongitude(c))) {
            // 获取定位城市在接口里对应的ID
            Map<String, String> map = new HashMap<>();
            map.put("cityName", SPUtil.getLocationCity(c));
            // The request runs asynchronously, so leadingJump returns before any navigation on
            // this branch. The calling Activity stays open until onNext or onError runs.
            ApiFactory.create(ApiService.class)
                    .requestCityIdByLocation(map)
                    .compose(new ErrorHandlingSubscriber<>(c))
                    .map(BaseResponse::getData)
                    .subscribe(new BaseObserver<CityClass>(c) {
                        @Override
                        public void onComplete() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            // The base observer's error handling runs first, then the app
                            // continues to the main page with the previously stored city.
                            super.onError(e);
                            ActivityUtil.startActivity(c, MainPageActivity.class);
                            if (c instanceof Activity) {
                                ((Activity) c).finish();
                            }
                        }
                        @Override
                        public void onNext(CityClass value) {
                            // A null value leaves the stored city name and id unchanged, and the
                            // app still proceeds to the main page.
                            if (null != value) {
                                DBUtil.setCityName(c, value.getName());
                                DBUtil.setCityId(c, value.getId());
                            }
                            ActivityUtil.startActivity(c, MainPageActivity.class);
                            if (c instanceof Activity) {
                                ((Activity) c).finish();
                            }
                        }
                    });
        } else {
            NavigationBuilderImpl.newInstance("/tool/selectcity")
                    .withBoolean("firstOpen", true)
                    .navigation();
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        }
    }

}
