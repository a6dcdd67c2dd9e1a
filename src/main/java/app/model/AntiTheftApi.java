/*
 * Looks up anti-counterfeit state for a scanned code: the QrCodeParams and url become one call
 * whose AntiTheftStateBean result reaches the caller through the callback.
 */
package app.model;

import com.selverex.base.bean.AntiTheftStateBean;
import com.selverex.base.response.Response;

import app.api.params.QrCodeParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class AntiTheftApi extends HttpRequester {

    /** 获取防伪信息 */
    public void getAntiTheftState(String url, QrCodeParams params, HttpCallback<Response<AntiTheftStateBean>>  callback){
        request(getApi().getAntiTheftState(url, params), callback);
    }
}
