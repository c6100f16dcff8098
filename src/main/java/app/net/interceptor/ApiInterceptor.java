/*
 * Signs and enriches outgoing HTTP calls. As an OkHttp interceptor it adds auth headers, appends
 * shared client parameters to the query or form body, and may add gateway signature headers. The
 * CommonParamsProvider methods return the same kind of values as maps, for callers that build
 * requests themselves. In intercept, addAuthHeaders runs first, then signQueryRequest or
 * signFormRequest depending on method and body type, then signGatewayRequest, which signs the
 * already enriched request. State shared across calls is the context and the privacyAgreed flag,
 * which gates whether device details are sent.
 */
package app.net.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.R;
import com.obdatix.common.http.ExtraCommonParamEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;

import e.g0.h.common.ScreenConfig;
import app.core.common.util.SignUtil;
import app.http.HttpClient.CommonParamsProvider;
import app.remoteconfig.RemoteConfig;
import app.tracker.EventTracker;
import app.util.AppUtil;
import app.util.LocationHelper;
import app.util.LoginUtil;
import app.util.NetworkUtils;
import app.util.ServerConfig;
import app.core.common.util.SignUtil;
import app.util.StringUtil2;
import app.logging.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 签名
 */
public class ApiInterceptor implements Interceptor, CommonParamsProvider {

    /**
     * Both paths are matched with contains against the URL path, so any path that includes either
     * string gets the authorizedKey field or query parameter.
     */
    public static final String JOB_APPLY_PATH = "jobApplyCenter/applyUserApp/jobApply";//职位申请
    public static final String TASK_APPLY_PATH = "taskCenter/taskApplyUserApp/add";//兼职申请
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_PATCH = "PATCH";

    public Context context;
    /**
     * Cached consent flag. It is read at construction and re-read on each intercept only while
     * false, so once true it stays true for this instance. It gates device details, location and
     * the detection flags in signFormRequest, buildSpmParam and signQueryRequest.
     */
    public boolean privacyAgreed;

    public ApiInterceptor(Context context) {
        this.context = context;
        privacyAgreed = SPUtil.hasAgreePrivacy(context);
    }

    @Override
    public Map<String, String> getBaseUrl(Map<String, Object> requestInfo) {
        // Only the "api" key is filled; the remote ApiHost value wins, and the server config URL
        // is the fallback default.
        Map<String, String> baseUrls = new HashMap<String, String>();
        baseUrls.put("api", RemoteConfig.getValue("ApiHost", ServerConfig.apiBaseUrl));
        return baseUrls;
    }

    @Override
    public Map<String, String> getCommonHeader(Map<String, Object> requestInfo) {
        // These are the same auth, version and User-Agent values that addAuthHeaders sets on
        // intercepted requests, returned here as a map.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + DBUtil.getJwt(context));
        headers.put("X-QTS-ANDROID-VERSION", "1.1.1");

        headers.put("User-Agent", getUserAgent());
        // Gateway signing needs the remote switch on and the local gateway-disable flag off.
        // Without a "path" entry in requestInfo only the plain headers are returned.
        boolean enabled = RemoteConfig.apiSignEnabled && !ApiGatewayInterceptor.getDisableApiGateway(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && enabled && requestInfo != null && requestInfo.containsKey("path")) {
            addSignHeaders(headers, requestInfo);
        }
        return headers;
    }


