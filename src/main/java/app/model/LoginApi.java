/*
 * Account and profile requests: binding a third-party account or phone, logging in, changing the
 * bound phone, listing bound third-party accounts, and reading or saving the profile. Each method
 * builds a call through getApi() from the caller's url and parameters and passes it with the
 * callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.LoginSessionBean;
import com.selverex.base.bean.ThirdAccountInfoBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;

import app.api.params.ThirdAccountBindParams;
import app.api.params.LoginParams;
import app.api.params.LoginRequestParams;
import app.api.params.ProfileUpdateRequest;
import app.api.params.SessionRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class LoginApi extends HttpRequester {

    /** 绑定第三方账号 */
    public void bindThirdAccount(String url, ThirdAccountBindParams params, HttpCallback<Response<Void>> callback) {
        request(getApi().bindThirdAccount(url,params), callback);
    }
    /** 绑定手机号 */
    public void bindPhone(String url, LoginParams params,HttpCallback<Response<Void>> callback){
        // Binding answers with a Void payload, so no LoginSessionBean comes back from it.
        request(getApi().quickLogin(url, params), callback);
    }
    /** 账号登录 */
    public void loginByAccount(String url, LoginRequestParams params, HttpCallback<Response<LoginSessionBean>> callback){
        // loginByAccount and loginByPhone build the same login call with the same parameter type,
        // so only the url the caller passes distinguishes them.
        request(getApi().login(url,params), callback);
    }
    /** 更换绑定手机号 */
    public void changeBindPhone(String url, LoginParams params, HttpCallback<Response<Void>> callback){
        request(getApi().logout(url, params), callback);
    }
    /** 手机号码登录/三方登录/绑定手机号 */
    public void loginByPhone(String url, LoginRequestParams params, HttpCallback<Response<LoginSessionBean>> callback){
        request(getApi().login(url, params), callback);
    }
    /** 获取绑定的三方账号 */
    public void getThirdAccounts(String url, SessionRequest params, HttpCallback<Response<List<ThirdAccountInfoBean>>> callback){
        // This method and getUserInfo both take a SessionRequest, so one request object can serve
        // both reads.
        request(getApi().getThirdAccounts(url, params), callback);
    }
    /** 获取个人信息 */
    public void getUserInfo(String url, SessionRequest params, HttpCallback<Response<UserInfoBean>> callback){
        request(getApi().getUserInfo(url, params), callback);
    }
    /** 保存用户信息 */
    public void saveUserInfo(String url, ProfileUpdateRequest params, HttpCallback<Response<String>> callback){
        request(getApi().updateProfile(url,params), callback);
    }
}
