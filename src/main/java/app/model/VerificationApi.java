package app.model;

import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;

import app.api.params.PhoneParams;
import app.api.params.SmsLoginRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

/**
 * SMS verification: request a code, then check it.
 */
public class VerificationApi extends HttpRequester {

    /** 获取验证码 */
    public void getVerificationCode(String publicParams, PhoneParams params, HttpCallback<Response<VerificationCodeBean>> callback){
        request(getApi().sendVerificationCode(publicParams, params), callback);
    }
    /** 验证验证码 */
    public void verifyCode(String publicParams, SmsLoginRequest params, HttpCallback<Response<Void>> callback){
        request(getApi().requestSmsLogin(publicParams, params), callback);
    }
}
