/*
 * Requests an upload token: UploadTypeParams and the url become one call whose FileTokenBean
 * result is delivered to the callback.
 */
package app.model;

import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.response.Response;

import app.api.params.UploadTypeParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class UploadApi extends HttpRequester {

    /** 获取上传token */
    public void getUploadToken(String url, UploadTypeParams params, HttpCallback<Response<FileTokenBean>> callback) {
        request(getApi().getFileToken(url, params), callback);
    }
}
