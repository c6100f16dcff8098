/*
 * A single process-wide instance owns one location client, set up to use GPS, give gcj02
 * coordinates and include the address; the listener registered in the constructor sends every fix
 * to onLocated. Each fix is handled once: the client is stopped, the coordinates, address and city
 * go to SPUtil, and the city name is sent to CityApi on an io thread, with saveCityId running on
 * the main thread. A FlagHolder event always closes the attempt, false for a rejected fix and true
 * once the city lookup ends either way.
 */
package app.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import app.eventbus.EventBus2;
import app.http.ApiFactory;
import app.model.entity.FlagHolder;
import city.api.CityApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * 定位：每次 startLocation 定位一次，把经纬度、地址和城市存入 SPUtil，再向服务端查询该城市的 id。
 * 结束后发 FlagHolder：enabled 为 true 表示定位成功。
 */
public class LocationHelper {

    /**
     * How many more times requests may start a location when none is stored yet.
     */
    public static int remainingLocationAttempts = 3;

    /**
     * Built lazily by getInstance; the synchronized getter keeps two first calls from creating two
     * clients.
     */
    private static LocationHelper instance;

    private final Context context;
    private final LocationClient locationClient;

    private LocationHelper(Context context) {
        // The instance lives for the whole process, so only the application context is kept, never
        // an Activity passed in.
        this.context = context.getApplicationContext();
        locationClient = new LocationClient(this.context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // Registered once here, so every fix from every later startLocation reaches onLocated.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocated(location);
            }
        });
    }

    /**
     * Only the context of the first call is used; contexts passed later are ignored.
     */
    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public void startLocation() {
        locationClient.start();
    }

    public void stopLocation() {
        locationClient.stop();
    }

    /**
     * Only GPS (61) and network (161) fixes count as a location.
     */
    private void onLocated(BDLocation location) {
        // Stopping on the first callback makes each startLocation give exactly one fix.
        locationClient.stop();
        // A null fix or any other location type posts false and leaves the stored values as they
        // were.
        if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != 161)) {
            EventBus2.getInstance().post(new FlagHolder(false));
            return;
        }
        SPUtil.setLatitude(context, String.valueOf(location.getLatitude()));
        SPUtil.setLongitude(context, String.valueOf(location.getLongitude()));
        SPUtil.setLocationAddress(context, location.getAddrStr());
        SPUtil.setLocationCity(context, location.getCity());
        Map<String, String> params = new HashMap<>();
        params.put("cityName", location.getCity());
        // doFinally posts true after success and after an error alike, so true means the
        // coordinates were stored even when the city id was not.
        ApiFactory.create(CityApi.class)
                .requestCityIdByLocation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> EventBus2.getInstance().post(new FlagHolder(true)))
                .subscribe(this::saveCityId, Throwable::printStackTrace);
    }

    /**
     * A missing body or missing data keeps whatever city id was stored before.
     */
    private void saveCityId(Response<BaseResponse<CityClass>> response) {
        if (response.body() != null && response.body().getData() != null) {
            SPUtil.setLocationCityId(context, response.body().getData().getId());
        }
    }
}
