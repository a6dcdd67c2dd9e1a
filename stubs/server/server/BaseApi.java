// Base endpoints of the local replacement backend: banners, version check, texts, share links, upload tokens, feedback.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class BaseApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/base/banner/list.na", BaseApi::banners);
        r.put("/base/version/last.na", BaseApi::version);
        r.put("/base/share/text.na", BaseApi::text);
        r.put("/base/share/find.na", BaseApi::share);
        r.put("/base/upload/token.out", BaseApi::uploadToken);
        r.put("/base/feedback/create.out", BaseApi::createFeedback);
        r.put("/base/feedback/history.out", BaseApi::feedbackHistory);
    }

    /** type 1 appraisal home, 3 splash. */
    static Object banners(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : c.store.list("banners"))
            if (String.valueOf(b.get("type")).equals(c.str("type"))) out.add(m("image", b.get("image"), "url", b.get("url")));
        return out;
    }

    /** The newest version above the caller's versionCode, or null; forced if any skipped version is. */
    static Object version(Call c) {
        long mine = c.num("versionCode", 0);
        Map<String, Object> best = null;
        boolean compel = false;
        for (Map<String, Object> v : c.store.list("versions")) {
            long code = ((Number) v.get("versionCode")).longValue();
            if (code <= mine) continue;
            compel |= Boolean.TRUE.equals(v.get("compelUpdate"));
            if (best == null || code > ((Number) best.get("versionCode")).longValue()) best = v;
        }
        if (best == null) return null;
        return m("id", best.get("id"), "clientVersion", best.get("clientVersion"), "content", best.get("content"),
                "compelUpdate", compel, "updateUrl", best.get("updateUrl"));
    }

    /** Html-text page by type (7 also by clothesTypeId). */
    static Object text(Call c) {
        for (Map<String, Object> t : c.store.list("texts"))
            if (String.valueOf(t.get("type")).equals(c.need("type"))
                    && (t.get("clothesTypeId") == null || String.valueOf(t.get("clothesTypeId")).equals(c.str("clothesTypeId"))))
                return m("url", Store.file(String.valueOf(t.get("page"))));
        throw new Call.Fail("9990", "内容不存在");
    }

    /** type 1 online order, 2 article, 3 sale item: a share page with the id the app's deep links use. */
    static Object share(Call c) {
        String param = switch (c.need("type")) {
            case "1" -> "onlineId";
            case "2" -> "informationId";
            case "3" -> "saleCalendarId";
            default -> throw new Call.Fail("9990", "不支持的分享类型");
        };
        return m("url", "/files/share.html?" + param + "=" + c.need("contentId"));
    }

    static Object uploadToken(Call c) {
        String token = "local:" + c.store.token() + ":" + java.util.Base64.getUrlEncoder().encodeToString(("{\"scope\":\"app\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes());  // the cloud SDK's token shape
        c.store.uploadTokens.put(token, c.me().userId);
        return m("token", token, "fileDirectory", c.need("uploadType").toLowerCase() + "/" + c.me().userId + "/");
    }

    static Object createFeedback(Call c) {
        Store.Feedback f = new Store.Feedback();
        f.feedbackId = c.store.nextId();
        f.userId = c.me().userId;
        f.username = c.me().username;
        f.content = c.need("context");
        f.pics = new ArrayList<>();
        for (String key : c.list("pics")) f.pics.add(Store.file(key));
        f.appVersion = c.str("appVersion");
        f.deviceBrand = c.str("deviceBrand");
        f.deviceVersion = c.str("deviceVersion");
        f.createTimestamp = System.currentTimeMillis();
        c.store.feedback.add(f);
        c.message = "提交成功";
        return null;
    }

    /** Newest first. */
    static Object feedbackHistory(Call c) {
        List<Store.Feedback> out = new ArrayList<>();
        for (Store.Feedback f : c.store.feedback) {
            if (!f.userId.equals(c.me().userId)) continue;
            f.createTimeInterval = Store.ago(f.createTimestamp);
            f.username = c.me().username;
            out.add(0, f);
        }
        return out;
    }
}
