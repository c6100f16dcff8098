package app.http;

import java.util.Map;

/**
 * What the app's clients send with every request.
 */
public final class HttpClient {

    /**
     * Gives, for a request described by requestInfo (e.g. its "path"), the named base URLs and the
     * headers and parameters common to all requests.
     */
    public interface CommonParamsProvider {
        Map<String, String> getBaseUrl(Map<String, Object> requestInfo);

        Map<String, String> getCommonHeader(Map<String, Object> requestInfo);

        Map<String, String> getCommonParams(Map<String, Object> requestInfo);
    }
}
