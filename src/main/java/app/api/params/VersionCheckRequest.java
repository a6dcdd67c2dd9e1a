/*
 * Puts a fixed clientOs value of 1, together with the version code and client version string, for
 * a version check.
 */
package app.api.params;

/**
 * 检查版本
 */
public class VersionCheckRequest extends BaseParams {

    public VersionCheckRequest(int versionCode, String clientVersion) {
        this.put("clientOs", 1);
        this.put("versionCode", versionCode);
        this.put("clientVersion", clientVersion);
    }

}
