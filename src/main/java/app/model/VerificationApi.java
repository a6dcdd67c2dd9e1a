/*
 * Requests an SMS verification code for a phone and checks a code. The check answers with a Void
 * payload, so its callback learns only whether the code was accepted, while the send yields a
 * VerificationCodeBean.
 */
package app.model;

import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;

import app.api.params.PhoneParams;
import app.api.params.SmsLoginRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class VerificationApi extends HttpRequester {

    /** 获取验证码 */
    public void getVerificationCode(String url, PhoneParams params, HttpCallback<Response<VerificationCodeBean>> callback){
        request(getApi().sendVerificationCode(url, params), callback);
    }
    /** 验证验证码 */
    public void verifyCode(String url, SmsLoginRequest params, HttpCallback<Response<Void>> callback){
        request(getApi().requestSmsLogin(url, params), callback);
    }
}
