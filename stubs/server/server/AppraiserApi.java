// Appraiser endpoints of the local replacement backend: profile, history, work queue, results, transfer,
// statistics, defect tags and the appraiser's blacklist.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class AppraiserApi {
    /** appraise.out status -> orderStatus: 1 needs photos (3), 2 genuine (5), 3 fake (6), 4 unable (7). */
    static final int[] RESULT = {0, 3, 5, 6, 7};

    static void register(Map<String, Call.Handler> r) {
        r.put("/appraise/appraiser/detail.na", AppraiserApi::detail);
        r.put("/appraise/appraiser/statistics.na", c -> m("quantity", c.store.onlineOrders.stream().filter(o -> n(o, "appraiseTimestamp") > 0).count()));
        r.put("/appraise/appraiser/all.na", c -> {
            List<Object> out = new ArrayList<>();
            for (Store.User u : c.store.users.values()) if (("," + u.userRole + ",").contains(",2,")) out.add(profile(c, u));
            return out;
        });
        r.put("/appraise/appraiser/history.na", AppraiserApi::history);
        r.put("/appraise/appraiser/maintain.out", c -> Store.page(brief(pending(c, c.me().userId, false)), c));
        r.put("/appraise/appraiser/queue.out", AppraiserApi::queue);
        r.put("/appraise/appraiser/appraise.out", AppraiserApi::appraise);
        r.put("/appraise/appraiser/transfer_appraiser.out", AppraiserApi::transferTargets);
        r.put("/appraise/appraiser/transfer.out", AppraiserApi::transfer);
        r.put("/appraise/appraiser/attention.out", c -> {
            c.store.attention.put(c.me().userId, c.need("attention"));
            c.message = "保存成功";
            return null;
        });
        r.put("/appraise/appraiser/order_statistics.out", AppraiserApi::statistics);
        r.put("/appraise/tag/list.out", c -> c.store.list("tags"));
        r.put("/appraise/blacklist/create.out", AppraiserApi::block);
        r.put("/appraise/blacklist/cancel.out", c -> {
            if (!c.store.blacklist.removeIf(b -> b.get("id").equals(c.num("id", 0)) && mine(c, b))) throw new Call.Fail("9999", "黑名单记录不存在");
            c.message = "已撤销";
            return null;
        });
        r.put("/appraise/blacklist/list.out", AppraiserApi::blacklist);
    }

    static boolean mine(Call c, Map<String, Object> row) { return c.me().userId.equals(row.get("appraiserUserId")); }

    static Store.User appraiser(Call c, String userId) {
        Store.User u = c.store.users.get(userId);
        if (u == null || !("," + u.userRole + ",").contains(",2,")) throw new Call.Fail("9999", "鉴定师不存在");
        return u;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> raw(Call c, String userId) {
        for (Map<String, Object> u : c.store.list("users")) if (userId.equals(u.get("userId"))) return u;
        return m();
    }

    static long n(Map<String, Object> o, String key) { Object v = o.get(key); return v instanceof Number ? ((Number) v).longValue() : 0; }

    /** The appraiser's orders waiting for a result (suspended ones too, unless skipping them). */
    static List<Map<String, Object>> pending(Call c, String userId, boolean skipSuspended) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : c.store.onlineOrders) {
            if (userId.equals(o.get("appraiserUserId")) && n(o, "orderStatus") == 2 && !(skipSuspended && Boolean.TRUE.equals(o.get("undetermined")))) out.add(o);
        }
        out.sort(Comparator.comparingLong(o -> n(o, "updateTimestamp")));
        return out;
    }

    static Map<String, Object> blocked(Call c, String appraiserId, Object orderedUserId) {
        for (Map<String, Object> b : c.store.blacklist) {
            if (appraiserId.equals(b.get("appraiserUserId")) && String.valueOf(b.get("orderedUserId")).equals(String.valueOf(orderedUserId))) return b;
        }
        return null;
    }

    static Object detail(Call c) {
        String id = c.str("appraiserId");
        return profile(c, appraiser(c, id == null || id.isEmpty() ? c.me().userId : id));
    }

    /** AppraiserBean. */
    static Map<String, Object> profile(Call c, Store.User u) {
        Map<String, Object> raw = raw(c, u.userId);
        List<Map<String, Object>> pending = pending(c, u.userId, false);
        long fast = pending.stream().filter(o -> n(o, "orderAppraiseType") == 1).count();
        return m("userId", u.userId, "username", u.username, "avatar", u.avatar, "signature", u.signature,
                "attention", c.store.attention.get(u.userId), "onlineStatus", !Boolean.FALSE.equals(raw.get("onlineStatus")),
                "appraiseClass", raw.getOrDefault("appraiseClass", List.of(1)), "brandLogo", raw.getOrDefault("brandLogo", List.of()),
                "maintainCount", pending.size(), "pendingAppraise", pending(c, u.userId, true).size(),
                "historyCount", finished(c, u.userId).size(), "fastQueueCount", fast, "standardQueueCount", pending.size() - fast,
                "queueCount", pending.size(), "existBlacklist", c.user != null && blocked(c, u.userId, c.user.userId) != null);
    }

    static List<Map<String, Object>> finished(Call c, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : c.store.onlineOrders) {
            long s = n(o, "orderStatus");
            if (userId.equals(o.get("appraiserUserId")) && (s == 3 || s >= 5 && s <= 7)) out.add(o);
        }
        out.sort(Comparator.comparingLong((Map<String, Object> o) -> n(o, "appraiseTimestamp")).reversed());
        return out;
    }

    /** status 1..4 filters like appraise.out's results; no status: every finished order. */
    static Object history(Call c) {
        String id = c.str("appraiserUserId");
        Store.User u = appraiser(c, id == null || id.isEmpty() ? c.me().userId : id);
        long status = c.num("status", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : finished(c, u.userId)) if (status < 1 || status > 4 || n(o, "orderStatus") == RESULT[(int) status]) out.add(o);
        return Store.page(brief(out), c);
    }

    /** OnlineOrderBean rows. */
    static List<Object> brief(List<Map<String, Object>> orders) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            out.add(m("onlineOrderId", o.get("onlineOrderId"), "brandName", o.get("brandName"), "extraName", o.get("extraName"),
                    "logo", o.get("logo"), "orderStatus", o.get("orderStatus"), "orderAppraiseType", o.get("orderAppraiseType"),
                    "appraiseChannel", o.get("appraiseChannel"), "viewNum", o.getOrDefault("viewNum", 0), "appraiser", o.get("appraiser"),
                    "createTimestamp", o.get("createTimestamp"), "createTimeInterval", Store.ago(n(o, "createTimestamp")),
                    "updateTimestamp", o.get("updateTimestamp"), "updateTimeInterval", Store.ago(n(o, "updateTimestamp")),
                    "appraiseTimestamp", o.get("appraiseTimestamp"), "appraiseTimeInterval", Store.ago(n(o, "appraiseTimestamp"))));
        }
        return out;
    }

    /** OnlineOrderDetailBean as the appraiser sees it: the blacklist state is the appraiser's own. */
    static Map<String, Object> full(Call c, Map<String, Object> o) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(o);
        Map<String, Object> b = blocked(c, c.me().userId, o.get("orderedUserId"));
        out.put("existBlacklist", b != null);
        out.put("blackListId", b == null ? 0 : b.get("id"));
        out.put("createTimeInterval", Store.ago(n(o, "createTimestamp")));
        out.putIfAbsent("imperfectRemarkIntro", List.of());
        return out;
    }

    /** Up to num orders after the cursor; maintainProcess with excludeId puts that order first. */
    static Object queue(Call c) {
        List<Map<String, Object>> all = pending(c, c.me().userId, true), out = new ArrayList<>();
        long start = c.num("excludeId", 0), after = c.num("lastUpdateTimestamp", Long.MIN_VALUE), num = Math.min(3, c.num("num", 3));
        if (Boolean.TRUE.equals(c.bool("maintainProcess")) && start != 0) {
            for (Map<String, Object> o : pending(c, c.me().userId, false)) if (n(o, "onlineOrderId") == start) out.add(o);
        }
        for (Map<String, Object> o : all) if (out.size() < num && n(o, "updateTimestamp") > after && !out.contains(o)) out.add(o);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : out) rows.add(full(c, o));
        return rows;
    }

    static Map<String, Object> myPending(Call c) {
        long id = c.num("onlineOrderId", 0);
        for (Map<String, Object> o : pending(c, c.me().userId, false)) if (n(o, "onlineOrderId") == id) return o;
        throw new Call.Fail("9999", "订单不存在或已处理");
    }

    /** status 5 keeps the order pending but out of the queue ("undetermined"). */
    static Object appraise(Call c) {
        Map<String, Object> o = myPending(c);
        int status = (int) c.num("status", 0);
        if (status < 1 || status > 5) throw new Call.Fail("0001", "invalid status");
        long now = System.currentTimeMillis();
        if (status == 5) o.put("undetermined", true);
        else {
            o.put("orderStatus", RESULT[status]);
            o.put("imperfectTags", c.list("imperfectTags"));
            o.put("imperfectInfoTagList", c.params.getOrDefault("imperfectInfoTags", List.of()));
            o.put("remarkIntro", c.str("remarkIntro"));
            o.put("appraiseTimestamp", now);
            o.remove("undetermined");
        }
        o.put("updateTimestamp", now);
        c.message = "提交成功";
        return null;
    }

    static Object transferTargets(Call c) {
        myPending(c);
        List<Object> out = new ArrayList<>();
        for (Store.User u : c.store.users.values()) {
            if (u.userId.equals(c.me().userId) || !("," + u.userRole + ",").contains(",2,")) continue;
            out.add(m("userId", u.userId, "username", u.username, "avatar", u.avatar, "queueCount", pending(c, u.userId, false).size()));
        }
        return out;
    }

    /** The order waits (status 4) for its owner to accept the new appraiser. */
    static Object transfer(Call c) {
        Map<String, Object> o = myPending(c);
        Store.User to = appraiser(c, c.need("receiveAppraiser"));
        if (to.userId.equals(c.me().userId)) throw new Call.Fail("9999", "不能转给自己");
        long now = System.currentTimeMillis();
        o.put("orderStatus", 4);
        o.put("receiveAppraiserUserId", Long.parseLong(to.userId));
        o.put("receiveAppraiserUsername", to.username);
        o.put("receiveAppraiserAvatar", to.avatar);
        o.put("transferApplyTimestamp", now);
        o.put("transferredBy", c.me().userId);
        o.put("updateTimestamp", now);
        return null;
    }

    /** timeScope 1 all, 2 today, 3 last 7 days, 4 last 30 days; startDate/endDate (yyyy-MM-dd) override it. */
    static Object statistics(Call c) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String me = c.me().userId;
        long now = System.currentTimeMillis(), today = day.parse(day.format(new Date(now))).getTime(), dayMs = 86400000L;
        long first = today;
        for (Map<String, Object> o : c.store.onlineOrders) if (me.equals(o.get("appraiserUserId")) || me.equals(o.get("transferredBy"))) first = Math.min(first, n(o, "createTimestamp"));
        long from, to = today + dayMs;
        if (c.str("startDate") != null) {
            from = day.parse(c.str("startDate")).getTime();
            to = day.parse(c.need("endDate")).getTime() + dayMs;
        } else {
            long scope = c.num("timeScope", 1);
            from = scope == 2 ? today : scope == 3 ? today - 6 * dayMs : scope == 4 ? today - 29 * dayMs : day.parse(day.format(new Date(first))).getTime();
        }
        int total = 0, finished = 0, changed = 0, undetermined = 0;
        long minutes = 0;
        for (Map<String, Object> o : c.store.onlineOrders) {
            long t = n(o, "createTimestamp"), s = n(o, "orderStatus");
            if (t < from || t >= to) continue;
            if (me.equals(o.get("transferredBy"))) { total++; changed++; continue; }
            if (!me.equals(o.get("appraiserUserId"))) continue;
            total++;
            if (s == 3 || s >= 5 && s <= 7) { finished++; minutes += (n(o, "appraiseTimestamp") - t) / 60000; }
            if (Boolean.TRUE.equals(o.get("undetermined"))) undetermined++;
        }
        long avg = finished == 0 ? 0 : minutes / finished;
        return m("total", total, "finishQuantity", finished, "systemChangeQuantity", changed, "undeterminedQuantity", undetermined,
                "avgDurationHours", String.valueOf(avg / 60), "avgDurationMinutes", String.valueOf(avg % 60),
                "startDate", day.format(new Date(from)), "endDate", day.format(new Date(to - dayMs)));
    }

    static Object block(Call c) {
        String userId = c.need("orderedUserId");
        Store.User u = c.store.users.get(userId);
        if (u == null) throw new Call.Fail("9999", "用户不存在");
        Map<String, Object> b = blocked(c, c.me().userId, userId);
        if (b == null) {
            long now = System.currentTimeMillis();
            b = m("id", (long) c.store.nextId(), "appraiserUserId", c.me().userId, "orderedUserId", Long.parseLong(userId),
                    "orderedUsername", u.username, "createTimestamp", now);
            c.store.blacklist.add(b);
        }
        return m("id", b.get("id"));
    }

    /** keywords match the user name; orderRule true lists the oldest first. */
    static Object blacklist(Call c) {
        String key = c.str("keywords");
        List<Map<String, Object>> rows = new ArrayList<>();
        int total = 0;
        for (Map<String, Object> b : c.store.blacklist) {
            if (!mine(c, b)) continue;
            total++;
            if (key == null || String.valueOf(b.get("orderedUsername")).contains(key)) rows.add(b);
        }
        Comparator<Map<String, Object>> byTime = Comparator.comparingLong(b -> n(b, "createTimestamp"));
        rows.sort(Boolean.TRUE.equals(c.bool("orderRule")) ? byTime : byTime.reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : rows) {
            out.add(m("id", b.get("id"), "orderedUserId", b.get("orderedUserId"), "orderedUsername", b.get("orderedUsername"),
                    "createTimestamp", b.get("createTimestamp"), "createTimeInterval", Store.ago(n(b, "createTimestamp"))));
        }
        return m("totalCount", total, "blacklistInfoResults", Store.page(out, c));
    }
}
