/*
 * OkHttp interceptor that strips an internal header before sending, times the call, and records
 * request and response details into a log group uploaded through LogUploader. Requests whose first
 * path segment is track, behaviorTracking or pulsar pass through unlogged. The response body is
 * buffered and read without being consumed, and a non-empty body is uploaded if the HTTP status is
 * not 2xx or its JSON code is not 4000. A body with code 400 and message "Invalid Signature" turns
 * API signing off in RemoteConfig, reports the URL and stores the flag that getDisableApiGateway
 * reads.
 */
package app.net.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.IOUtils;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.obdatix.common.entity.DingRobot;
import com.obdatix.common.util.DBUtil;
import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.api2.CommonApiService;
import app.http.ApiFactory;
import app.log.QtsLogger;
import app.logging.DebugLog;
import e.g0.h.common.log.LogUploader;
import app.remoteconfig.RemoteConfig;
import app.util.ServerConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
/**
 * okhttp 拦截器：记录请求与异常响应日志，签名失效时停用网关
 */

public class ApiGatewayInterceptor implements Interceptor {
    public static final String LOG_TAG = "g";

    public static final String TRACK_PATH = "track";
    public static final String BEHAVIOR_TRACKING_PATH = "behaviorTracking";
    public static final String PULSAR_PATH = "pulsar";

    /**
     * Business code read from the response JSON's code field that counts as success; any other
     * code gets the response uploaded.
     */
    public static final int DEFAULT_SUCCESS_CODE = 4000;

    /**
     * Header through which callers pass extra debug data; it is removed before the request goes
     * out and used only in sign-failure reports.
     */
    public static String MIDDLE_DATA_HEADER_KEY = "KEY_MIDDLE_DATA";
    /**
     * Key inside the "ApiGateway" preferences file that holds whether the gateway is disabled.
     */
    public static String DISABLE_API_GATEWAY_KEY = "disableApiGateway";

    public Context context;

    public ApiGatewayInterceptor(Context c) {
        this.context = c;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        LogGroup log = new LogGroup("topic", "network");
        Log content = new Log();
        String middleData;
        Request realRequest;
        try {
            // The request as built carries the extra header; the copy sent upstream does not.
            Request fakeRequest = chain.request();
            middleData = fakeRequest.header(MIDDLE_DATA_HEADER_KEY);
            realRequest = fakeRequest.newBuilder()
                    .removeHeader(MIDDLE_DATA_HEADER_KEY)
                    .build();

            long startTime = System.currentTimeMillis();
            content.PutContent("startTime", String.valueOf(startTime));
            // Any failure here, network errors included, lands in the catch below, is uploaded
            // with an exception entry, and is rethrown as BadNetException with code 10000.
            response = chain.proceed(realRequest);
            content.PutContent("latency", String.valueOf(System.currentTimeMillis() - startTime));
            content.PutContent("duration", String.valueOf(System.currentTimeMillis() - startTime));
            content.PutContent("platform", "android");
            // 埋点类请求不记录日志，直接返回
            if (realRequest.url().pathSegments() == null || realRequest.url().pathSegments().size() <= 0 || TRACK_PATH.equals(realRequest.url().pathSegments().get(0))
                    || BEHAVIOR_TRACKING_PATH.equals(realRequest.url().pathSegments().get(0)) || PULSAR_PATH.equals(realRequest.url().pathSegments().get(0))) {
                return response;
            }
            QtsLogger.info(realRequest.url().url().getPath());
            // Only bodies under 1000 bytes are logged; an unknown length reports -1, which is not
            // 0 and is below 1000, so such bodies are read as well.
            if (realRequest.body() != null && realRequest.body().contentLength() != 0L && realRequest.body().contentLength() < 1000) {
                QtsLogger.info(readRequestBody(realRequest.body()));
                content.PutContent("path", realRequest.url().url().getPath());
                content.PutContent("URL", realRequest.url().url().getHost());
                content.PutContent("param", readRequestBody(realRequest.body()));

            }
        } catch (Exception e) {
            e.printStackTrace();
            content.PutContent("exception", e.toString() + "\n" + e.getMessage());
            logResponse(log, content, "");
            throw new BadNetException(10000, e.toString() + "\n" + e.getMessage());

        }

        try {
            ResponseBody body;
            body = response.body();
            if (body != null) {
                long contentLength = body.contentLength();
                BufferedSource source = body.source();

                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                // Falls back to UTF-8 when the response has no content type or the type names no
                // charset.
                Charset charset = IOUtils.UTF8;
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(IOUtils.UTF8);
                }

                // An unknown length (-1) still goes on to be read; only an explicit zero-length
                // body is skipped.
                if (contentLength != 0 && charset != null) {
                    // Reading from a clone leaves the buffered bytes in place, so the caller still
                    // receives the whole body.
                    String repBody = buffer.clone().readString(charset);
                    QtsLogger.json(repBody);
                    JSONObject rep;
                    // A body that is not JSON leaves rep null, which counts as a failure for
                    // logging on 2xx but never triggers the signature check.
                    try {
                        rep = JSON.parseObject(repBody);
                    } catch (Exception e) {
                        rep = null;
                    }
                    // E.g. an HTTP 500 with body "x" uploads "500x" as the response, while a 200
                    // whose JSON code is 4000 uploads nothing.
                    if (!response.isSuccessful()) {
                        logResponse(log, content, response.code() + repBody);
                    } else {
                        if (rep == null || DEFAULT_SUCCESS_CODE != rep.getIntValue("code")) {
                            logResponse(log, content, repBody);
                        }
                    }
                    // Signature rejection is read from the JSON body, not the HTTP status, so it
                    // fires on 2xx and non-2xx responses alike.
                    if (rep != null && 400 == rep.getIntValue("code")) {
                        if ("Invalid Signature".equals(rep.getString("msg"))) {
                            RemoteConfig.apiSignEnabled = false;
                            if (realRequest.url() != null && realRequest.url().url() != null) {
                                DebugLog.i(LOG_TAG, realRequest.url().url().toString());
                                if (context != null) {
                                    apiSignFailed(realRequest.url().url().toString(), middleData);
                                }
                            }
                            // Persisted so that later calls to getDisableApiGateway return true,
                            // except under the test key.
                            setDisableApiGateway(context, true);
                        }
                    }
                }

            }

        } catch (Exception ignored) {

        }

