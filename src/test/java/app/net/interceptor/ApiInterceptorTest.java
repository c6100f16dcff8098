/*
 * Sends a form through a Retrofit interface built by ApiFactory to the shared server, and reads
 * back the form as it arrived. This checks what ApiInterceptor keeps and adds when the form
 * contains an spm field.
 */
package app.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.qt.TestApp;

import app.http.ApiFactory;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiInterceptorTest {

    /**
     * The test's own interface puts spm first, so keyword is a field that comes after it.
     */
    interface SearchApi {
        @FormUrlEncoded
        @POST("jobCenter/search/spmForm")
        Observable<Response<BaseResponse>> search(@Field("spm") String spm, @Field("keyword") String keyword);
    }

    /** A form with an spm field keeps the fields after it and gets the common parameters. */
    @Test
    public void aFormWithAnSpmFieldKeepsItsLaterFieldsAndTheCommonParameters() {
        // The route answers with no data; only the request the server recorded is checked.
        TestApp.server.route("jobCenter/search/spmForm", request -> null);
        // blockingFirst waits for the answer, so the request has been recorded when it returns.
        ApiFactory.create(SearchApi.class).search("{}", "奶茶").blockingFirst();
        StubServer.Request sent = TestApp.server.last("jobCenter/search/spmForm");
        assertEquals("3.1", sent.param("v"));
        // Only the presence of spm is checked, not the value {} that was sent.
        assertNotNull(sent.param("spm"));
        assertEquals("奶茶", sent.param("keyword"));
        // appKey must match the interceptor's own constant, just as v must be 3.1.
        assertEquals(ApiInterceptor.APP_KEY, sent.param("appKey"));
    }
}
