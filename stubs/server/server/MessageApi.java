// Message endpoints of the local replacement backend. Messages are worked out from the server's state: platform
// notices (type 1), results of the user's appraisal orders (2), the user's coupons (3), clasp orders (5); comment and reply messages
// from comments that answer the user's comments or orders, praise messages from likes on the user's comments.
// Deleting a message hides it for the user.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class MessageApi {
    static final long MONTH = 30L * 86400_000;

    static void register(Map<String, Call.Handler> r) {
        r.put("/base/message/list.out", c -> Store.page(system(c, (int) c.num("messageType", 1)), c));
        r.put("/base/message/evict.out", MessageApi::evict);
        r.put("/base/message/comment/list.out", c -> Store.page(social(c, false), c));
        r.put("/base/message/praise/list.out", c -> Store.page(social(c, true), c));
        r.put("/base/message/social/evict.out", MessageApi::evict);
        r.put("/context/comment/delete_status.out", c -> {
            long id = c.num("messageId", -1);
            for (Map<String, Object> x : social(c, c.num("messageType", 1) == 2))
                if (((Number) x.get("messageId")).longValue() == id) return m("deleteStatus", CommentApi.find(c, (Long) x.get("commentId")).deleted);
            throw new Call.Fail("9990", "消息不存在");
        });
    }

    static Object evict(Call c) {
        List<String> ids = c.list("messageIdList");
        if (ids.isEmpty()) throw new Call.Fail("0001", "missing parameter: messageIdList");
        for (String id : ids) c.store.evictedMessages.add(c.me().userId + ":" + (long) Double.parseDouble(id));
        c.message = "删除成功";
        return null;
    }

    /** A stable messageId for a derived message, or -1 once the user deleted it. */
    static int id(Call c, String key) {
        int id = c.store.messageIds.computeIfAbsent(key, k -> c.store.nextId());
        return c.store.evictedMessages.contains(c.me().userId + ":" + id) ? -1 : id;
    }

    static void add(List<Map<String, Object>> out, int id, String title, String alert, long time, int type, int redirect, Object param) {
        if (id < 0) return;
        out.add(m("messageId", id, "messageTitle", title, "messageAlert", alert, "createTimestamp", time,
                "createTimeInterval", Store.ago(time), "readStatus", 1,
                "extraParams", m("messageType", type, "redirectType", redirect, "redirectLinkParam", String.valueOf(param))));
    }

    /** MessageBean list of one type, newest first; redirectType 1 online order, 2 coupons, 3 offline order, 4 link. */
    static List<Map<String, Object>> system(Call c, int type) {
        String me = c.me().userId;
        List<Map<String, Object>> out = new ArrayList<>();
        if (type == 1) for (Map<String, Object> n : c.store.list("notices"))
            add(out, id(c, "n:" + n.get("noticeId")), (String) n.get("title"), (String) n.get("alert"),
                    AppraiserApi.n(n, "createTimestamp"), 1, 4, Store.file((String) n.get("url")));
        if (type == 2) {
            for (Map<String, Object> o : c.store.onlineOrders) {
                int s = (int) AppraiserApi.n(o, "orderStatus");
                String result = s == 3 ? "需要补充图片" : s == 5 ? "鉴定为真" : s == 6 ? "鉴定为假" : s == 7 ? "无法鉴定" : null;
                if (result != null && me.equals(String.valueOf(o.get("orderedUserId"))))
                    add(out, id(c, "o:" + o.get("onlineOrderId") + ":" + s), "鉴定结果通知", "您的订单" + o.get("orderNumber") + result,
                            AppraiserApi.n(o, "updateTimestamp"), 2, 1, o.get("onlineOrderId"));
            }
            for (Store.OfflineOrder o : c.store.offlineOrders)
                if (me.equals(o.userId) && o.orderStatus >= 5 && o.orderStatus <= 9 && !o.deleted)
                    add(out, id(c, "f:" + o.offlineOrderId + ":" + o.orderStatus), "鉴定结果通知", "您的实物鉴定订单" + o.orderNumber + "已有结果",
                            o.createTimestamp, 2, 3, o.offlineOrderId);
        }
        if (type == 3) for (Store.Coupon x : CouponApi.mine(c))
            add(out, id(c, "c:" + x.userCouponId), "优惠券到账", "您获得一张优惠券：" + x.couponName + "，有效期至" + x.endDate,
                    time(x.beginDate), 3, 2, x.userCouponId);
        if (type == 5) SaleOrderApi.messages(c, out);
        out.sort((a, b) -> Long.compare((Long) b.get("createTimestamp"), (Long) a.get("createTimestamp")));
        return out;
    }

    static long time(String date) {
        try { return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime(); } catch (Exception e) { return 0; }
    }

    /**
     * CommentMessageBean list, newest first: comments on the user's orders and replies to the user's comments
     * (messageType 1 comment, 2 reply), or likes of the user's comments (praise).
     */
    static List<Map<String, Object>> social(Call c, boolean praise) {
        String me = c.me().userId;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Comment x : c.store.comments) {
            if (praise) {
                if (!x.userId.equals(me)) continue;
                for (String p : x.praisedBy) if (!p.equals(me)) {
                    int id = id(c, "p:" + x.commentId + ":" + p);
                    if (id >= 0) out.add(bean(c, id, 0, x, p, x.content, false, x));
                }
                continue;
            }
            if (x.userId.equals(me)) continue;
            Store.Comment to = x.replyCommentId == 0 ? null : CommentApi.find(c, x.replyCommentId);
            Map<String, Object> order = null;
            if (to == null && x.topicType == 1) for (Map<String, Object> o : c.store.onlineOrders)
                if (AppraiserApi.n(o, "onlineOrderId") == x.topicId) order = o;
            String target = to != null ? to.userId : order == null ? null : String.valueOf(order.get("orderedUserId"));
            if (!me.equals(target)) continue;
            int id = id(c, "m:" + x.commentId);
            if (id < 0) continue;
            String subject = to != null ? to.content : "订单" + order.get("orderNumber") + " " + order.get("extraName");
            out.add(bean(c, id, x.topCommentId == 0 ? 1 : 2, x, x.userId, subject, to != null && to.deleted, to));
        }
        out.sort((a, b) -> Long.compare((Long) b.get("createTimestamp"), (Long) a.get("createTimestamp")));
        return out;
    }

    /** subjectType 1 a comment, 2 a reply, 3 the appraisal order; messageUserType 1 the order's appraiser, 2 an appraiser, 3 official, 4 a user. */
    static Map<String, Object> bean(Call c, int id, int type, Store.Comment x, String from, String subject, boolean subjectDeleted, Store.Comment subjectComment) {
        Store.User u = c.store.users.get(from);
        String roles = u.userRole == null ? "" : u.userRole;
        int role = from.equals(x.userId) ? CommentApi.role(c, x, u) : roles.contains("4") ? 4 : roles.contains("2") ? 2 : 1;
        long t = x.createTimestamp;
        return m("messageId", id, "messageType", type, "commentId", x.commentId, "messageContent", x.content,
                "messageContentDeleteStatus", x.deleted ? 1 : 0, "messageUserId", Long.parseLong(from), "messageUserNickname", u.username,
                "messageUserType", role == 3 ? 1 : role == 2 ? 2 : role == 4 ? 3 : 4,
                "subjectType", subjectComment == null ? 3 : subjectComment.topCommentId == 0 ? 1 : 2, "subjectContent", subject,
                "subjectContentDeleteStatus", subjectDeleted ? 1 : 0, "subjectCommentId", subjectComment == null ? 0 : subjectComment.commentId,
                "topCommentId", x.topCommentId == 0 ? x.commentId : x.topCommentId, "topicId", x.topicId, "topicType", x.topicType,
                "messageTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)), "messageTimeInterval", Store.ago(t),
                "deadline", new SimpleDateFormat("yyyy-MM-dd").format(new Date(t + MONTH)), "createTimestamp", t);
    }
}
