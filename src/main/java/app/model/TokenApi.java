/*
 * submitImperfectPictures sends the submitOnlineOrder call through the inherited request; the
 * Response body is a String.
 */
package app.model;

import com.selverex.base.response.Response;

import app.api.params.SubmitOnlineOrderParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class TokenApi extends HttpRequester {
    public void submitImperfectPictures(String url, SubmitOnlineOrderParams params, HttpCallback<Response<String>> callback) {
        request(getApi().submitOnlineOrder(url, params), callback);
    }
}
