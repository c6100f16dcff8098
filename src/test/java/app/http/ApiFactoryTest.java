/*
 * Sends a real request through a CityApi built by ApiFactory, composed with
 * ErrorHandlingSubscriber and read by a BaseObserver, to the shared test server. It checks both
 * the city list that comes back and the headers that went out with the request.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import city.api.CityApi;

import com.obdatix.common.entity.CityClass;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.qt.TestApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiFactoryTest {

    @Test
    public void namedHostAnswersThroughTheObserver() {
        Application app = RuntimeEnvironment.getApplication();
        List<CityClass> cities = new ArrayList<>();
        // The call is posted with an empty parameter map; the list the server answers for this
        // path is collected in onNext.
        ApiFactory.create(CityApi.class).postUseAbleCity(new HashMap<String, String>())
                .compose(new ErrorHandlingSubscriber<>(app))
                .subscribe(new BaseObserver<BaseResponse<List<CityClass>>>(app) {
                    @Override
                    public void onNext(BaseResponse<List<CityClass>> response) {
                        cities.addAll(response.getData());
                    }
                });
        // The answer arrives asynchronously, so the test polls until onNext has filled the list.
        TestApp.await(() -> !cities.isEmpty());
        assertEquals("北京", cities.get(0).name);
        // The "api" host took the request, and its name did not go out with it.
        assertFalse(TestApp.server.last("misc/town/listTownOpened").headers.containsKey("multi-domain-name"));
    }
}
