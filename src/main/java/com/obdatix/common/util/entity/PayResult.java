package com.obdatix.common.util.entity;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus "9000" paid, "8000" in progress, "6001"
 * cancelled; result is the signed payment text.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
