/*
 * Holds the key/value map that the request classes fill in their constructors.
 */
package app.api.params;

import java.util.HashMap;

public class BaseParams {
    /**
     * The field is public and getParams returns it as is, so callers share and can change this
     * same map.
     */
    public HashMap<String, Object> params = new HashMap<>();

    public void put(String key, Object obj) {
        params.put(key, obj);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

}
