/*
 * Fetches a share link: ContentTypeParams and the url become one call whose ShareUrlBean result is
 * delivered to the callback.
 */
package app.model;

import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;

import app.api.params.ContentTypeParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class ShareApi extends HttpRequester {

    /** 获取分享链接 */
    public void getShareUrl(String url, ContentTypeParams params, HttpCallback<Response<ShareUrlBean>> callback) {
        request(getApi().getShareUrl(url,params), callback);
    }
}