    /**
     * Mirrors the query parameters of signQueryRequest, but sends device identifiers without the
     * privacy check and uses getIMEI for deviceId.
     */
    @Override
    public Map<String, String> getCommonParams(Map<String, Object> requestInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appKey", APP_KEY);
        String townId = "" + DBUtil.getCityId(context);
        // A city id of 0 is treated as unknown, so townId is left out, as in the form and query
        // paths.
        if (!"0".equals(townId)) {
            params.put("townId", townId);
        }
        params.put("version", "1.1.1");
        params.put("versionCode", "10101");
        params.put("channel", ServerConfig.envFlag);
        params.put("downloadSource", ServerConfig.envFlag);
        if (!LoginUtil.isLogout(context)) {
            params.put("token", DBUtil.getToken(context));
        }
        params.put("deviceId", AppUtil.getIMEI(context));
        params.put("lon", "" + SPUtil.getLongitude(context));
        params.put("lat", "" + SPUtil.getLatitude(context));
        params.put("osVersionName", DBUtil.getSystemVersion());
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", String.valueOf(timestamp));
        // Example: with timestamp 1234 the MD5 input is the app key followed by "1234" and then
        // "1.1.1". A null digest simply leaves sign out.
        String sign = StringUtil2.stringToMD5(APP_KEY + timestamp + "1.1.1");
        if (sign != null)
            params.put("sign", sign);
        params.put("model", DBUtil.getSystemModel());
        params.put("brand", DBUtil.getSystemBrand());
        params.put("product", DBUtil.getSystemProduct());
        params.put("sdkversion", String.valueOf(DBUtil.getSdkVersion()));
        params.put("imei", AppUtil.getDeviceImei(context));
        params.put("oaid", AppUtil.getDeviceOaid(context));
        params.put("androidid", AppUtil.getDeviceAndroidId(context));

        return params;
    }


    /**
     * Runs once per call on the interceptor chain. The steps below must keep their order, because
     * gateway signing hashes the parameters that the earlier steps append.
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        if (!privacyAgreed) {
            // Consent may be given after this interceptor was built, so the flag is re-read until
            // it turns true.
            privacyAgreed = SPUtil.hasAgreePrivacy(context);
        }
        Request oldRequest = chain.request();
        Request newRequest = oldRequest;
        String method = oldRequest.method();

        //header
        if ("GET".equals(method)) {
            // GET requests carry the common parameters in the query string.
            newRequest = signQueryRequest(addAuthHeaders(oldRequest));
        } else if ("POST".equals(method) || "PUT".equals(method) || "DELETE".equals(method) || "PATCH".equals(method)) {
            RequestBody body = oldRequest.body();
            // Only a FormBody can be rebuilt field by field. Other bodies are left as they are,
            // and the common parameters go in the URL instead. Methods outside these five pass
            // through this step unchanged.
            if (body instanceof FormBody) {
                newRequest = signFormRequest(addAuthHeaders(oldRequest));
            } else {
                newRequest = signQueryRequest(addAuthHeaders(oldRequest));
            }
        }

        /** 设置钉钉签名*/
        if (oldRequest != null
                && oldRequest.url() != null
                && oldRequest.url().url() != null
                && oldRequest.url().url().toString() != null
                && oldRequest.url().url().toString().startsWith("https://oapi.dingtalk.com/robot/send")) {

            // This branch starts from oldRequest, so the auth headers and common parameters built
            // above are dropped. The request is signed with the robot scheme only and returns
            // before gateway signing.
            HttpUrl httpUrl = oldRequest.url();
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Long timestamp = System.currentTimeMillis();
            // The string to sign is the millisecond timestamp, a newline, then the secret, and the
            // same secret serves as the HMAC key.
            String stringToSign = timestamp + "\n" + "YOUR_DINGTALK_SECRET";

            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec("YOUR_DINGTALK_SECRET".getBytes("UTF-8"), "HmacSHA256"));
                byte[] signData = mac.doFinal(stringToSign.getBytes("UTF-8"));
                // The Base64 digest can hold +, / and =, so it is URL-encoded here and then added
                // with addEncodedQueryParameter so it is not encoded twice.
                String sign = URLEncoder.encode(new String(org.apache.commons.codec.binary.Base64.encodeBase64(signData)), "UTF-8");

