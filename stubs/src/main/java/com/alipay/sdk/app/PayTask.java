package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK (not served by any registry). A billing service: it takes
 * the signed order string and never pays. Every call answers with the "user cancelled" result
 * ({@code resultStatus} "6001"), whatever the order, settings or date, so no order is ever paid
 * through it. Only test code (a class of this package among the tests) can give another answer,
 * through {@link #testAnswer}, to reach the paid path.
 */
public class PayTask {

    /** 用户中途取消 */
    private static final String RESULT_CANCELLED = "6001";

    private final Activity activity;

    /** What a test answers instead; null (always, outside the tests): the user cancelled. */
    static Answer testAnswer;

    /** A test's answer to one payment. */
    interface Answer {
        Map<String, String> payV2(String orderInfo);
    }

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the (stand-in) payment for {@code orderInfo}. Called off the main thread by its callers.
     *
     * @param orderInfo   the signed order string from the server
     * @param showLoading whether a loading indicator would be shown
     * @return the result keys {@code resultStatus}, {@code result} and {@code memo}; outside the
     *         tests the status is always "6001" and the result empty
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (testAnswer != null) {
            return testAnswer.payV2(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
