/*
 * Static targets for BuyClaspOrderCallback's default methods, one for each default, each receiving
 * the calling callback and the raw Response. Because the parameter is untyped, generic element
 * types such as the two cancel reason lists are not checked here.
 */
package app.view;

import com.selverex.base.response.Response;

public final class BuyClaspOrderCallbacks {
    public static void onOrderListLoaded(BuyClaspOrderCallback callback, Response response) {
    }

    public static void onOrderCancelled(BuyClaspOrderCallback callback, Response response) {
    }

    public static void onOrderDetailLoaded(BuyClaspOrderCallback callback, Response response) {
    }

    public static void onPayActionSuccess(BuyClaspOrderCallback callback, Response response) {
    }

    public static void onCancelReasonListLoaded(BuyClaspOrderCallback callback, Response response) {
    }

    public static void onCancelReasonsLoaded(BuyClaspOrderCallback callback, Response response) {
    }

    public static void onOrderActionSuccess(BuyClaspOrderCallback callback, Response response) {
    }
}
