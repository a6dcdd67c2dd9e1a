// Anti-theft clasp endpoints of the local replacement backend: stock, the clasp on sale, and what a scanned code is.
package server;

import java.util.Map;

import static server.Store.m;

final class ClaspApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/context/st_goods/exist.na", c -> m("exist", !c.store.list("claspGoods").isEmpty()));
        r.put("/context/st_goods/latest.na", c -> c.store.list("claspGoods").isEmpty() ? null : c.store.list("claspGoods").get(0));
        r.put("/context/st_goods/code_info.out", ClaspApi::codeInfo);
    }

    /** type 1 a new clasp, 2 used on someone else's order, 3 unknown code, 4 used on the scanning user's order. */
    static Object codeInfo(Call c) {
        String code = c.need("qrCode");
        for (Map<String, Object> clasp : c.store.list("claspCodes")) {
            if (!code.equals(clasp.get("stCode"))) continue;
            for (Map<String, Object> o : c.store.onlineOrders) {
                if (!code.equals(o.get("stCode"))) continue;
                boolean mine = c.me().userId.equals(String.valueOf(AppraiserApi.n(o, "orderedUserId")));
                return m("type", mine ? 4 : 2, "stCode", code, "stItemId", clasp.get("stItemId"), "onlineOrderId", mine ? o.get("onlineOrderId") : null);
            }
            return m("type", 1, "stCode", code, "stItemId", clasp.get("stItemId"), "onlineOrderId", null);
        }
        return m("type", 3, "stCode", code, "stItemId", 0, "onlineOrderId", null);
    }
}
