// Alipay's result map as the cashier reads it (written for the missing class from CashierActivity).
package company.knowin.android.util;

import java.util.Map;

public class AlipayResult {
    private final String resultStatus;
    private final String result;

    /**
     * Both fields are read once from the given map. An absent key leaves its field null, and a
     * null map throws.
     */
    public AlipayResult(Map<String, String> rawResult) {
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
