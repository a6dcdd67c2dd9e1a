/*
 * Holds a custom permission name string for push messages, as a constant.
 */
package app.config2;

public final class Permissions {

    public final static class JPushPermissions {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.xcy.zj.permission.JPUSH_MESSAGE";
    }
}
