/*
 * Static handler taking a BuyClaspCallback and its untyped Response.
 */
package app.view;

import com.selverex.base.response.Response;

public final class BuyClaspCallbacks {
    public static void onBuyClaspLoaded(BuyClaspCallback callback, Response response) {
    }
}
