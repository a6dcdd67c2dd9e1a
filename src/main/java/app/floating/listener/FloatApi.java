/*
 * Fluent controls for one floating icon with text, each returning the FloatToast so calls can be
 * chained.
 */
package app.floating.listener;

import androidx.annotation.DrawableRes;

import app.floating.FloatIconView;
import app.floating.FloatToast;

/**
 * 悬浮窗/球
 */

public interface FloatApi {
    FloatToast show();
    FloatToast remove();
    FloatToast setText(String text);
    FloatToast setIcon(@DrawableRes int i);
    FloatToast setVisible(Boolean b);
    FloatIconView getView();
}
