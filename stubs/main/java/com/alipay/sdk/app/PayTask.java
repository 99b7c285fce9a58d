// Stand-in for Alipay's SDK (not served by any registry reached here): no payment is made, and
// payV2 answers every order as not paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    // resultStatus "4000": the order was not paid
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用: " + orderInfo);
        return result;
    }
}
