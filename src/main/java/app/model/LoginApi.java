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

/**
 * Account requests; each method forwards the common request string and a body to the shared api
 * and hands the result to the callback.
 */
public class LoginApi extends HttpRequester {

    /** 绑定第三方账号 */
    public void bindThirdAccount(String publicParams, ThirdAccountBindParams params, HttpCallback<Response<Void>> callback) {
        request(getApi().bindThirdAccount(publicParams,params), callback);
    }
    /** 绑定手机号 */
    public void bindPhone(String publicParams, LoginParams params,HttpCallback<Response<Void>> callback){
        request(getApi().quickLogin(publicParams, params), callback);
    }
    /** 账号登录 */
    public void loginByAccount(String publicParams, LoginRequestParams params, HttpCallback<Response<LoginSessionBean>> callback){
        request(getApi().login(publicParams,params), callback);
    }
    /** 更换绑定手机号 */
    public void changeBindPhone(String publicParams, LoginParams params, HttpCallback<Response<Void>> callback){
        request(getApi().logout(publicParams, params), callback);
    }
    /** 手机号码登录/三方登录/绑定手机号 */
    public void loginByPhone(String publicParams, LoginRequestParams params, HttpCallback<Response<LoginSessionBean>> callback){
        request(getApi().login(publicParams, params), callback);
    }
    /** 获取绑定的三方账号 */
    public void getThirdAccounts(String publicParams, SessionRequest params, HttpCallback<Response<List<ThirdAccountInfoBean>>> callback){
        request(getApi().getThirdAccounts(publicParams, params), callback);
    }
    /** 获取个人信息 */
    public void getUserInfo(String publicParams, SessionRequest params, HttpCallback<Response<UserInfoBean>> callback){
        request(getApi().getUserInfo(publicParams, params), callback);
    }
    /** 保存用户信息 */
    public void saveUserInfo(String publicParams, ProfileUpdateRequest params, HttpCallback<Response<String>> callback){
        request(getApi().updateProfile(publicParams,params), callback);
    }
}
