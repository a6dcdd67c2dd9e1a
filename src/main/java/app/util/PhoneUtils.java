/*
 * Both checks work on the raw string; null gives false or null back.
 */
package app.util;

/**
 * Missing class written from its callers: mainland mobile numbers (11 digits starting with 1).
 */
public class PhoneUtils {

    public static boolean isPhoneNumber(String phone) {
        // matches tests the whole text, so a +86 prefix or surrounding spaces fail the check.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Hides the middle four digits, for example 13812345678 gives 138****5678; shorter text is
     * returned as it is.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from the eighth onward without checking
        // for digits.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
