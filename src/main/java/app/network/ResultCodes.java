/*
 * Result codes carried in API responses as strings. Compare them with equals, since their lengths
 * differ: success is a four-digit code, while some errors use five digits.
 */
package app.network;

/**
 * 接口响应结果 result code
 * 
 *
 */
public class ResultCodes {

    public static final String successCode = "0000";

    public static final String unknownErrorCode = "9990"; //未知错误

    public static final String missingParamCode = "0001"; //缺少参数

    public static final String authFailedCode = "0005";   //认证失败

    public static final String tokenInvalidCode =  "0006"; //过期token

    public static final String accountLockedCode = "0007";  //账号锁定

    public static final String quotaExceededCode = "10013";  //访问次数超过限制

    public static final String serviceBusyCode = "10003";  //域名访问已达到QPS上限，服务不可用，请稍后再试。
}
