package com.aldatia.ppy.model;

import java.util.Map;

/**
 * Wraps the Map returned by the Alipay SDK's PayTask.payV2. resultStatus "9000" means paid and
 * "6001" cancelled. A null map leaves every field null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
