/*
 * Colours chosen substrings of a TextView's text and can strike some of them through. setColorText
 * builds a SpannableString and splits the pieces and colours at "|", pairing them by index.
 * setFontStyle must come after it, because it reuses the stored spannable and pieces. Both return
 * the view so calls can chain.
 */
package company.knowin.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Replacement for the missing widget: a TextView that colours given pieces of its text. setColorText takes
 * the text, the pieces split at "|" and one colour per piece; every place a piece occurs is coloured.
 * setFontStyle then gives one style per piece ("deleteline" strikes it through, anything else leaves it).
 */
public class ColorFontTextView extends AppCompatTextView {
    private SpannableString spannable;
    private String[] pieces = new String[0];

    public ColorFontTextView(Context context) {
        super(context);
    }

    public ColorFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ColorFontTextView setColorText(String text, String pieces, String colors) {
        spannable = new SpannableString(text == null ? "" : text);
        // The "\\|" escape is needed because split takes a regex, in which a bare | would match
        // the empty string between every character.
        this.pieces = pieces == null ? new String[0] : pieces.split("\\|");
        String[] colorList = colors == null ? new String[0] : colors.split("\\|");
        // Pieces and colours pair by index and the loop stops at the shorter list, so with pieces
        // "a|b" and colours "#FF0000" only "a" is coloured.
        for (int i = 0; i < this.pieces.length && i < colorList.length; i++) {
            span(this.pieces[i], Color.parseColor(colorList[i]));
        }
        setText(spannable);
        return this;
    }

    public ColorFontTextView setFontStyle(String styles) {
        if (spannable == null || styles == null) return this;
        String[] styleList = styles.split("\\|");
        for (int i = 0; i < pieces.length && i < styleList.length; i++) {
            if ("deleteline".equals(styleList[i])) span(pieces[i], null);
        }
        setText(spannable);
        return this;
    }

    /** Colours (color given) or strikes through (null) each occurrence of the piece. */
    private void span(String piece, Integer color) {
        // Skipping an empty piece prevents an endless loop, since indexOf("") matches at the same
        // index forever.
        if (piece.isEmpty()) return;
        String text = spannable.toString();
        // The search resumes after each match: in "abab" the piece "ab" is found at 0 and 2, while
        // an overlapping hit such as the second "aa" in "aaa" is skipped.
        for (int at = text.indexOf(piece); at >= 0; at = text.indexOf(piece, at + piece.length())) {
            // A fresh span object per match is needed, because setting the same object again would
            // move it rather than add a second range.
            Object what = color == null ? new StrikethroughSpan() : new ForegroundColorSpan(color);
            spannable.setSpan(what, at, at + piece.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
