// Publishing endpoints of the local replacement backend: the appraisal catalogue (brands, series, clothes attributes
// and types, items, sizes, photo templates), the appraisers matching an item, creating online and
// offline orders (unpaid unless free), the storehouse, shipping an offline order and reports of unlisted items.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class AppraiseApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/appraise/sneaker/brands.out", c -> Store.page(forAppraiser(c, 1, c.store.list("sneakerBrands")), c));
        r.put("/appraise/clothes/brands.out", c -> Store.page(forAppraiser(c, 2, c.store.list("clothesBrands")), c));
        r.put("/appraise/sneaker/series.out", c -> Store.page(named(c, where(c, "series", "brandId"), "seriesName"), c));
        r.put("/appraise/clothes/attributes.out", c -> forAppraiser(c, 2, where(c, "clothesAttributes", "brandId")));
        r.put("/appraise/clothes/types.out", c -> forAppraiser(c, 2, where(c, "clothesTypes", "brandId", "attributeId")));
        r.put("/appraise/sneaker/items.out", c -> Store.page(c.str("seriesId") == null ? byNumber(c)
                : named(c, where(c, "sneakers", "seriesId"), "sneakerName"), c));
        r.put("/appraise/offline_order/convert.out", c -> {
            int cls = (int) c.num("orderClass", 1);
            Map<String, Object> item = one(c.store.list(cls == 1 ? "sneakers" : "clothes"), "itemNumber", c.need("goodsNumber"));
            if (item == null) throw new Call.Fail("9990", "未找到该货号的商品");
            Map<String, Object> brand = one(c.store.list(cls == 1 ? "sneakerBrands" : "clothesBrands"), "id", item.get("brandId"));
            return m("id", item.get("id"), "itemName", item.getOrDefault("sneakerName", item.get("clothesName")), "brandName", brand.get("brandName"),
                    "extraName", extraName(c, cls, item), "logo", item.get("coverImage"),
                    "goodsNumber", item.get("itemNumber"), "appraiseQuotation", item.get("appraiseQuotation"));
        });
        r.put("/appraise/clothes/items.out", c -> Store.page(named(c, where(c, "clothes", "brandId", "attributeId", "typeId"), "clothesName"), c));
        r.put("/appraise/size/list.out", c -> { item(c, (int) c.num("appraiseClass", 1), c.num("itemId", 0)); return where(c, "sizes", "appraiseClass"); });
        r.put("/appraise/template/list.out", c -> where(c, "templates", "templateId"));
        r.put("/appraise/appraiser/enabled.out", AppraiseApi::matching);
        r.put("/appraise/appraiser/default.out", c -> {
            List<Map<String, Object>> all = matching(c);
            if (all.isEmpty()) return null;
            all.sort((a, b) -> Long.compare(AppraiserApi.n(a, "queueCount"), AppraiserApi.n(b, "queueCount")));
            Map<String, Object> series = c.str("seriesId") == null ? null : one(c.store.list("series"), "id", c.str("seriesId"));
            return m("appraiser", all.get(0), "templateName", series == null ? null : series.get("templateName"));
        });
        r.put("/appraise/online_order/create.out", AppraiseApi::createOnline);
        r.put("/appraise/offline_order/create.out", AppraiseApi::createOffline);
        r.put("/appraise/offline_order/storage.out", c -> c.store.data.get("storehouse"));
        r.put("/appraise/offline_order/delivery.out", c -> {
            Store.OfflineOrder o = OrderApi.offline(c);
            if (o.orderStatus != 2) throw new Call.Fail("9990", "订单当前不能发货");
            o.logisticsNumber = c.need("logisticsNumber");
            o.logisticsPhone = c.str("logisticsPhone");
            o.orderStatus = 3;
            o.userLogisticsTime = String.valueOf(System.currentTimeMillis());
            c.message = "发货成功";
            return c.message;
        });
        r.put("/appraise/offline_order/logistics.out", AppraiseApi::logistics);
        r.put("/appraise/item_feedback/create.out", c -> {
            Map<String, Object> f = m("userId", c.me().userId, "appraiseClass", c.num("appraiseClass", 0), "brandId", c.num("brandId", 0),
                    "goodsNumber", c.need("goodsNumber"), "extraIntro", c.str("extraIntro"), "feedbackOrigin", c.str("feedbackOrigin"));
            c.store.itemFeedback.add(f);
            c.message = "提交成功";
            return c.message;
        });
    }

    /** Rows of a reference list whose fields equal the request's values of the same names. */
    static List<Map<String, Object>> where(Call c, String list, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : c.store.list(list)) {
            boolean ok = true;
            for (String k : keys) ok &= same(row.get(k), c.str(k));
            if (ok) out.add(row);
        }
        return out;
    }

    static boolean same(Object value, String wanted) {
        if (value instanceof Number && wanted != null) return ((Number) value).doubleValue() == Double.parseDouble(wanted);
        return String.valueOf(value).equals(wanted);
    }

    /** Sneakers picked without a series (offline): those whose name or article number holds the request's itemNumber. */
    static List<Map<String, Object>> byNumber(Call c) {
        String text = c.str("itemNumber");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : c.store.list("sneakers"))
            if (text == null || String.valueOf(row.get("itemNumber")).contains(text) || String.valueOf(row.get("sneakerName")).contains(text)) out.add(row);
        return out;
    }

    static Map<String, Object> one(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) if (same(row.get(key), String.valueOf(value))) return row;
        return null;
    }

    /** Rows whose name field contains the request's "name" (all rows when it is empty). */
    static List<Map<String, Object>> named(Call c, List<Map<String, Object>> rows, String field) {
        String name = c.str("name");
        if (name == null || name.isEmpty()) return rows;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (String.valueOf(row.get(field)).contains(name)) out.add(row);
        return out;
    }

    /** With appraiserUserId, only what that appraiser takes (appraiseClass 1 sneakers, 2 clothes). */
    static List<Map<String, Object>> forAppraiser(Call c, int cls, List<Map<String, Object>> rows) {
        String id = c.str("appraiserUserId");
        if (id == null || id.isEmpty() || takes(AppraiserApi.raw(c, id), cls)) return rows;
        return new ArrayList<>();
    }

    static boolean takes(Map<String, Object> raw, int cls) {
        Object classes = raw.get("appraiseClass");
        if (classes instanceof List) for (Object x : (List<?>) classes) if (((Number) x).intValue() == cls) return true;
        return false;
    }

    /** The online appraisers taking this appraiseClass, with their costs, shortest queue first. */
    static List<Map<String, Object>> matching(Call c) {
        int cls = (int) c.num("appraiseClass", 1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.User u : c.store.users.values()) {
            if (!("," + u.userRole + ",").contains(",2,")) continue;
            Map<String, Object> raw = AppraiserApi.raw(c, u.userId);
            if (!takes(raw, cls) || Boolean.FALSE.equals(raw.get("onlineStatus"))) continue;
            Map<String, Object> a = AppraiserApi.profile(c, u);
            for (String k : new String[]{"average", "sneakerStandardCost", "sneakerFastCost", "clothesStandardCost", "clothesFastCost"})
                a.put(k, raw.getOrDefault(k, 0));
            out.add(a);
        }
        return out;
    }

    /** Marks the request's coupon used by an order of this mode (2 standard, 1 rapid, 0 offline), or null. */
    static Store.Coupon useCoupon(Call c, int mode) {
        return c.str("couponId") == null ? null : CouponApi.use(c, c.num("couponId", 0), mode + 1);
    }

    static Map<String, Object> item(Call c, int cls, Object id) {
        Map<String, Object> item = one(c.store.list(cls == 1 ? "sneakers" : "clothes"), "id", id);
        if (item == null) throw new Call.Fail("9990", "商品不存在");
        return item;
    }

    /** What follows the brand in an item's name: the sneaker's series, or the clothes' type. */
    static String extraName(Call c, int cls, Map<String, Object> item) {
        Map<String, Object> type = cls == 1 ? null : one(c.store.list("clothesTypes"), "id", item.get("typeId"));
        return (String) (type == null ? item.get("seriesName") : type.get("typeName"));
    }

    static Object createOnline(Call c) {
        int cls = (int) c.num("orderClass", 1), mode = (int) c.num("orderAppraiseType", 2);
        List<String> pics = c.list("pictures");
        if (pics.isEmpty()) throw new Call.Fail("9990", "请上传鉴定图片");
        Store.User appraiser = AppraiserApi.appraiser(c, c.need("appraiseUserId"));
        if (!takes(AppraiserApi.raw(c, appraiser.userId), cls)) throw new Call.Fail("9990", "该鉴定师不鉴定此类商品");
        Map<String, Object> brand = one(c.store.list(cls == 1 ? "sneakerBrands" : "clothesBrands"), "id", c.need("brandId"));
        if (brand == null) throw new Call.Fail("9990", "品牌不存在");
        Map<String, Object> extra = cls == 1 ? (c.str("sneakerSeriesId") == null ? null : one(c.store.list("series"), "id", c.str("sneakerSeriesId")))
                : one(c.store.list("clothesTypes"), "id", c.need("clothesTypeId"));
        Store.Coupon coupon = useCoupon(c, mode);
        List<Object> urls = new ArrayList<>();
        for (String key : pics) urls.add(Store.file(key));
        long id = c.store.nextId(), now = System.currentTimeMillis();
        double cost = c.num("appraiseCost", 0);
        Store.User me = c.me();
        Map<String, Object> o = m("onlineOrderId", id, "orderNumber", "ZJ" + id, "orderClass", cls, "brandName", brand.get("brandName"),
                "extraName", extra == null ? null : extra.getOrDefault("seriesName", extra.get("typeName")), "goodsNumber", c.str("goodsNumber"),
                "logo", extra == null ? brand.get("brandLogo") : extra.getOrDefault("seriesLogo", extra.get("typeLogo")), "orderPics", urls,
                "appraiserUserId", appraiser.userId, "appraiser", appraiser.username, "appraiserAvatar", appraiser.avatar, "appraiseChannel", 1,
                "imperfectRemarkIntro", new ArrayList<>(), "orderedUserId", Long.parseLong(me.userId), "orderedUser", me.username,
                "orderedUserAvatar", me.avatar, "orderStatus", cost > 0 ? 1 : 2, "orderAppraiseType", mode, "openStatus", c.bool("openStatus"),
                "extraIntro", c.str("extraIntro"), "originalCost", String.valueOf((long) c.num("originalCost", 0)), "appraiseCost", String.valueOf((long) cost),
                "couponName", coupon == null ? null : coupon.couponName, "couponAmount", coupon == null ? null : coupon.deductCost,
                "stCode", c.str("stCode"), "createTimestamp", now, "updateTimestamp", now, "viewNum", 0);
        c.store.onlineOrders.add(o);
        c.message = "下单成功";
        return m("onlineOrderId", id);
    }

    static Object createOffline(Call c) {
        int cls = (int) c.num("orderClass", 1);
        Map<String, Object> item = item(c, cls, c.need("itemConfigId"));
        Store.Coupon coupon = useCoupon(c, 0);
        Store.OfflineOrder o = new Store.OfflineOrder();
        o.offlineOrderId = c.store.nextId();
        o.orderNumber = "ZX" + o.offlineOrderId;
        o.userId = c.me().userId;
        o.orderClass = cls;
        o.itemId = ((Number) item.get("id")).longValue();
        o.itemName = String.valueOf(item.getOrDefault("sneakerName", item.get("clothesName")));
        Map<String, Object> brand = one(c.store.list(cls == 1 ? "sneakerBrands" : "clothesBrands"), "id", item.get("brandId"));
        o.brandName = brand == null ? null : String.valueOf(brand.get("brandName"));
        o.extraName = extraName(c, cls, item);
        o.goodsNumber = c.str("itemNumber");
        o.logo = (String) item.get("coverImage");
        o.sizeInfo = c.need("sizeInfo");
        o.inSeason = Boolean.TRUE.equals(c.bool("inSeason"));
        o.containTag = Boolean.TRUE.equals(c.bool("containTag"));
        o.normalContacts = c.need("normalContacts");
        o.normalPhone = c.need("normalPhone");
        o.normalAddress = c.need("normalAddress");
        o.abnormalContacts = c.need("abnormalContacts");
        o.abnormalPhone = c.need("abnormalPhone");
        o.abnormalAddress = c.need("abnormalAddress");
        o.appraiseCost = c.need("appraiseCost");
        o.couponName = coupon == null ? null : coupon.couponName;
        o.couponAmount = coupon == null ? null : coupon.deductCost;
        o.orderStatus = Double.parseDouble(o.appraiseCost) > 0 ? 1 : 2;
        o.createTimestamp = System.currentTimeMillis();
        c.store.offlineOrders.add(o);
        c.message = "下单成功";
        return m("offlineOrderId", o.offlineOrderId);
    }

    /** The steps of a mail-in order the user has shipped to the storehouse, newest first. */
    static Object logistics(Call c) {
        Store.OfflineOrder o = OrderApi.offline(c);
        if (o.logisticsNumber == null) throw new Call.Fail("9990", "订单暂无物流信息");
        Map<String, Object> times = m("userLogisticsTime", Long.parseLong(o.userLogisticsTime), "createTimestamp", o.createTimestamp);
        List<Object> nodes = new ArrayList<>();
        SaleOrderApi.node(nodes, times, "userLogisticsTime", "已寄出", "运单号：" + o.logisticsNumber);
        SaleOrderApi.node(nodes, times, "createTimestamp", "已下单", "订单号：" + o.orderNumber);
        return SaleOrderApi.logisticsInfo(c, o.logisticsPhone, nodes);
    }
}
