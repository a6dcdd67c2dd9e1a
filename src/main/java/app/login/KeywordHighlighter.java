/*
 * Returns a copy of the text with a ForegroundColorSpan of the given colour over each match of
 * each keyword. Matching is case-sensitive, and empty or null keywords are skipped.
 */
package app.login;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Written for the missing class (its one caller is SneakerGoodsAdapter): colours every occurrence of
 * each keyword in the text.
 */
public class KeywordHighlighter {
    public static CharSequence highlight(int color, String text, String[] keywords) {
        SpannableString out = new SpannableString(text);
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) continue;
            // The search resumes after the end of each match, so matches of one keyword never
            // overlap: "aa" in "aaaa" is coloured at 0 and 2.
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                out.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }
}
