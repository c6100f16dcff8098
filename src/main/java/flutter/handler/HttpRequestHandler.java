package flutter.handler;

import app.http.HttpClient.CommonParamsProvider;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Gives Flutter's HTTP client what the native clients send: the named base URLs and the common
 * headers and parameters for the request described in params (e.g. its "path").
 */
public class HttpRequestHandler extends AbstractMethodHandler {

    public CommonParamsProvider provider;

    public HttpRequestHandler(CommonParamsProvider provider) {
        this.provider = provider;
    }

    @Override
    public String subscribe() {
        return "httpRequest";
    }

    /**
     * An unknown method is answered with null.
     */
    @Override
    public void onCall(String method, Object params, MethodChannel.Result result) {
        Map<String, Object> requestInfo = (Map<String, Object>) params;
        if ("getBaseUrl".equals(method)) {
            result.success(provider.getBaseUrl(requestInfo));
        } else if ("getCommonHeader".equals(method)) {
            result.success(provider.getCommonHeader(requestInfo));
        } else if ("getCommonParams".equals(method)) {
            result.success(provider.getCommonParams(requestInfo));
        } else {
            result.success(null);
        }
    }
}
