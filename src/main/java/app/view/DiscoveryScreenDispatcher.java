package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link DiscoveryScreenView}; they do nothing. */
public final class DiscoveryScreenDispatcher {
    /**
     * Both methods have empty bodies.
     */
    public static void notifyScreenGoods(DiscoveryScreenView v, Response r) {
    }

    /**
     * Would match onDetailImgsLoaded, which takes a list.
     */
    public static void notifyDetailImgs(DiscoveryScreenView v, Response r) {
    }
}
