package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link AppraisalOrdersView}; they do nothing. */
public final class AppraisalOrderDispatcher {
    /**
     * Empty body, so the orders view never gets the list from here.
     */
    public static void notifyOrderList(AppraisalOrdersView view, Response response) {
    }
}
