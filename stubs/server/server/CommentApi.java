// Comment endpoints of the local replacement backend: comments on a topic (1 online order, 2 article, 3 sale item),
// replies in a top comment's thread, likes, reports and deleting one's own; the flags in each CommentBean are the reader's.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class CommentApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/context/comment/count.na", c -> m("commentCount", topic(c, c.num("topicType", 0), c.num("topicId", 0), 0, true).size()));
        r.put("/context/comment/list.na", CommentApi::list);
        r.put("/context/comment/list_position.out", CommentApi::position);
        r.put("/context/comment/create.out", c -> {
            add(c, c.num("topicType", 0), c.num("topicId", 0), 0, 0);
            return null;
        });
        r.put("/context/comment/create_reply.out", c -> {
            Store.Comment to = find(c, c.num("commentId", -1));
            if (to.deleted) throw new Call.Fail("9990", "该评论已删除，不能回复");
            add(c, to.topicType, to.topicId, to.topCommentId == 0 ? to.commentId : to.topCommentId, to.commentId);
            return null;
        });
        r.put("/context/comment/delete.out", c -> {
            Store.Comment x = find(c, c.num("commentId", -1));
            if (!x.userId.equals(c.me().userId) || x.deleted) throw new Call.Fail("9990", "不能删除该评论");
            x.deleted = true;
            c.message = "删除成功";
            return null;
        });
        r.put("/context/comment/report.out", c -> {
            Store.Comment x = find(c, c.num("commentId", -1));
            c.need("reportContent");
            if (x.userId.equals(c.me().userId) || !x.reportedBy.add(c.me().userId)) throw new Call.Fail("9990", "不能举报该评论");
            c.message = "举报成功";
            return null;
        });
        r.put("/context/praise_record/praise.out", c -> {
            Store.Comment x = find(c, c.num("topicId", -1));
            boolean add = Boolean.TRUE.equals(c.bool("praiseStatus"));
            if (add ? !x.praisedBy.add(c.me().userId) : !x.praisedBy.remove(c.me().userId)) throw new Call.Fail("9990", add ? "已经赞过了" : "还没有赞过");
            return null;
        });
    }

    static void add(Call c, long topicType, long topicId, long top, long replyTo) {
        String text = c.need("commentContent").trim();
        if (text.isEmpty()) throw new Call.Fail("0001", "missing parameter: commentContent");
        Store.Comment x = new Store.Comment();
        x.commentId = c.store.nextId();
        x.topicType = (int) topicType;
        x.topicId = topicId;
        x.topCommentId = top;
        x.replyCommentId = replyTo;
        x.userId = c.me().userId;
        x.content = text;
        x.createTimestamp = System.currentTimeMillis();
        c.store.comments.add(x);
        c.message = "发送成功";
    }

    static Store.Comment find(Call c, long id) {
        for (Store.Comment x : c.store.comments) if (x.commentId == id) return x;
        throw new Call.Fail("9990", "评论不存在");
    }

    /** Top comments of a topic newest first, or a thread's replies oldest first. */
    static List<Store.Comment> topic(Call c, long type, long id, long top, boolean liveOnly) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment x : c.store.comments)
            if (x.topicType == type && x.topicId == id && (liveOnly ? !x.deleted : x.topCommentId == top)) out.add(x);
        if (top == 0 && !liveOnly) java.util.Collections.reverse(out);
        return out;
    }

    static Object list(Call c) {
        List<Store.Comment> all = topic(c, c.num("topicType", 0), c.num("topicId", 0), c.num("topCommentId", 0), false);
        return beans(c, all, (int) Math.max(1, c.num("pageNum", 1)));
    }

    /** The page (of the topic's comments, or of the thread for a reply) that holds the comment. */
    static Object position(Call c) {
        Store.Comment x = find(c, c.num("commentId", -1));
        List<Store.Comment> all = topic(c, x.topicType, x.topicId, x.topCommentId, false);
        int size = (int) Math.max(1, c.num("pageSize", 10));
        return beans(c, all, all.indexOf(x) / size + 1);
    }

    static Object beans(Call c, List<Store.Comment> all, int pageNum) {
        c.params.put("pageNum", pageNum);
        Map<String, Object> page = Store.page(all, c);
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) page.get("data")) out.add(bean(c, (Store.Comment) o));
        page.put("data", out);
        return page;
    }

    /** CommentBean; commentType 1 a comment, 2 a reply to it, 3 a reply to a reply. role: 4 official, 3 the order's appraiser, 2 an appraiser, 1 a user. */
    static Map<String, Object> bean(Call c, Store.Comment x) {
        Store.User u = c.store.users.get(x.userId);
        String me = c.user == null ? null : c.user.userId;
        Store.Comment to = x.replyCommentId == 0 || x.replyCommentId == x.topCommentId ? null : find(c, x.replyCommentId);
        long replies = x.topCommentId == 0 ? topic(c, x.topicType, x.topicId, x.commentId, false).size() : 0;
        return m("commentId", x.commentId, "topicType", x.topicType, "topicId", x.topicId, "topCommentId", x.topCommentId,
                "commentType", x.topCommentId == 0 ? 1 : to == null ? 2 : 3, "commentContent", x.content, "deleteStatus", x.deleted,
                "commentUserId", Long.parseLong(x.userId), "commentUserNickname", u.username, "commentUserAvatar", Store.file(u.avatar),
                "role", role(c, x, u), "createTimestamp", x.createTimestamp, "createTimeInterval", Store.ago(x.createTimestamp),
                "praiseCount", x.praisedBy.size(), "praiseAble", me == null || !x.praisedBy.contains(me), "replyCount", replies,
                "replyAble", !x.deleted, "deleteAble", x.userId.equals(me) && !x.deleted, "reportAble", me != null && !x.userId.equals(me),
                "reportedMark", me != null && x.reportedBy.contains(me),
                "replyCommentId", to == null ? 0 : to.commentId, "replyCommentDeleteStatus", to != null && to.deleted,
                "replyCommentUserNickname", to == null ? null : c.store.users.get(to.userId).username,
                "replyCommentContent", to == null ? null : to.deleted ? "该内容已删除" : to.content);
    }

    static int role(Call c, Store.Comment x, Store.User u) {
        String roles = u.userRole == null ? "" : u.userRole;
        if (roles.contains("4")) return 4;
        if (x.topicType == 1) for (Map<String, Object> o : c.store.onlineOrders)
            if (AppraiserApi.n(o, "onlineOrderId") == x.topicId && x.userId.equals(String.valueOf(o.get("appraiserUserId")))) return 3;
        return roles.contains("2") ? 2 : 1;
    }
}
