/*
 * Builds a type map that adds quantity unless the kind equals 1; for example, (1, 5) gives type 1
 * only.
 */
package app.api.params;

public class QuantityParams extends BaseParams {
    public QuantityParams(int mKind, int num) {
        put("type", mKind);
        if (mKind!=1) {
            put("quantity", num);
        }
    }
}
