package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link OfflineOrderDetailView}; they do nothing. */
public final class OfflineOrderDispatcher {
    /**
     * Empty body, so the offline order view gets no callback from here.
     */
    public static void notifyOfflineOrder(OfflineOrderDetailView view, Response response) {
    }
}
