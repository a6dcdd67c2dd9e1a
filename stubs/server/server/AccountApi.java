// Account and user endpoints of the local replacement backend: login, SMS codes, phone and third-party binding, profile.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class AccountApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/user_account/login.na", AccountApi::login);
        r.put("/user_account/ali/simple/login.na", c -> session(c, c.store.findOrCreate(c.need("accessToken"))));
        r.put("/user_account/sms/send.na", c -> sms(c, c.need("phone")));
        r.put("/user_account/sms/send.out", c -> sms(c, c.str("phone") != null ? c.str("phone") : c.me().mobile));
        r.put("/user_account/check_sms_code.out", c -> {
            c.store.checkSms(c.need("account"), c.str("smsCode"));
            return null;
        });
        r.put("/user_account/bind_phone.na", AccountApi::bindPhone);
        r.put("/user_account/change_bind.out", AccountApi::changeBind);
        r.put("/user_account/query_third_account.out", AccountApi::thirdAccounts);
        r.put("/user_account/process_third_account.out", AccountApi::processThirdAccount);
        r.put("/user/info/find.out", Call::me);
        r.put("/user/info/save.out", AccountApi::saveInfo);
    }

    /** loginType 0: phone + SMS code; 1 QQ, 2 WeChat, 3 Weibo: a bound thirdAccount, else "10013". */
    static Object login(Call c) {
        long type = c.num("loginType", 0);
        if (type == 0) {
            String phone = c.need("phone");
            c.store.checkSms(phone, c.need("smsCode"));
            return session(c, c.store.findOrCreate(phone));
        }
        String userId = c.store.thirdAccounts.get(type + ":" + c.need("thirdAccount"));
        if (userId == null) throw new Call.Fail("10013", "账号未绑定手机号");
        return session(c, c.store.users.get(userId));
    }

    static Object session(Call c, Store.User u) {
        c.message = "登录成功";
        return m("session", c.store.login(u));
    }

    static Object sms(Call c, String phone) {
        c.store.sendSms(phone);
        c.message = "验证码已发送";
        return m();
    }

    /** Binds a third-party account to the user owning the phone (created if new); its login then succeeds. */
    static Object bindPhone(Call c) {
        String phone = c.need("account"), third = c.need("thirdAccount");
        c.store.checkSms(phone, c.str("smsCode"));
        bind(c, c.store.findOrCreate(phone), c.num("loginType", 0), third);
        return null;
    }

    static Object changeBind(Call c) {
        String phone = c.need("account");
        c.store.checkSms(phone, c.str("smsCode"));
        Store.User other = c.store.userByPhone(phone);
        if (other != null && other != c.me()) throw new Call.Fail("9990", "该手机号已绑定其他账号");
        c.me().mobile = phone;
        return null;
    }

    /** Only bound accounts are listed: the app marks every listed one as bound. */
    static Object thirdAccounts(Call c) {
        List<Object> out = new ArrayList<>();
        c.store.thirdAccounts.forEach((k, userId) -> {
            if (!userId.equals(c.me().userId)) return;
            int i = k.indexOf(':');
            out.add(m("accountType", Integer.parseInt(k.substring(0, i)), "bindStatus", 1, "thirdAccount", k.substring(i + 1)));
        });
        return out;
    }

    /** type 1 binds, 0 unbinds. */
    static Object processThirdAccount(Call c) {
        long accountType = c.num("accountType", 0);
        String third = c.need("thirdAccount");
        if (c.num("type", 1) == 1) bind(c, c.me(), accountType, third);
        else if (c.me().userId.equals(c.store.thirdAccounts.get(accountType + ":" + third)))
            c.store.thirdAccounts.remove(accountType + ":" + third);
        return null;
    }

    /** One account of each type per user, each account to one user. */
    static void bind(Call c, Store.User u, long accountType, String third) {
        String owner = c.store.thirdAccounts.get(accountType + ":" + third);
        if (owner != null && !owner.equals(u.userId)) throw new Call.Fail("9990", "该账号已绑定其他用户");
        c.store.thirdAccounts.entrySet().removeIf(e -> e.getKey().startsWith(accountType + ":") && e.getValue().equals(u.userId));
        c.store.thirdAccounts.put(accountType + ":" + third, u.userId);
    }

    /** Only the keys sent change; avatar is an upload key. */
    static Object saveInfo(Call c) {
        Store.User u = c.me();
        if (c.str("avatar") != null) u.avatar = Store.file(c.str("avatar"));
        if (c.str("username") != null) u.username = c.str("username");
        if (c.str("signature") != null) u.signature = c.str("signature");
        if (c.str("gender") != null) u.gender = (int) c.num("gender", 0);
        c.message = "保存成功";
        return null;
    }
}
