// One request to the local replacement backend: its params, its user and the shared state.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Call {
    /** An endpoint: returns the envelope's data, or throws Fail for another code. */
    interface Handler { Object handle(Call c) throws Exception; }

    /** Ends a call with a result code other than "0000". */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    final Store store;
    final Map<String, Object> params;
    Store.User user;                 // null on a .na call without a valid session
    String message = "操作成功";

    Call(Store store, Map<String, Object> params) { this.store = store; this.params = params; }

    String str(String key) {
        Object v = params.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) v = ((Double) v).longValue();
        return v == null ? null : String.valueOf(v);
    }

    String need(String key) {
        String v = str(key);
        if (v == null || v.isEmpty()) throw new Fail("0001", "missing parameter: " + key);
        return v;
    }

    long num(String key, long def) {
        Object v = params.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String && !((String) v).isEmpty()) return (long) Double.parseDouble((String) v);
        return def;
    }

    Boolean bool(String key) {
        Object v = params.get(key);
        return v == null ? null : Boolean.valueOf(String.valueOf(v));
    }

    List<String> list(String key) {
        List<String> out = new ArrayList<>();
        Object v = params.get(key);
        if (v instanceof List) for (Object o : (List<?>) v) out.add(String.valueOf(o));
        return out;
    }

    Store.User me() {
        if (user == null) throw new Fail("0005", "not logged in");
        return user;
    }
}
