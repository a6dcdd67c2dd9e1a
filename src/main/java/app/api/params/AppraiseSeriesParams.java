/*
 * Builds the request map for a series query under an appraisal class and brand, narrowed by an
 * optional series id or by attribute and type ids.
 */
package app.api.params;

public class AppraiseSeriesParams extends BaseParams {
    public AppraiseSeriesParams(String session, int appraiseClass, long brandId, long seriesId) {
        put("session", session);
        put("appraiseClass", appraiseClass);
        put("brandId", brandId);
        // A series id of -1 means none, so seriesId is left out.
        if (seriesId!=-1){
            put("seriesId", seriesId);
        }
    }

    public AppraiseSeriesParams(String session, int appraiseClass, long brandId,long attribute,long type) {
        put("session", session);
        put("appraiseClass", appraiseClass);
        put("brandId", brandId);
        put("attributeId", attribute);
        put("typeId", type);
    }
}
