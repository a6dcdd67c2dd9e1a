// Trusted-merchant endpoint of the local replacement backend: the merchant list, searched by name.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MerchantApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/appraise/trusted_merchant/list.na", MerchantApi::list);
    }

    /** Merchants whose name holds the keywords (all when none), at most num of them. */
    static Object list(Call c) {
        String key = c.str("keywords");
        long num = c.num("num", 30);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : c.store.list("merchants")) {
            if (out.size() >= num) break;
            if (key == null || key.isEmpty() || String.valueOf(m.get("merchantName")).contains(key)
                    || String.valueOf(m.get("aliTmName")).contains(key)) out.add(m);
        }
        return out;
    }
}
