package flutter.handler;

import app.http.HttpClient.CommonParamsProvider;

import com.obdatix.jsbridge.message.ResponseMessage;

import flutter.json.JsonUtils;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives a Flutter page's HTTP client what the app sends with every request: the base URLs, the
 * common headers and the common parameters, for the request its params describe (e.g. its "path").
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

    @Override
    @SuppressWarnings("unchecked")
    public void onCall(String method, Object params, MethodChannel.Result result) {
        Map<String, Object> requestInfo = params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
        ResponseMessage<Map<String, String>> response = new ResponseMessage<>();
        response.setCode(200);
        if ("getBaseUrl".equals(method)) {
            response.setData(provider.getBaseUrl(requestInfo));
        } else if ("getCommonHeader".equals(method)) {
            response.setData(provider.getCommonHeader(requestInfo));
        } else if ("getCommonParams".equals(method)) {
            response.setData(provider.getCommonParams(requestInfo));
        } else {
            // An unknown method is answered as MethodRouter answers an unknown name.
            response.setCode(3002);
            response.setMsg("方法没有找到");
        }
        result.success(JsonUtils.Gson2Map(response));
    }
}
