/*
 * Startup helpers that set ServerConfig.envFlag from the package's Walle channel and refresh the
 * stored city from the server.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.util.DBUtil;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.util.ErrorUtil;
import app.util.LocationHelper;
import app.util.ServerConfig;
import app.http.error.HttpObserver;
import app.api.ApiService;
import app.http.ApiFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class StartupHelper {
    /**
     * 获取渠道号标识
     */
    public static void getChanelInfo(Application application) {
        // An empty channel, or the text null in any letter case, sets envFlag to "999"; any
        // exception while reading is logged and leaves envFlag as it was.
        try {
            String channelName = WalleChannelReader.getChannel(application);
            if (!TextUtils.isEmpty(channelName)) {
                if ("null".equals(channelName.toLowerCase())) {
                    ServerConfig.envFlag = "999";
                } else {
                    ServerConfig.envFlag = channelName;
                }
            } else {
                ServerConfig.envFlag = "999";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载定位信息
     */
    public static void requestCityIdByLocation(final Context context) {
        // With no stored city name, the default is stored and the method returns without sending a
        // request and without starting location.
        String locationCity = DBUtil.getCityName(context);
        if (TextUtils.isEmpty(locationCity)) {
            //默认信息
            DBUtil.setCityName(context,"杭州");
            return;
        } else {

            Map<String, String> map = new HashMap<>();
            map.put("cityName", locationCity);
            ApiFactory.create(ApiService.class)
                    .requestCityIdByLocation(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<Response<BaseResponse<CityClass>>>(context) {
                        @Override
                        public void onNext(Response<BaseResponse<CityClass>> httpResponse) {
                            // A failed result goes to ErrorUtil's default handling and leaves the
                            // stored city unchanged; a success stores both the returned name and
                            // id.
                            if (!ErrorUtil.isResultSuccess(httpResponse)) {
                                ErrorUtil.defaultDealErrorResult(httpResponse, context);
                                return;
                            }
                            if (httpResponse != null && httpResponse.body() != null && httpResponse.body().getData() != null) {
                                CityClass mZcmUserCityVoCache = httpResponse.body().getData();
                                if (mZcmUserCityVoCache != null) {
                                    DBUtil.setCityName(context, mZcmUserCityVoCache.getName());
                                    DBUtil.setCityId(context, mZcmUserCityVoCache.getId());
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // Runs right after subscribing, without waiting for the response, so location starts
        // whether or not the city lookup succeeds.
        LocationHelper.getInstance(context).startLocation();
    }

}
