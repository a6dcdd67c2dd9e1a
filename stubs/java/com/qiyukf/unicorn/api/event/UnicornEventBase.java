// Stand-in for the Qiyu customer-service SDK's event handler (not rebuilt): only what this app implements.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T value, Context context, EventCallback<T> callback);
}
