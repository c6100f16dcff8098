package app.share.auth;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay authorisation: resultStatus ("9000" done), and result, a query
 * string such as "success=true&result_code=200&auth_code=X&user_id=Y" whose result_code is read
 * out. With removeBrackets the values lose the quotes and braces Alipay may wrap them in.
 */
public class AlipayAuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;

    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                if (removeBrackets) {
                    resultCode = resultCode.replaceAll("[\"{}]", "");
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
