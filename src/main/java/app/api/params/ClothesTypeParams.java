/*
 * Builds a map without a session, holding a type int and, in the second form, a clothes type id.
 */
package app.api.params;

public class ClothesTypeParams extends BaseParams {
    public ClothesTypeParams(int type) {
        put("type", type);
    }
    public ClothesTypeParams(int type,long clothesTypeId) {
        put("type", type);
        put("clothesTypeId", clothesTypeId);
    }

}
