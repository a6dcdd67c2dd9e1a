/*
 * Maps 0 to 99 to Chinese numerals by indexing a ten-character digit table.
 */
package app.login;

/**
 * Written for the missing class: turns a decimal number string into Chinese numerals
 * ("2" -> "二", "10" -> "十", "23" -> "二十三"), for counts below one hundred.
 */
public final class ChineseNumerals {
    private static final String DIGITS = "零一二三四五六七八九";

    public static String toChinese(String number) {
        int n = Integer.parseInt(number);
        if (n < 10) {
            return String.valueOf(DIGITS.charAt(n));
        }
        // A tens digit of 1 is dropped and a units digit of 0 is left out: 15 gives 十五, and 40
        // gives 四十. Input above 99 or below 0 indexes outside the table and throws.
        String tens = n / 10 == 1 ? "" : String.valueOf(DIGITS.charAt(n / 10));
        return tens + "十" + (n % 10 == 0 ? "" : String.valueOf(DIGITS.charAt(n % 10)));
    }
}