                if (!TextUtils.isEmpty(sign)) {
                    urlBuilder.addQueryParameter("timestamp", String.valueOf(timestamp));
                    urlBuilder.addEncodedQueryParameter("sign", sign);
                }
            } catch (Exception e) {
                // On any crypto or encoding failure the request is still sent, only without
                // timestamp and sign.
                e.printStackTrace();
            }
            newRequest = oldRequest.newBuilder().url(urlBuilder.build()).build();

            return chain.proceed(newRequest);

        }

        // The gateway signature is computed over newRequest, so the common parameters added above
        // are part of what gets signed. Requests whose original body is null skip this step.
        boolean enabled = RemoteConfig.apiSignEnabled && !ApiGatewayInterceptor.getDisableApiGateway(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && enabled && newRequest != null && oldRequest != null && oldRequest.body() != null) {
            // The original body's content type is passed on, so the signer sees the same type the
            // body declares.
            newRequest = signGatewayRequest(newRequest, oldRequest.body().contentType());
        }
        return chain.proceed(newRequest);
    }

    /**
     * 添加授权头
     *
     * @param request
     * @return
     */
    private Request addAuthHeaders(Request request) {
        // header() replaces any existing Authorization and version header. User-Agent is removed
        // first so that exactly one escaped value remains.
        return request
                .newBuilder()
                .header("Authorization", "Bearer " + DBUtil.getJwt(context))
                .header("X-QTS-ANDROID-VERSION", "1.1.1")
                .removeHeader("User-Agent")//移除旧的
                .addHeader("User-Agent", getUserAgent())//添加真正的头部
                .build();

    }


    /**
     * 表单请求添加签名
     *
     * @param request
     * @return
     */
    private Request signFormRequest(Request request) {
        // Rebuilds the form from scratch: original fields are copied in order, common fields are
        // appended, and the new body replaces the old one under the same method.
        Request.Builder builder = null;
        String timestamp;

        FormBody formbody = (FormBody) request.body();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Remembers a townId the caller already sent, so the stored city id is not added a second
        // time.
        String townId = "";
        int len = 0;

        if (formbody != null)
            len = formbody.size();

        for (int i = 0; i < len; i++) {
            String name = formbody.encodedName(i);
            // Encoded names and values are copied with addEncoded, so the original
            // percent-encoding is kept as sent. Pairs with a null name or value are dropped.
            String value = formbody.encodedValue(i);

            if (name == null || value == null) {
                continue;
            }
            if ("spm".equals(name)) {
                // The decoded value is passed on because buildSpmParam parses it as JSON.
                String originValue = formbody.value(i);
                String spmValue = buildSpmParam(request, originValue);
                if (!TextUtils.isEmpty(spmValue)) {
                    // The encoded spm marks the URL with v=3.1; the later fields and the common
                    // parameters follow as in any form.
                    formBodyBuilder.addEncoded(name, spmValue);
                    HttpUrl.Builder newUrl = request.url().newBuilder();
                    newUrl.addQueryParameter("v", "3.1");
                    request = request.newBuilder().url(newUrl.build()).build();
                } else {
                    // If the enriched payload comes back empty, the field is kept exactly as sent
                    // and the URL gets no v parameter.
                    formBodyBuilder.addEncoded(name, value);
                }
            } else {
                if ("townId".equals(name)) {
                    townId = value;
                }
                formBodyBuilder.addEncoded(name, value);
            }
        }
        // authorizedKey is added only when a key is present and the path is a job or part-time
        // apply path.
        if (!TextUtils.isEmpty(ScreenConfig.placeholder)) {
            if (request.url() != null && request.url().url().getPath() != null && (request.url().url().getPath().contains(JOB_APPLY_PATH) || request.url().url().getPath().contains(TASK_APPLY_PATH))) {
                formBodyBuilder.addEncoded("authorizedKey", ScreenConfig.placeholder);
            }
        }
        String appKey = APP_KEY;
        formBodyBuilder.addEncoded("appKey", appKey);
        // Example: a form with townId=12 keeps only that value. A form without it gets the stored
        // city id, unless that id is 0.
        if (StringUtil2.isEmpty(townId)) {
            int tId = DBUtil.getCityId(context);
            if (tId != 0)
                formBodyBuilder.addEncoded("townId", String.valueOf(tId));
        }
        String version = "1.1.1";
        formBodyBuilder.addEncoded("version", version);
        formBodyBuilder.addEncoded("versionCode", "10101");
        formBodyBuilder.addEncoded("channel", ServerConfig.envFlag);
        formBodyBuilder.addEncoded("downloadSource", ServerConfig.envFlag);

        if (!LoginUtil.isLogout(context))
            formBodyBuilder.addEncoded("token", DBUtil.getToken(context));
        timestamp = String.valueOf(System.currentTimeMillis());
        formBodyBuilder.addEncoded("timestamp", timestamp);
        HttpUrl httpUrl = request.url();
        // The default sign input is the app key, a string resource and the timestamp. When the
        // configured ApiHost string contains the request host, the input becomes app key,
        // timestamp and version, as in getCommonParams. Because this is a substring test, a host
        // matches whenever it appears anywhere in the ApiHost value.
        String flag = APP_KEY + context.getString(R.string.valicode_md5) + timestamp;
        if (RemoteConfig.getValue("ApiHost", ServerConfig.apiBaseUrl).contains(httpUrl.host()))
            flag = APP_KEY + timestamp + version;
        String sign = StringUtil2.stringToMD5(flag);
        if (sign != null) {
            formBodyBuilder.addEncoded("sign", sign);
        }

        // deviceId is sent even before consent, using the id meant for that state; every field in
        // the following block needs consent.
        formBodyBuilder.addEncoded("deviceId", AppUtil.getPrePrivacyAgreeDeviceId(context));
        if (privacyAgreed) {
            formBodyBuilder.addEncoded("model", DBUtil.getSystemModel());
            formBodyBuilder.addEncoded("brand", DBUtil.getSystemBrand());
            formBodyBuilder.addEncoded("product", DBUtil.getSystemProduct());
            formBodyBuilder.addEncoded("sdkversion", String.valueOf(DBUtil.getSdkVersion()));
            formBodyBuilder.addEncoded("imei", AppUtil.getDeviceImei(context));
            formBodyBuilder.addEncoded("oaid", AppUtil.getDeviceOaid(context));
            formBodyBuilder.addEncoded("androidid", AppUtil.getDeviceAndroidId(context));
            formBodyBuilder.addEncoded("lon", "" + SPUtil.getLongitude(context));
            formBodyBuilder.addEncoded("lat", "" + SPUtil.getLatitude(context));
            formBodyBuilder.addEncoded("osVersionName", DBUtil.getSystemVersion());

            // Each detection flag is tri-state: true sends 1, false sends 0, and an unknown (null)
            // result sends -1.
            Boolean isHook = ExtraCommonParamEntity.isHook;
            if(isHook != null){
                formBodyBuilder.addEncoded("iH", isHook?"1":"0");
            }else {
                formBodyBuilder.addEncoded("iH", "-1");
            }
            Boolean isProxy = ExtraCommonParamEntity.isProxy;
            if(isProxy != null){
                formBodyBuilder.addEncoded("iPY", isProxy?"1":"0");
            }else {
                formBodyBuilder.addEncoded("iPY", "-1");
            }
            Boolean isRoot = ExtraCommonParamEntity.isRoot;
            if(isRoot != null){
                formBodyBuilder.addEncoded("iRT", isRoot?"1":"0");
            }else {
                formBodyBuilder.addEncoded("iRT", "-1");
            }
            Boolean isEmulatorDetector = ExtraCommonParamEntity.isEmulatorDetector;
            if(isEmulatorDetector != null){
                formBodyBuilder.addEncoded("iED", isEmulatorDetector?"1":"0");
            }else {
                formBodyBuilder.addEncoded("iED", "-1");
            }
        }

        builder = request.newBuilder();
        // The method is kept, so PUT, DELETE and PATCH forms stay on their own verbs with the new
        // body.
        builder.method(request.method(), formBodyBuilder.build());

        return builder.build();
    }

    /**
     * generate spm
     *
     * @param request
     * @param value
     * @return
     */
    private String buildSpmParam(Request request, String value) {
        // Merges client data into the caller's spm JSON. The parsed entity keeps any fields the
        // caller set, and only the ones assigned below are overwritten.
        ExtraCommonParamEntity paramEntity = JSON.parseObject(value, ExtraCommonParamEntity.class);

        // version relevant params
        paramEntity.appkey = APP_KEY;
        paramEntity.version = "1.1.1";
        paramEntity.versionCode = String.valueOf(10101);
        paramEntity.channel = paramEntity.downloadSource = ServerConfig.envFlag;

        paramEntity.address = SPUtil.getLocationAddress(context);
        // townId here comes from the located city, not from the city id used by the form and query
        // paths.
        paramEntity.townId = String.valueOf(SPUtil.getLocationCityId(context));

        // This timestamp and sign are computed separately from the ones in signFormRequest, so the
        // two values may differ.
        long currentTime = System.currentTimeMillis();
        paramEntity.timestamp = String.valueOf(currentTime);

        // Same sign rule as signFormRequest: a host found inside ApiHost selects app key, time and
        // version.
        String flag = APP_KEY + context.getString(R.string.valicode_md5) + currentTime;
        HttpUrl httpUrl = request.url();
        if (RemoteConfig.getValue("ApiHost", ServerConfig.apiBaseUrl).contains(httpUrl.host()))
            flag = APP_KEY + currentTime + "1.1.1";
        String sign = StringUtil2.stringToMD5(flag);
        if (sign != null) {
            paramEntity.sign = sign;
        }
        // The "43-" prefix is added only inside the payload; the form's own deviceId field has no
        // prefix.
        paramEntity.deviceId = "43-" + AppUtil.getPrePrivacyAgreeDeviceId(context);
        if (privacyAgreed) {
            paramEntity.osVersionName = DBUtil.getSystemVersion();
            paramEntity.osVersion = DBUtil.getSystemVersion();
            paramEntity.sessionId = EventTracker.getInstance().getSessionId(context);
            paramEntity.brand = DBUtil.getSystemBrand();
            paramEntity.product = DBUtil.getSystemProduct();
            paramEntity.model = DBUtil.getSystemModel();
            paramEntity.imei = AppUtil.getDeviceImei(context);
            paramEntity.oaid = AppUtil.getDeviceOaid(context);
            paramEntity.androidid = AppUtil.getDeviceAndroidId(context);
            paramEntity.sdkversion = DBUtil.getSdkVersion();
            paramEntity.lat = SPUtil.getLatitude(context);
            paramEntity.lon = SPUtil.getLongitude(context);
            paramEntity.ma = ExtraCommonParamEntity.maCold;
            paramEntity.ia = ExtraCommonParamEntity.iaCold;
            paramEntity.ri = ExtraCommonParamEntity.romInfoCold;
            // Unlike the form and query paths, an unknown flag leaves the entity field as parsed
            // instead of setting -1.
            Boolean isHook = ExtraCommonParamEntity.isHook;
            if (isHook != null) {
                paramEntity.iH = isHook ? 1 : 0;
            }
            Boolean isProxy = ExtraCommonParamEntity.isProxy;
            if (isProxy != null) {
                paramEntity.iPY = isProxy ? 1 : 0;
            }
            Boolean isRoot = ExtraCommonParamEntity.isRoot;
            if (isRoot != null) {
                paramEntity.iRT = isRoot ? 1 : 0;
            }
            Boolean isEmulatorDetector = ExtraCommonParamEntity.isEmulatorDetector;
            if (isEmulatorDetector != null) {
                paramEntity.iED = isEmulatorDetector ? 1 : 0;
            }
            paramEntity.wf = NetworkUtils.getWifiInfo(context);
        }
        String spmString = JSON.toJSONString(paramEntity);
        String base64Spm = "";
        if (!TextUtils.isEmpty(spmString)) {
            try {
                // URL_SAFE with NO_PADDING and NO_WRAP yields one line that uses - and _ and has
                // no trailing =, so the value can be added as an encoded form field. An empty
                // string tells signFormRequest to keep the original.
                base64Spm = Base64.encodeToString(spmString.getBytes("utf-8"), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return base64Spm;
    }

    /**
     * 添加公共 query 参数并签名
     *
     * @param request
     * @return
     */
    private Request signQueryRequest(Request request) {
        // httpUrl keeps the original URL for the host test below, while urlBuilder collects the
        // additions.
        HttpUrl httpUrl = request.url();

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (!TextUtils.isEmpty(ScreenConfig.placeholder)) {
            if (request.url() != null && request.url().url().getPath() != null && (request.url().url().getPath().contains(JOB_APPLY_PATH) || request.url().url().getPath().contains(TASK_APPLY_PATH))) {
                urlBuilder.addQueryParameter("authorizedKey", ScreenConfig.placeholder);
            }
        }

        String appKey = APP_KEY;
        // addQueryParameter appends, so a name already in the URL ends up twice rather than being
        // replaced.
        urlBuilder.addQueryParameter("appKey", appKey);
        int townId = DBUtil.getCityId(context);
        if (townId != 0) {
            urlBuilder.addQueryParameter("townId", String.valueOf(townId));
        }
        String version = "1.1.1";
        urlBuilder.addQueryParameter("version", version);
        urlBuilder.addQueryParameter("versionCode", "10101");
        urlBuilder.addQueryParameter("channel", ServerConfig.envFlag);
        urlBuilder.addQueryParameter("downloadSource", ServerConfig.envFlag);
        if (!LoginUtil.isLogout(context))
            urlBuilder.addQueryParameter("token", DBUtil.getToken(context));

        // 没有经纬度时尝试重新定位，次数有限
        if(StringUtil2.isEmpty(SPUtil.getLongitude(context)) && StringUtil2.isEmpty(SPUtil.getLatitude(context))){
            // The class lock keeps concurrent requests from spending the same attempt. Each
            // request that finds no stored coordinates uses at most one attempt, and once the
            // counter reaches 0 no more locating is started here.
            synchronized (LocationHelper.class) {
                if(LocationHelper.remainingLocationAttempts > 0 && AppUtil.isLocationAble(context)){
                    LocationHelper.getInstance(context).startLocation();
                    LocationHelper.remainingLocationAttempts--;
                }
            }
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        urlBuilder.addQueryParameter("timestamp", timestamp);
        // The sign rule matches signFormRequest, including the substring host test against
        // ApiHost.
        String flag = APP_KEY + context.getString(R.string.valicode_md5) + timestamp;
        if (RemoteConfig.getValue("ApiHost", ServerConfig.apiBaseUrl).contains(httpUrl.host()))
            flag = APP_KEY + timestamp + version;
        String sign = StringUtil2.stringToMD5(flag);
        urlBuilder.addQueryParameter("sign", sign);
        urlBuilder.addQueryParameter("deviceId", AppUtil.getPrePrivacyAgreeDeviceId(context));
        // Consent gates the device, location and detection fields, as in the form path.
        if (privacyAgreed) {
            urlBuilder.addQueryParameter("osVersionName", DBUtil.getSystemVersion());
            urlBuilder.addQueryParameter("model", DBUtil.getSystemModel());
            urlBuilder.addQueryParameter("brand", DBUtil.getSystemBrand());
            urlBuilder.addQueryParameter("product", DBUtil.getSystemProduct());
            urlBuilder.addQueryParameter("sdkversion", String.valueOf(DBUtil.getSdkVersion()));
            urlBuilder.addQueryParameter("imei", AppUtil.getDeviceImei(context));
            urlBuilder.addQueryParameter("oaid", AppUtil.getDeviceOaid(context));
            urlBuilder.addQueryParameter("androidid", AppUtil.getDeviceAndroidId(context));
            urlBuilder.addQueryParameter("lon", "" + SPUtil.getLongitude(context));
            urlBuilder.addQueryParameter("lat", "" + SPUtil.getLatitude(context));

            // Same 1/0/-1 encoding as the form path.
            Boolean isHook = ExtraCommonParamEntity.isHook;
            if(isHook != null){
                urlBuilder.addQueryParameter("iH", isHook?"1":"0");
            }else {
                urlBuilder.addQueryParameter("iH", "-1");
            }
            Boolean isProxy = ExtraCommonParamEntity.isProxy;
            if(isProxy != null){
                urlBuilder.addQueryParameter("iPY", isProxy?"1":"0");
            }else {
                urlBuilder.addQueryParameter("iPY", "-1");
            }
            Boolean isRoot = ExtraCommonParamEntity.isRoot;
            if(isRoot != null){
                urlBuilder.addQueryParameter("iRT", isRoot?"1":"0");
            }else {
                urlBuilder.addQueryParameter("iRT", "-1");
            }
            Boolean isEmulatorDetector = ExtraCommonParamEntity.isEmulatorDetector;
            if(isEmulatorDetector != null){
                urlBuilder.addQueryParameter("iED", isEmulatorDetector?"1":"0");
            }else {
                urlBuilder.addQueryParameter("iED", "-1");
            }
        }

        // The method and body stay untouched and only the URL changes, which is how non-form
        // bodies still carry the common parameters.
        httpUrl = urlBuilder.build();

        Request.Builder builder = request.newBuilder();
        builder.url(httpUrl);

        return builder.build();
    }

    /**
     * 添加网关签名头
     *
     * @param request
     * @param mediaType
     * @return
     */
    private Request signGatewayRequest(Request request, MediaType mediaType) {
        // Any failure while building the signature returns the request unchanged, so it is sent
        // without gateway headers rather than failing the call.
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // A semicolon-separated list of the four x-ca headers, sent as x-ca-signature-headers.
            String signatureHeader = "x-ca-appkey"
                    + ";" + "x-ca-timestamp"
                    + ";" + "x-ca-deviceid"
                    + ";" + "x-ca-version";

            HttpUrl httpUrl = request.url();
            // Parameters are collected into HashMaps, so for a repeated name only the last value
            // is signed. Form values are read decoded through name and value, unlike the encoded
            // copy made in signFormRequest.
            HashMap<String, String> queryParams = new HashMap<String, String>();
            HashMap<String, String> formParams = new HashMap<String, String>();
            String method = request.method();
            if ("GET".equals(method) && httpUrl != null) {
                int queryParamSize = httpUrl.querySize();
                String queryParamName;
                String queryParamValue;
                for (int i = 0; i < queryParamSize; i++) {
                    queryParamName = httpUrl.queryParameterName(i);
                    queryParamValue = httpUrl.queryParameterValue(i);
                    queryParams.put(queryParamName, queryParamValue);
                }
            } else if ("POST".equals(method) || "PUT".equals(method) || "DELETE".equals(method) || "PATCH".equals(method)) {
                RequestBody body = request.body();
                if (body instanceof FormBody) {
                    FormBody formBody = (FormBody) request.body();
                    int formBodySize = formBody.size();
                    String formParamName;
                    String formParamValue;
                    for (int i = 0; i < formBodySize; i++) {
                        formParamName = formBody.name(i);
                        formParamValue = formBody.value(i);
                        formParams.put(formParamName, formParamValue);
                    }
                }
            }

            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder
                    .header("x-ca-appkey", APP_KEY)
                    .header("x-ca-timestamp", timestamp)
                    .header("x-ca-deviceid", AppUtil.getPrePrivacyAgreeDeviceId(context))
                    .header("x-ca-version", "1.1.1")
                    .header("x-ca-signature-headers", signatureHeader);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("x-ca-appkey", APP_KEY);
            headers.put("x-ca-timestamp", timestamp);
            headers.put("x-ca-deviceid", AppUtil.getPrePrivacyAgreeDeviceId(context));
            headers.put("x-ca-version", "1.1.1");
            // When the body has no type, the form type is both signed and set on the request, so
            // the header sent matches the signed value.
            if (mediaType != null) {
                headers.put("content-type", mediaType.toString());
            } else {
                headers.put("content-type", "application/x-www-form-urlencoded");
                requestBuilder.header("content-type", "application/x-www-form-urlencoded");
            }
            // headers2 lists every key of the signed header map, including content-type. The
            // stream branch and the loop branch give the same keys; the loop covers APIs below N.
            List<String> headers2 = new ArrayList<String>();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    headers2 = headers.entrySet().stream().map(new Function<Map.Entry<String, String>, String>() {
                        @Override
                        public String apply(Map.Entry<String, String> entry) {
                            return entry.getKey();
                        }
                    }).collect(Collectors.toList());
                } else {
                    for (String key : headers.keySet()) {
                        headers2.add(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // signResult[1] is used as the signature and signResult[0] as the middle data. The
            // path passed is the encoded path, without the query.
            String[] signResult = SignUtil.sign(ServerConfig.appToken, request.method(), httpUrl != null ? httpUrl.encodedPath() : "", headers, queryParams, formParams, headers2);
            String sign = "";
            if (!TextUtils.isEmpty(signResult[1])) {
                sign = signResult[1];
            }
            if (!TextUtils.isEmpty(signResult[0])) {
                // Example: signResult {"GET\n/a", "xyz"} gives "GET&n/a&nsign=xyz". Newlines are
                // replaced because OkHttp rejects them in header values.
                String middleData = signResult[0] + "\n" + "sign=" + signResult[1];
                middleData = middleData.replace("\n", "&n");
                requestBuilder.addHeader(ApiGatewayInterceptor.MIDDLE_DATA_HEADER_KEY, middleData);
            }

            DebugLog.ui(sign + "\n");
            Request newRequest = null;
            // x-ca-signature is added only for a non-empty sign; the request is built the same way
            // in both branches.
            if (!TextUtils.isEmpty(sign)) {
                requestBuilder.addHeader("x-ca-signature", sign);
                newRequest = requestBuilder.build();
            } else {
                newRequest = requestBuilder.build();
            }
            return newRequest;

        } catch (Exception e) {
            return request;
        }

    }


    /**
     * Fills headers in place for getCommonHeader from the requestInfo map instead of a built
     * request. The "method", "path", "queryParameters" and "params" entries supply what
     * signGatewayRequest reads from an OkHttp Request.
     */
    private void addSignHeaders(Map<String, String> headers, Map<String, Object> requestInfo) {
        //封装签名所需信息
        String method = (String) requestInfo.get("method");
        Map<String,String> queryParams = new HashMap<>();
        Map<String,String> formParams = new HashMap<>();
        // One timestamp is shared by the sent header and the signed copy, so both agree.
        String timestamp = String.valueOf(System.currentTimeMillis());

        headers.put("x-ca-appkey", APP_KEY);
        headers.put("x-ca-timestamp", timestamp);
        headers.put("x-ca-deviceid", AppUtil.getPrePrivacyAgreeDeviceId(context));
        headers.put("x-ca-version", "1.1.1");
        String signatureHeader = "x-ca-appkey"
                + ";" + "x-ca-timestamp"
                + ";" + "x-ca-deviceid"
                + ";" + "x-ca-version";
        headers.put("x-ca-signature-headers", signatureHeader);

        Map<String, String> headersToSign = new HashMap<>();
        headersToSign.put("x-ca-appkey", APP_KEY);
        headersToSign.put("x-ca-timestamp", timestamp);
        headersToSign.put("x-ca-deviceid", AppUtil.getPrePrivacyAgreeDeviceId(context));
        headersToSign.put("x-ca-version", "1.1.1");
        // The method comparison ignores case. For any method other than GET, the "params" entry is
        // signed as form data, and the form content type is signed without being put in headers.
        if ("get".equalsIgnoreCase(method)) {
            if(requestInfo.get("queryParameters") != null){
                try{
                    // The JSON round trip turns whatever map or object was passed into
                    // string-to-string entries. A ClassCastException leaves the map empty.
                    queryParams = JSON.parseObject(JSON.toJSONString(requestInfo.get("queryParameters")),
                            new com.alibaba.fastjson.TypeReference<Map<String, String>>(){});
                }catch (ClassCastException e){

                }
            }
        } else {
            try{
                formParams = JSON.parseObject(JSON.toJSONString(requestInfo.get("params")),
                        new com.alibaba.fastjson.TypeReference<Map<String, String>>(){});
            }catch (ClassCastException e){

            }
            headersToSign.put("content-type", "application/x-www-form-urlencoded");
        }
        List<String> signatureHeaders = new ArrayList<String>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                signatureHeaders = headersToSign.entrySet().stream().map(new Function<Map.Entry<String, String>, String>() {
                    @Override
                    public String apply(Map.Entry<String, String> entry) {
                        return entry.getKey();
                    }
                }).collect(Collectors.toList());
            } else {
                for (String key : headersToSign.keySet()) {
                    signatureHeaders.add(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //拼接path
        String path = (String) requestInfo.get("path");
        // Example: "user/info" becomes "/user/info"; an empty or null path is passed through as it
        // is.
        if (!StringUtil2.isEmpty(path) && !path.startsWith("/")) {
            path = "/" + path;
        }
        String[] signResult = SignUtil.sign(ServerConfig.appToken, method, path, headersToSign, queryParams, formParams, signatureHeaders);
        String sign = "";
        if ( !TextUtils.isEmpty(signResult[1])) {
            sign = signResult[1];
        }
        if (!TextUtils.isEmpty(signResult[0])) {
            // Unlike signGatewayRequest, this middle value carries only signResult[0], without the
            // sign= suffix, under the header key "middle".
            headers.put("middle", signResult[0].replace("\n", "&n"));
        }
        if (!TextUtils.isEmpty(sign)) {
            headers.put("x-ca-signature", sign);
        }
    }


    public static String getUserAgent() {
        StringBuffer sb = new StringBuffer();
        String userAgent = System.getProperty("http.agent");
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
