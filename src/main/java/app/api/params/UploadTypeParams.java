/*
 * Builds an upload map whose uploadType comes either from the enum or from a raw string.
 */
package app.api.params;

import app.appraisal.AppraisalType;

public class UploadTypeParams extends BaseParams {

    /***
     * 存在参数： session, uploadType(上传类型)：
     */
    public UploadTypeParams(String sessionId, AppraisalType type) {
        put("session", sessionId);
        // This sends the enum's label, not its code; a null type throws NullPointerException here.
        put("uploadType", type.getLabel());
    }

    /***
     * 存在参数： session, uploadType(上传类型)：
     */
    public UploadTypeParams(String sessionId, String type) {
        put("session", sessionId);
        // The raw string is sent unchecked.
        put("uploadType", type);
    }
}
