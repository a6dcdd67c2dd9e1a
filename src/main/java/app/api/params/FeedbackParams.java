/*
 * Builds a feedback map; each field is sent as given, with no null or sentinel filtering, so null
 * strings become null values.
 */
package app.api.params;

public class FeedbackParams extends BaseParams {
    public FeedbackParams(String session, int appraiseClass, long brandId, String goodsNumber, String extraIntro, int feedbackOrigin) {
        put("session", session);
        put("appraiseClass", appraiseClass);
        put("brandId", brandId);
        put("goodsNumber", goodsNumber);
        put("extraIntro", extraIntro);
        put("feedbackOrigin", feedbackOrigin);
    }
}
