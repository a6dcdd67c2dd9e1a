/*
 * Builds a map that reports a comment with its text, or a session map with a type filter.
 */
package app.api.params;

public class ReportCommentParams extends BaseParams {
    public ReportCommentParams(String sessionId, long commentId, String report) {
        put("session", sessionId);
        put("commentId", commentId);
        put("reportContent", report);
    }

    public ReportCommentParams(String sessionId, int reportFilter) {
        put("session", sessionId);
        // The report filter int is sent under type.
        put("type", reportFilter);
    }
}
