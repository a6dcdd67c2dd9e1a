// Discovery endpoints of the local replacement backend, over the reference data: articles (views counted on
// reading, comment counts from the comments), the sneaker release calendar, and the genuine-picture gallery
// (sneaker brands, series and items, a few pictures per item).
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class DiscoveryApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/context/context/page.na", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : c.store.list("articles")) if (has(c.str("keywords"), a, "contextTitle", "contextSummary")) out.add(article(c, a));
            return Store.page(out, c);
        });
        r.put("/context/context/find.na", c -> {
            Map<String, Object> a = one(c.store.list("articles"), "contextId", c.need("contextId"));
            a.put("viewNumber", AppraiserApi.n(a, "viewNumber") + 1);
            Map<String, Object> out = article(c, a);
            out.put("contextAlert", a.get("contextSummary"));
            return out;
        });
        r.put("/context/context/recommend.na", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : c.store.list("articles"))
                if (out.size() < c.num("quantity", Long.MAX_VALUE)) out.add(m("contextId", a.get("contextId"), "contextTitle", a.get("contextTitle"),
                        "recommendAlert", a.get("contextSummary"), "recommendImage", first(a)));
            return out;
        });
        r.put("/context/sale_item/list.na", c -> {
            String month = String.format("%04d-%02d", c.num("year", 0), c.num("month", 0));
            Map<String, List<Object>> days = new LinkedHashMap<>();
            for (Map<String, Object> s : sales(c)) if (String.valueOf(s.get("sellDate")).startsWith(month))
                days.computeIfAbsent(String.valueOf(s.get("sellDate")), k -> new ArrayList<>()).add(s);
            List<Object> out = new ArrayList<>();
            days.forEach((d, list) -> out.add(m("date", d, "results", list)));
            return out;
        });
        r.put("/context/sale_item/detail.na", c -> {
            Map<String, Object> out = new LinkedHashMap<>(one(sales(c), "itemId", c.need("saleItemId")));
            out.put("type", 2);
            out.put("url", null);
            return out;
        });
        r.put("/context/sale_item/latest.na", c -> {
            Map<String, Object> next = null;
            for (Map<String, Object> s : sales(c)) if (next == null || !date(s).isBefore(LocalDate.now()) && (date(next).isBefore(LocalDate.now()) || date(s).isBefore(date(next)))) next = s;
            if (next == null) return null;
            return m("coverImage", next.get("coverImage"), "dayOfMonth", date(next).getDayOfMonth(), "month", date(next).getMonthValue(), "sellDate", next.get("sellDate"));
        });
        r.put("/context/sale_item/remind.na", c -> {
            for (Map<String, Object> s : sales(c)) if (date(s).equals(LocalDate.now())) return m("remindStatus", true);
            return m("remindStatus", false);
        });
        r.put("/context/gallery_sneaker/brand.na", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : c.store.list("sneakerBrands")) out.add(m("brandId", b.get("id"), "brandName", b.get("brandName"), "brandLogo", b.get("brandLogo")));
            return Store.page(out, c);
        });
        r.put("/context/gallery_sneaker/series.na", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : c.store.list("series"))
                if ((c.str("brandId") == null || String.valueOf(s.get("brandId")).equals(c.str("brandId"))) && has(c.str("keywords"), s, "seriesName"))
                    out.add(m("seriesId", s.get("id"), "seriesName", s.get("seriesName"), "seriesLogo", s.get("seriesLogo")));
            return Store.page(out, c);
        });
        r.put("/context/gallery_sneaker/item.na", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : c.store.list("sneakers"))
                if ((c.str("brandId") == null || String.valueOf(s.get("brandId")).equals(c.str("brandId")))
                        && (c.str("seriesId") == null || String.valueOf(s.get("seriesId")).equals(c.str("seriesId")))
                        && has(c.str("keywords"), s, "itemNumber", "brandName", "seriesName", "sneakerName"))
                    out.add(m("itemId", s.get("id"), "itemNumber", s.get("itemNumber"), "brandName", s.get("brandName"),
                            "seriesName", s.get("seriesName"), "coverImage", s.get("coverImage")));
            return Store.page(out, c);
        });
        r.put("/context/gallery_sneaker/detail.na", c -> {
            Map<String, Object> s = one(c.store.list("sneakers"), "id", c.need("itemId"));
            List<Object> out = new ArrayList<>();
            for (String side : new String[]{"side", "tag", "sole"}) out.add(m("url", "/files/gallery/" + s.get("id") + "-" + side + ".png"));
            return out;
        });
    }

    static Map<String, Object> one(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> x : list) if (String.valueOf(AppraiserApi.n(x, key)).equals(value)) return x;
        throw new Call.Fail("9990", "内容不存在");
    }

    /** Whether any of the fields contains the keywords (no keywords: all match). */
    static boolean has(String keywords, Map<String, Object> x, String... fields) {
        if (keywords == null || keywords.trim().isEmpty()) return true;
        for (String f : fields) if (x.get(f) != null && String.valueOf(x.get(f)).toLowerCase().contains(keywords.trim().toLowerCase())) return true;
        return false;
    }

    static Object first(Map<String, Object> a) {
        Object covers = a.get("coverImages");
        return covers instanceof List && !((List<?>) covers).isEmpty() ? ((List<?>) covers).get(0) : null;
    }

    /** DiscoveryInformationBean: the article with its comment count (topicType 2) and age. */
    static Map<String, Object> article(Call c, Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        int comments = 0;
        for (Store.Comment x : c.store.comments) if (x.topicType == 2 && x.topicId == AppraiserApi.n(a, "contextId") && !x.deleted) comments++;
        out.put("commentCount", comments);
        out.put("createTimeInterval", Store.ago(AppraiserApi.n(a, "createTimestamp")));
        return out;
    }

    /** The release items by date; "sellInDays" in the data dates an item that many days from today. */
    static List<Map<String, Object>> sales(Call c) {
        List<Map<String, Object>> out = c.store.list("saleItems");
        for (Map<String, Object> s : out) if (s.get("sellInDays") != null && s.get("sellDate") == null)
            s.put("sellDate", LocalDate.now().plusDays(AppraiserApi.n(s, "sellInDays")).toString());
        out.sort((x, y) -> String.valueOf(x.get("sellDate")).compareTo(String.valueOf(y.get("sellDate"))));
        return out;
    }

    static LocalDate date(Map<String, Object> s) { return LocalDate.parse(String.valueOf(s.get("sellDate"))); }
}
