// Appraisal order endpoints of the local replacement backend: the owner's online and offline order lists, the online
// order detail and what its owner does with it (cancel, add pictures, answer a transfer, delete), offline cancel,
// receipt and delete, and the cancel reasons. Orders are created by the publish endpoints (or a test) in Store.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class OrderApi {
    /** The status codes the owner's list tabs send, and the order statuses each one shows. */
    static final Map<String, List<Integer>> ONLINE_TABS = Map.of("1", List.of(2, 4, 9, 11), "2", List.of(3), "3", List.of(5),
            "4", List.of(6), "5", List.of(7));
    static final Map<String, List<Integer>> OFFLINE_TABS = Map.of("1", List.of(1), "2", List.of(2), "3", List.of(3, 4),
            "4", List.of(5, 6, 7, 9), "5", List.of(8, 10, 11));
    static final List<Integer> ONLINE_DONE = List.of(5, 6, 7, 9, 10), OFFLINE_DONE = List.of(5, 6, 7, 8, 9, 10, 11);

    static void register(Map<String, Call.Handler> r) {
        r.put("/appraise/online_order/user_page.out", OrderApi::onlinePage);
        r.put("/appraise/online_order/find.na", OrderApi::find);
        r.put("/appraise/online_order/delete.out", c -> {
            Map<String, Object> o = mine(c);
            if (!ONLINE_DONE.contains((int) n(o, "orderStatus"))) throw new Call.Fail("9990", "订单进行中，不能删除");
            o.put("deleted", true);
            c.message = "删除成功";
            return c.message;
        });
        r.put("/appraise/online_order/cancel.out", c -> {
            Map<String, Object> o = mine(c);
            if (n(o, "orderStatus") != 2 && n(o, "orderStatus") != 3) throw new Call.Fail("9990", "订单已在鉴定，不能取消");
            o.put("cancelImperfectTags", c.need("imperfectTags"));
            o.put("cancelRemarkIntro", c.str("remarkIntro"));
            changed(o, 10);
            c.message = "取消成功";
            return c.message;
        });
        r.put("/appraise/online_order/imperfect.out", c -> {
            Map<String, Object> o = mine(c);
            if (n(o, "orderStatus") != 3) throw new Call.Fail("9990", "订单无需补图");
            if (c.list("pics").isEmpty()) throw new Call.Fail("0001", "missing parameter: pics");
            List<Object> pics = new ArrayList<>(list(o, "orderImperfectPics"));
            for (String key : c.list("pics")) pics.add(Store.file(key));
            o.put("orderImperfectPics", pics);
            o.put("remarkIntro", c.str("submissionInfo"));
            changed(o, 2);
            c.message = "提交成功";
            return c.message;
        });
        r.put("/appraise/online_order/transfer_confirm.out", c -> {
            Map<String, Object> o = mine(c);
            if (n(o, "orderStatus") != 4) throw new Call.Fail("9990", "订单没有待确认的转单");
            if (Boolean.TRUE.equals(c.bool("confirmStatus"))) {
                Store.User to = c.store.users.get(String.valueOf(o.get("receiveAppraiserUserId")));
                if (to != null) o.putAll(m("appraiserUserId", to.userId, "appraiser", to.username, "appraiserAvatar", to.avatar));
                changed(o, 2);
            } else changed(o, 9);
            c.message = "操作成功";
            return c.message;
        });
        r.put("/appraise/tag/cancel_list.out", c -> reasons(c, "1"));
        r.put("/appraise/tag/user_list.out", c -> reasons(c, c.need("type")));
        r.put("/appraise/offline_order/page.out", OrderApi::offlinePage);
        r.put("/appraise/offline_order/find.out", c -> offline(c));
        r.put("/appraise/offline_order/delete.out", c -> {
            Store.OfflineOrder o = offline(c);
            if (!OFFLINE_DONE.contains(o.orderStatus)) throw new Call.Fail("9990", "订单进行中，不能删除");
            o.deleted = true;
            c.message = "删除成功";
            return c.message;
        });
        r.put("/appraise/offline_order/cancel.out", c -> {
            Store.OfflineOrder o = offline(c);
            if (o.orderStatus != 1 && o.orderStatus != 2) throw new Call.Fail("9990", "订单已寄出，不能取消");
            o.imperfectTags = c.str("imperfectTags");
            o.remarkIntro = c.str("remarkIntro");
            o.orderStatus = o.orderStatus == 1 ? 10 : 11;
            c.message = "取消成功";
            return c.message;
        });
        r.put("/appraise/offline_order/receipt.out", c -> {
            Store.OfflineOrder o = offline(c);
            if (!List.of(5, 6, 7, 9).contains(o.orderStatus) || o.receiptConfirm) throw new Call.Fail("9990", "订单不能确认收货");
            o.receiptConfirm = true;
            c.message = "确认收货成功";
            return c.message;
        });
    }

    static long n(Map<String, Object> o, String key) { return AppraiserApi.n(o, key); }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> o, String key) {
        Object v = o.get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    static void changed(Map<String, Object> o, int status) {
        o.put("orderStatus", status);
        o.put("operateTimestamp", System.currentTimeMillis());
        o.put("updateTimestamp", System.currentTimeMillis());
    }

    /** The caller's own online order. */
    static Map<String, Object> mine(Call c) {
        Map<String, Object> o = online(c);
        if (!String.valueOf(n(o, "orderedUserId")).equals(c.me().userId)) throw new Call.Fail("9990", "订单不存在");
        return o;
    }

    static Map<String, Object> online(Call c) {
        long id = c.num("onlineOrderId", -1);
        for (Map<String, Object> o : c.store.onlineOrders) if (n(o, "onlineOrderId") == id) return o;
        throw new Call.Fail("9990", "订单不存在");
    }

    static Store.OfflineOrder offline(Call c) {
        long id = c.num("offlineOrderId", -1);
        for (Store.OfflineOrder o : c.store.offlineOrders)
            if (o.offlineOrderId == id && o.userId.equals(c.me().userId)) return o;
        throw new Call.Fail("9990", "订单不存在");
    }

    static boolean matches(String keywords, String... fields) {
        if (keywords == null || keywords.isEmpty()) return true;
        for (String f : fields) if (f != null && f.contains(keywords)) return true;
        return false;
    }

    /** Newest first. */
    static Object onlinePage(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Integer> tab = c.str("status") == null ? null : ONLINE_TABS.getOrDefault(c.str("status"), List.of());
        for (Map<String, Object> o : c.store.onlineOrders) {
            if (Boolean.TRUE.equals(o.get("deleted")) || !String.valueOf(n(o, "orderedUserId")).equals(c.me().userId)
                    || (tab != null && !tab.contains((int) n(o, "orderStatus")))) continue;
            if (!matches(c.str("keywords"), (String) o.get("brandName"), (String) o.get("extraName"), (String) o.get("goodsNumber"),
                    (String) o.get("orderNumber"))) continue;
            out.add(view(o));
        }
        out.sort((a, b) -> Long.compare(n(b, "createTimestamp"), n(a, "createTimestamp")));
        return Store.page(out, c);
    }

    /** The order with its display times and empty lists where it has none. */
    static Map<String, Object> view(Map<String, Object> o) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(o);
        for (String t : List.of("create", "operate", "update", "appraise"))
            if (n(o, t + "Timestamp") > 0) v.put(t + "TimeInterval", Store.ago(n(o, t + "Timestamp")));
        for (String l : List.of("orderPics", "orderImperfectPics", "imperfectTags", "imperfectRemarkIntro", "imperfectInfoTagList"))
            v.putIfAbsent(l, new ArrayList<>());
        return v;
    }

    /** Anyone may read an order (it can be shared); currentUserRole is 1 for its owner, 2 for its appraiser, 3 otherwise. */
    static Object find(Call c) {
        Map<String, Object> v = view(online(c));
        String me = c.user == null ? "" : c.user.userId;
        int role = me.equals(String.valueOf(n(v, "orderedUserId"))) ? 1 : me.equals(String.valueOf(v.get("appraiserUserId"))) ? 2 : 3;
        v.put("currentUserRole", role);
        v.put("cancelable", role == 1 && (n(v, "orderStatus") == 2 || n(v, "orderStatus") == 3));
        return v;
    }

    static Object offlinePage(Call c) {
        List<Store.OfflineOrder> out = new ArrayList<>();
        List<Integer> tab = c.str("status") == null ? null : OFFLINE_TABS.getOrDefault(c.str("status"), List.of());
        for (Store.OfflineOrder o : c.store.offlineOrders) {
            if (o.deleted || !o.userId.equals(c.me().userId) || (tab != null && !tab.contains(o.orderStatus))) continue;
            if (!matches(c.str("keywords"), o.brandName, o.extraName, o.itemName, o.goodsNumber, o.orderNumber)) continue;
            o.createTimeInterval = Store.ago(o.createTimestamp);
            out.add(0, o);
        }
        return Store.page(out, c);
    }

    /** type 1 order cancel reasons, 2 comment report reasons, 3 sale-order revoke reasons. */
    static Object reasons(Call c, String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : c.store.list("reasons"))
            if (String.valueOf(r.get("type")).equals(type)) out.add(m("name", r.get("name")));
        return out;
    }
}
