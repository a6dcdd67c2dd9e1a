/*
 * Turns prices into display strings, either rounded up to cents with a whole-number result shown
 * without decimals, or fixed at two decimals.
 */
package app.login;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.util.Locale;

public class PriceFormatter {

    /**
     * 价格向上保留 2 位小数，整数时去掉小数部分
     * 返回：12.99 或 13
     */
    public static String formatRoundedNumber(double price) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(price));
        String format = String.format(Locale.US, "%.2f", bigDecimal.setScale(2, BigDecimal.ROUND_UP).doubleValue());
        double amount = Double.parseDouble(format);
        // Whole amounts lose their decimals. Example: 12.999 rounds up to 13.00 and becomes "13",
        // while 12.001 rounds up to "12.01".
        if (Math.round(amount) - amount == 0) {
            return String.valueOf((long) amount);
        }
        return String.valueOf(amount);
    }

    /**
     * 返回：12.99 或 12.00
     */
    @SuppressLint("DefaultLocale")
    public static String formatTwoDecimals(double price) {
        return String.format("%.2f", price);
    }
}
