/*
 * Fetches a CommHtmlTextBean by building getHtmlText from the url and ClothesTypeParams and
 * passing it, with the callback, to the inherited request.
 */
package app.model;

import com.selverex.base.bean.CommHtmlTextBean;
import com.selverex.base.response.Response;

import app.api.params.ClothesTypeParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class HtmlTextApi extends HttpRequester {
    public void getHtmlText(String url, ClothesTypeParams requestParams, HttpCallback<Response<CommHtmlTextBean>> callback) {
        request(getApi().getHtmlText(url, requestParams), callback);
    }
}
