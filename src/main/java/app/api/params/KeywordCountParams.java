/*
 * Sends a keyword and a count under num, with no session.
 */
package app.api.params;

public class KeywordCountParams extends BaseParams {
    public KeywordCountParams(String keyword, int count) {
        put("keywords", keyword);
        put("num", count);
    }
}
