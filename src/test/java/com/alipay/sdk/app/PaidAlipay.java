package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test code only: makes the Alipay stand-in answer "paid" for the order in the order string. */
public final class PaidAlipay {
    private PaidAlipay() {
    }

    /** Pays every order from now on: hands its number to onPaid (which marks it paid on the server), then answers 9000. */
    public static void pays(final Consumer<String> onPaid) {
        PayTask.testAnswer = orderInfo -> {
            Matcher no = Pattern.compile("out_trade_no=([^&]+)").matcher(orderInfo);
            no.find();
            onPaid.accept(no.group(1));
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + no.group(1) + "\"}}");
            result.put("memo", "");
            return result;
        };
    }

    /** Back to the stand-in's own answer: unpaid. */
    public static void reset() {
        PayTask.testAnswer = null;
    }
}
