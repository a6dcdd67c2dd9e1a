// Stand-in for the Qiyu customer-service SDK's unread listener (not rebuilt): only what this app implements.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
