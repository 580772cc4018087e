/*
 * Copies the three known keys out of a payment SDK's result map into fields. Keys that are missing
 * leave their field null, and other keys are ignored. toString prints all three fields.
 */
package com.evsabex.meetanswer.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map an Alipay-style PayTask.payV2 returns: resultStatus ("9000" is paid), result (the signed
 * result text to check with the server) and memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null rather than failing.
        if (rawResult == null) {
            return;
        }
        // Walks the map's keys and keeps only the three known ones; their order does not matter.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PayResult[resultStatus=" + resultStatus + ", result=" + result + ", memo=" + memo + "]";
    }
}
