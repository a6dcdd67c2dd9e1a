/*
 * All calls go through the InputMethodManager taken from the given context. The activity variants
 * pick a view and pass it to the view variants.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Missing class written from its callers: shows or hides the soft keyboard, for a view or for the
 * focused view of an activity (its window when nothing has focus). hideSoftInput and showSoftInput
 * are the other names callers use for hideKeyboard and showKeyboard.
 */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        hideKeyboardForView(focusedView(activity), activity);
    }

    public static void showKeyboard(Activity activity) {
        showKeyboardForView(focusedView(activity), activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showSoftInput(Activity activity) {
        showKeyboard(activity);
    }

    public static void hideKeyboardForView(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only a window token, so the decor view works when nothing has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboardForView(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because showSoftInput acts on the view that currently has input
        // focus.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static View focusedView(Activity activity) {
        View view = activity.getCurrentFocus();
        return view != null ? view : activity.getWindow().getDecorView();
    }
}
