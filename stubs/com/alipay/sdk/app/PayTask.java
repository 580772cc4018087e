// Plain stand-in for the Alipay SDK (billing; not served by any registry, and no payment service
// can be reached here). payV2 answers unpaid: the result map says the user cancelled
// (resultStatus "6001"). Only a test's own call to setResultStatusForTests can make it answer
// another status (e.g. "9000", paid); null goes back to unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID_USER_CANCELLED = "6001";
    private static volatile String resultStatusForTests;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus payV2 answers with from now on; null restores unpaid. */
    public static void setResultStatusForTests(String resultStatus) {
        resultStatusForTests = resultStatus;
    }

    /** The payment result: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = resultStatusForTests != null ? resultStatusForTests : UNPAID_USER_CANCELLED;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID_USER_CANCELLED.equals(status) ? "No payment service here; not paid" : "");
        return result;
    }
}
