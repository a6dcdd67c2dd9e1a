// Stand-in for the Qiyu customer-service SDK's Unicorn entry (a service, not rebuilt): only what this
// app calls. No chat session, user or message cache is kept here, so there is nothing to end or clear.
package com.qiyukf.unicorn.api;

public final class Unicorn {
    private Unicorn() {
    }

    public static void logout() {
    }

    public static void clearCache() {
    }
}
