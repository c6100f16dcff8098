/*
 * Fetches the opened-city list from the server and stores it locally when needed. It checks the
 * local table and SelectCityActivity.cityListLoaded, then requests postUseAbleCity on a new
 * thread. It unwraps the HTTP body, hands a non-empty list to CityDao.updateCities, and then sets
 * the flag, so later calls skip the request while the table has rows.
 */
package city.util;

import android.content.Context;

import city.api.CityApi;
import city.db.CityDao;

import com.obdatix.common.entity.CityClass;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.selectcity.SelectCityActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import app.http.ApiFactory;

import retrofit2.Response;

/**
 * name : CityLoader
 */
public class CityLoader {
    public static void getCitiesIfNotExist(final Context context) {
        try{
            final CityDao cityDao = new CityDao(context);
            // Either condition triggers a request, so while the flag is false the list is fetched
            // again even if cities are already stored.
            if ((!cityDao.existCity()) || (!SelectCityActivity.cityListLoaded)) {

                ApiFactory
                        .create(CityApi.class)
                        .postUseAbleCity(new HashMap<String, String>())
                        .subscribeOn(Schedulers.newThread())
                        .map(new Function<Response<BaseResponse<List<CityClass>>>, BaseResponse<List<CityClass>>>() {
                            @Override
                            public BaseResponse<List<CityClass>> apply(Response<BaseResponse<List<CityClass>>> baseResponseHttpResponse)
                                    throws Exception {
                                // body() is the parsed BaseResponse; in RxJava a null result here
                                // makes map fail, which routes to the error consumer.
                                return baseResponseHttpResponse.body();
                            }
                        }).subscribe(new Consumer<BaseResponse<List<CityClass>>>() {
                    @Override
                    public void accept(BaseResponse<List<CityClass>> baseResponse) throws Exception {
                        List<CityClass> cityClasses = baseResponse.getData();
                        if (null != cityClasses && 0 < cityClasses.size()) {
                            cityDao.updateCities(cityClasses);
                        }
                        // The flag is set even when the list was null or empty, so afterwards only
                        // an empty table can trigger another request.
                        SelectCityActivity.cityListLoaded = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves stored cities and the loaded flag untouched.
                    }
                });


            }

        }catch (Exception e){

        }
    }
}
