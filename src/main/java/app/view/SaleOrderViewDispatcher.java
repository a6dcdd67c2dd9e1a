package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link SaleOrderAddressView}; they do nothing. */
public final class SaleOrderViewDispatcher {
    /**
     * Empty body, so calling this never reaches any callback on the view.
     */
    public static void dispatchSaleOrderAddress(SaleOrderAddressView view, Response response) {
    }
}
