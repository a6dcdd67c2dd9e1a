/*
 * Builds the request map for a series filter under an appraisal class and brand, narrowed either
 * by an optional series id or by attribute and type ids.
 */
package app.api.params;

public class AppraiseSeriesFilterParams extends BaseParams {
    public AppraiseSeriesFilterParams(String session, int appraiseClass, long brandId, long seriesId) {
        put("session", session);
        put("appraiseClass", appraiseClass);
        put("brandId", brandId);
        // A series id of -1 means none, so the key is left out instead of sent as -1.
        if (seriesId!=-1){
            put("seriesId", seriesId);
        }
    }

    public AppraiseSeriesFilterParams(String session, int appraiseClass, long brandId,long attribute,long type) {
        put("session", session);
        put("appraiseClass", appraiseClass);
        put("brandId", brandId);
        put("attributeId", attribute);
        put("typeId", type);
    }
}
