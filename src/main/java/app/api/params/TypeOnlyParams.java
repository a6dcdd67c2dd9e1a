/*
 * Sends a single type int, with no session.
 */
package app.api.params;

public class TypeOnlyParams extends BaseParams {
    public TypeOnlyParams(int scope) {
        put("type", scope);
    }
}