        // Errors while inspecting the body are ignored, and the response is returned either way.
        return response;
    }

    /**
     * @param url   失败的url
     * @param value 调试信息
     */
    public static void apiSignFailed(String url, String value) {
        // Joins the URL, the remote config key, the app token, fixed identifiers, device model,
        // brand, product, system and SDK versions, and the header value into one dash-separated
        // text.
        StringBuffer des = new StringBuffer();
        des.append("验签失败了-\n").append(url).append("\n").append(RemoteConfig.getKey()).append("-").append(ServerConfig.appToken).append("-").append("QT_ANDROID_RECRUIT").append("-")
                .append("1.1.1").append("-").append(DBUtil.getSystemModel()).append("-").append(DBUtil.getSystemBrand()).append("-").append(DBUtil.getSystemProduct())
                .append("-").append(DBUtil.getSystemVersion()).append("-").append(DBUtil.getSdkVersion()).append("-").append(value);
        DingRobot dingRobot = new DingRobot(des.toString());
        // Posted on the io scheduler without keeping the subscription; the result is discarded and
        // errors are only printed, so the caller is never affected.
        ApiFactory.create(CommonApiService.class)
                .apiSignFailed(dingRobot)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<retrofit2.Response<BaseResponse<String>>>() {
                    @Override
                    public void accept(retrofit2.Response<BaseResponse<String>> stringHttpResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Adds the response text to the content entry, appends the entry to the group, and hands the
     * group to LogUploader.
     */
    private void logResponse(LogGroup log, Log content, String repBody) {
        content.PutContent("response", repBody);
        log.PutLog(content);
        LogUploader.updateLog(log);
    }

    /**
     * Writes the body into a fresh buffer and decodes it as UTF-8, whatever charset the body
     * declares.
     */
    private String readRequestBody(final RequestBody request) throws IOException {
        final Buffer buffer = new Buffer();
        request.writeTo(buffer);
        return buffer.readUtf8();
    }


    /**
     * 不使用apigateway网关
     */
    public static void setDisableApiGateway(Context context, boolean disable) {
        // commit writes synchronously, so the flag is stored before this method returns.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ApiGateway", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(DISABLE_API_GATEWAY_KEY, disable).commit();
    }

    public static boolean getDisableApiGateway(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ApiGateway", Context.MODE_PRIVATE);
        // test 环境下始终返回 false
        if (RemoteConfig.getKey().equals("test")) {
            return false;
        }
        // Defaults to false, so the gateway stays in use until a signature failure stores true.
        return sharedPreferences.getBoolean(DISABLE_API_GATEWAY_KEY, false);
    }

}
