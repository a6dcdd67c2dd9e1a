/*
 * Holds fixed build settings, plus three values read once at class load from JVM system properties
 * with built-in defaults: the API base address, the upload host list and the upload https flag.
 */
package app.config;

/**
 * 应用构建配置常量
 *
 */
public final class AppConfig {

    public static final boolean debug = false;

    public static final String applicationId = "com.example.base";

    @Deprecated
    public static final String applicationIdLegacy = "com.example.base";

    public static final String buildType = "release";

    public static final String flavor = "";

    public static final int versionCode = 1;

    public static final String versionName = "1.0";

    /**
     * Resolved once during class initialization, so setting the property later has no effect on
     * this value.
     */
    public static final String apiBaseUrl = System.getProperty("app.api.base.url", "https://api.sample-release.example/");

    /** Upload hosts of the cloud file store (app.upload.UploadManager) and whether they take https. */
    public static final String[] uploadHosts = System.getProperty("app.upload.hosts", "upload-z2.qiniup.com,upload-dg.qiniup.com,upload-z2.qbox.me").split(",");

    /**
     * Boolean.parseBoolean gives false for any value other than a case-insensitive true, including
     * a misspelled property.
     */
    public static final boolean uploadHttps = Boolean.parseBoolean(System.getProperty("app.upload.https", "true"));

    public static final String databaseName = "sample_release_db";


    public static final boolean crashReportingEnabled = false;


    public static final String preferencesName = "sample_release_sp";


}
