/*
 * Gathers key and secret strings as compile-time constants: one top-level key, three nested
 * classes with an id and secret pair (one adding a redirect address), one with a hash key, and one
 * holding a long encoded key. The nested classes are inner classes, but Java lets them declare
 * static final constant strings, so callers read AppKeys.WechatKeys.appId with no instance.
 */
package app.web;

public class AppKeys {
    public static final String baseKey = "YOUR_APP_KEY";

    public class PlatformKeys{
        public static final String appId = "YOUR_APP_ID";
        public static final String appSecret = "YOUR_APP_SECRET";
    }

    public class WeiboKeys {
        public static final String appId = "YOUR_WEIBO_APP_ID";
        public static final String appSecret = "YOUR_WEIBO_APP_SECRET";
        public static final String redirectUrl = "https://sns.whalecloud.com/sina2/callback";
    }

    public class WechatKeys {
        public static final String appId = "YOUR_WECHAT_APP_ID";
        public static final String appSecret = "YOUR_WECHAT_APP_SECRET";
    }

    public class HashKeys {
        public static final String hashKey = "YOUR_HASH_KEY";
    }

    public class KeyHolder {
        public static final String key = "lHMPECCIPYqp/SDbbdOGlIVybSTj4gp+L1mNbHDSTRVAJ5lVL1HAkgtRU4xm+uweZ9acidkFxcDMTl9/3opOA9CR+d3dY0zUK81eX61h99V8Oi1gsV5AnJE5PXkjnJVbBiNKWLLn5NZhe4LSeiCap8O/YfhDL8jG6aDVW4GYRQ/vQRsRiLOWrRNWc87PcBmXIdnGYgfdeX1a4S6oFiaoOo4H7qzayolRCxlJEsPJSrPbofjzUjR+slj1C/9+ZWN22CEGN0lGCYrymHod+VTLUQ==";
    }
}
