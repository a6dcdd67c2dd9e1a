// Address and region endpoints of the local replacement backend: the user's shipping addresses and the area picker.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class AddressApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/user/address/list.out", c -> Store.page(mine(c), c));
        r.put("/user/address/create.out", AddressApi::create);
        r.put("/user/address/update.out", c -> { fill(c, find(c)); c.message = "保存成功"; return null; });
        r.put("/user/address/default.out", c -> { makeDefault(c, find(c)); return null; });
        r.put("/user/address/delete.out", AddressApi::delete);
        r.put("/user/address/default_address.out", c -> {
            for (Store.Address a : mine(c)) if (a.status) return a;
            return null;
        });
        r.put("/base/geo/list.na", AddressApi::regions);
    }

    /** The user's addresses, default first. */
    static List<Store.Address> mine(Call c) {
        List<Store.Address> list = c.store.addresses.computeIfAbsent(c.me().userId, k -> new ArrayList<>());
        list.sort((a, b) -> Boolean.compare(b.status, a.status));
        return list;
    }

    static Store.Address find(Call c) {
        long id = c.num("userAddressId", -1);
        for (Store.Address a : mine(c)) if (a.userAddressId == id) return a;
        throw new Call.Fail("9990", "地址不存在");
    }

    static void fill(Call c, Store.Address a) {
        a.contacts = c.need("contacts");
        a.phone = c.need("phone");
        a.area = c.need("area");
        a.detail = c.need("detail");
    }

    /** The first address becomes the default. */
    static Object create(Call c) {
        Store.Address a = new Store.Address();
        fill(c, a);
        a.userAddressId = c.store.nextId();
        a.status = mine(c).isEmpty();
        mine(c).add(a);
        c.message = "添加成功";
        return a;
    }

    static void makeDefault(Call c, Store.Address a) {
        for (Store.Address x : mine(c)) x.status = x == a;
    }

    /** Deleting the default makes the next one the default. */
    static Object delete(Call c) {
        Store.Address a = find(c);
        mine(c).remove(a);
        if (a.status && !mine(c).isEmpty()) makeDefault(c, mine(c).get(0));
        c.message = "删除成功";
        return null;
    }

    /** level 1 province, 2 city, 3 district; parentId absent for provinces. */
    static Object regions(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : c.store.list("regions"))
            if (String.valueOf(g.get("level")).equals(c.need("level"))
                    && (c.str("parentId") == null || String.valueOf(g.get("parentId")).equals(c.str("parentId"))))
                out.add(m("id", g.get("id"), "areaName", g.get("areaName")));
        return out;
    }
}
