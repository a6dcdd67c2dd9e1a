/*
 * Receives an authorization result: a code, a cancellation or a failure.
 */
package app.login;

public interface WxAuthListener {

    /**
     * 授权成功
     */
    void onAuthCode(String code);

    /**
     * 授权取消
     */
    void onAuthCancel();

    /**
     * 授权失败
     */
    void onAuthFail();
}
