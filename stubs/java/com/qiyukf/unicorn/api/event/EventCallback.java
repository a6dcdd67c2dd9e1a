// Stand-in for the Qiyu customer-service SDK's event callback (not rebuilt): handed to
// UnicornEventBase.onEvent; this app calls nothing on it.
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
}
