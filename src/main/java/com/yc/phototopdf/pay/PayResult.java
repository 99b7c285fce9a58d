/*
 * Copies the two fields the app reads from Alipay's result map; a null map, or a missing key,
 * leaves the field null.
 */
package com.yc.phototopdf.pay;

import java.util.Map;

/**
 * Alipay's payV2 answer: resultStatus "9000" is paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) return;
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
