/*
 * Fetches clothes category types: getClothesCategories builds the getClothesCategoryTypes call
 * from the url and request parameters and passes it, with the callback, to the inherited request.
 */
package app.model;

import com.selverex.base.bean.ClothesCategoryTypeBean;
import com.selverex.base.response.Response;

import app.api.params.AppraiseAttributeRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class ClothesCategoryApi extends HttpRequester {
    public void getClothesCategories(String url, AppraiseAttributeRequest requestParams, HttpCallback<Response<List<ClothesCategoryTypeBean>>> callback) {
        request(getApi().getClothesCategoryTypes(url, requestParams), callback);
    }
}
