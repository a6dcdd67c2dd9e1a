/*
 * Builds a device-report map with content, device details and images, or a map with the session
 * only.
 */
package app.api.params;

import java.util.List;

public class DeviceInfoParams extends BaseParams {

    /***
     * 存在参数： session, context, deviceBrand, deviceVersion, appVersion, pics
     */
    public DeviceInfoParams(String sessionId, String content, String appName, String deviceModel, String edition, List<String> imageList) {
        put("session", sessionId);
        put("context", content);
        // The argument order differs from the key order: deviceModel goes under deviceBrand,
        // edition under deviceVersion and appName under appVersion.
        put("deviceBrand", deviceModel);
        put("deviceVersion", edition);
        put("appVersion", appName);
        put("pics", imageList);
    }

    public DeviceInfoParams(String sessionId) {
        put("session", sessionId);
    }
}
