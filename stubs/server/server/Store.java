// In-memory state of the local replacement backend, seeded from the data file, plus small helpers.
package server;

import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Field names follow the app's UserInfoBean; transient fields stay on the server. */
    static final class User {
        String userId, username, avatar, signature, mobile, userRole = "", merchantName, merchantPicture;
        String offlineDiscountContext, stDiscountContext;
        Integer gender;
        double standardDiscountRatio = 100, fastDiscountRatio = 100, offlineDiscountRatio = 100, stDiscountRatio = 100;
        transient String session;
    }

    /** AddressBean. */
    static final class Address {
        int userAddressId;
        String contacts, phone, area, detail;
        boolean status, isChecked;
    }

    /** FeedbackHistoryBean, plus the device details it was sent with. */
    static final class Feedback {
        int feedbackId;
        String content, reply, username, createTimeInterval;
        long createTimestamp;
        List<String> pics;
        transient String userId, appVersion, deviceBrand, deviceVersion;
    }

    /** An offline (mail-in) appraisal order, with OfflineOrderDetailBean's fields; list rows are the same object. */
    static final class OfflineOrder {
        long offlineOrderId, itemId, createTimestamp, invalidationTimestamp, payExpireTimestamp;
        int orderStatus, orderClass, discountRatio = -1, logisticsStatus;
        String orderNumber, itemName, brandName, extraName, goodsNumber, logo, sizeInfo, appraiseCost, couponName, couponAmount,
                discountContext, imperfectTags, remarkIntro, logisticsNumber, logisticsPhone, normalContacts, normalPhone, normalAddress,
                abnormalContacts, abnormalPhone, abnormalAddress, createTimeInterval, userLogisticsTime, completeTime;
        boolean inSeason, containTag, receiptConfirm;
        transient String userId;
        transient boolean deleted;
    }

    /** A comment on a topic (1 online order, 2 article, 3 sale item), or a reply in a top comment's thread. */
    static final class Comment {
        long commentId, topicId, topCommentId, replyCommentId, createTimestamp;
        int topicType;
        String userId, content;
        boolean deleted;
        final Set<String> praisedBy = new HashSet<>(), reportedBy = new HashSet<>();
    }

    /** CouponBean; owner and use stay on the server, useStatus is worked out per read. */
    static final class Coupon {
        long userCouponId;
        int couponType, couponLimits, useStatus;
        String couponName, deductCost, beginDate, endDate;
        transient String userId;
        transient boolean used;
    }

    final Map<String, List<Coupon>> coupons = new HashMap<>();   // userId -> coupons, seeded on first read
    final Map<String, Integer> messageIds = new HashMap<>();     // key of a derived message -> its messageId
    final Set<String> evictedMessages = new HashSet<>();         // "userId:messageId" the user deleted

    final List<OfflineOrder> offlineOrders = new ArrayList<>();
    final List<Map<String, Object>> saleOrders = new ArrayList<>();    // clasp sale orders (SaleOrderApi), newest first
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Map<String, Object>> payments = new HashMap<>();  // payOrderNo -> the payment (PayApi)
    String baseUrl;                                                       // this server's, for the payment service's notify_url

    final Map<String, Object> data;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();      // session -> userId (old ones kept, for "0007")
    final Map<String, String> smsCodes = new HashMap<>();      // phone -> last code sent
    final Map<String, String> thirdAccounts = new HashMap<>(); // "accountType:thirdAccount" -> userId
    final Set<String> forbidden = new HashSet<>();             // userIds that may not log in
    final Map<String, List<Address>> addresses = new HashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, String> uploadTokens = new HashMap<>();  // token -> userId
    final Map<String, byte[]> files = new HashMap<>();         // upload key -> bytes
    final List<Map<String, Object>> onlineOrders = new ArrayList<>();  // OnlineOrderDetailBean fields + appraiserUserId
    final List<Map<String, Object>> itemFeedback = new ArrayList<>();  // reports of items missing from the catalogue
    final List<Map<String, Object>> blacklist = new ArrayList<>();     // BlackListBean fields + appraiserUserId
    final Map<String, String> attention = new HashMap<>();             // appraiser userId -> service requirement
    private final SecureRandom random = new SecureRandom();
    private int seq = 100000;

    @SuppressWarnings("unchecked")
    Store(Map<String, Object> data, Gson gson) {
        this.data = data;
        for (Map<String, Object> u : list("users")) {
            User user = gson.fromJson(gson.toJsonTree(u), User.class);
            users.put(user.userId, user);
            if (Boolean.TRUE.equals(u.get("forbidden"))) forbidden.add(user.userId);
            Object third = u.get("thirdAccounts");  // {"accountType": "thirdAccount"}
            if (third instanceof Map) ((Map<String, Object>) third).forEach((t, a) -> thirdAccounts.put(t + ":" + a, user.userId));
        }
        for (Map<String, Object> o : list("onlineOrders")) onlineOrders.add(new LinkedHashMap<>(o));
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String name) {
        Object v = data.get(name);
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    int nextId() { return ++seq; }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.mobile)) return u;
        return null;
    }

    User findOrCreate(String phone) {
        User u = userByPhone(phone);
        if (u != null) return u;
        u = new User();
        u.userId = String.valueOf(nextId());
        u.mobile = phone;
        u.username = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.userId, u);
        return u;
    }

    /** A new session for the user; an older one now answers "0007". */
    String login(User u) {
        if (forbidden.contains(u.userId)) throw new Call.Fail("10003", "账号已被禁用");
        u.session = token();
        sessions.put(u.session, u.userId);
        return u.session;
    }

    /** The session's user, or its userId given in place of a session (some screens do that). */
    User auth(String session) {
        if (session == null || session.isEmpty()) throw new Call.Fail("0005", "请先登录");
        String id = sessions.get(session);
        if (id != null) {
            User u = users.get(id);
            if (!session.equals(u.session)) throw new Call.Fail("0007", "账号已在其他设备登录");
            return u;
        }
        User u = users.get(session);
        if (u == null) throw new Call.Fail("0005", "登录已失效");
        return u;
    }

    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code is printed to the server's console and no SMS is sent, so a test or tester must
        // read it from there.
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    void checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Call.Fail("9990", "验证码错误");
        smsCodes.remove(phone);
    }

    /** A stored file key as a path that LocalServer turns into an absolute URL. */
    static String file(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http") || key.startsWith("/files/")) return key;
        return "/files/" + key;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    /** The app's page shape; pageNum is 1-based. */
    static Map<String, Object> page(List<?> all, Call c) {
        int num = (int) Math.max(1, c.num("pageNum", 1)), size = (int) Math.max(1, c.num("pageSize", 20));
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        return m("currentPage", num, "pages", (all.size() + size - 1) / size, "total", all.size(),
                "data", new ArrayList<>(all.subList(from, to)));
    }

    static String ago(long ts) {
        long s = Math.max(0, (System.currentTimeMillis() - ts) / 1000);
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        return s / 86400 + "天前";
    }
}
