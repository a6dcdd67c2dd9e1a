// Stand-in for the Alipay SDK's PayTask (a payment service, not rebuilt), written from the app's call only. It takes no
// money: payV2 answers "6001" (not paid) unless a test has called setPaid(true). Then it answers "9000" and, as the real
// service does, tells the merchant server through the notify_url in the order string.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    /** For tests only: whether the next payments go through. */
    public static void setPaid(boolean value) { paid = value; }

    /**
     * The activity is ignored and no payment screen ever appears. The real PayTask uses the
     * activity to open the Alipay payment UI.
     */
    public PayTask(Activity activity) { }

    /** Blocking, as the real call: run it off the main thread. Keys: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> out = new HashMap<>();
        String tradeNo = field(orderInfo, "out_trade_no");
        // With setPaid never called, every payment answers 6001 at once. In the real SDK, 6001
        // means the user cancelled on the payment screen.
        if (!paid) {
            out.put("resultStatus", "6001");
            out.put("memo", "未支付");
            out.put("result", "");
            return out;
        }
        try {
            // The device posts the success notice itself, so a failing or unreachable notify_url
            // turns into 6002. Only the result string changes with it; the real result holds a
            // signed response from the server.
            HttpURLConnection c = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(("{\"out_trade_no\":\"" + tradeNo + "\",\"trade_status\":\"TRADE_SUCCESS\"}").getBytes(StandardCharsets.UTF_8));
            }
            c.getInputStream().close();
        } catch (Exception e) {
            out.put("resultStatus", "6002");
            out.put("memo", String.valueOf(e));
            out.put("result", "");
            return out;
        }
        out.put("resultStatus", "9000");
        out.put("memo", "");
        out.put("result", "{\"out_trade_no\":\"" + tradeNo + "\"}");
        return out;
    }

    private static String field(String orderInfo, String key) {
        for (String kv : orderInfo.split("&")) if (kv.startsWith(key + "=")) return kv.substring(key.length() + 1);
        return "";
    }
}
