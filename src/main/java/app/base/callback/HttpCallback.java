/*
 * Callback for one HTTP request: onStart and onFailedCode default to nothing, while success, error
 * and completion must be implemented.
 */
package app.base.callback;

import com.selverex.base.response.Response;

/**
 * 接口请求回调
 */
public interface HttpCallback<T extends Response> {

    default void onStart() {
    }

    void onSuccess(T result);

    default void onFailedCode(String payMsg) {
    }

    void onError(Throwable err);

    void onComplete();

}
