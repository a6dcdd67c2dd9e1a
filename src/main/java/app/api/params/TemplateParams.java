/*
 * Sends the session and a template id.
 */
package app.api.params;

public class TemplateParams extends BaseParams {
    public TemplateParams(String session,long templateId) {
        put("session", session);
        put("templateId", templateId);
    }
}
