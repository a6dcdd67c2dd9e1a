/*
 * Build-time constants: application id, release build type, empty flavor, version code and name,
 * and debugging switched off.
 */
package app.config2;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.xcy.zj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "3.2.6";
  public static final boolean DEBUG = false;
}
