/*
 * Checks for a newer app version: VersionCheckRequest and the url become one call whose
 * CheckVersionBean result reaches the callback.
 */
package app.model;

import com.selverex.base.bean.CheckVersionBean;
import com.selverex.base.response.Response;

import app.api.params.VersionCheckRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class VersionApi extends HttpRequester {

    /** 版本检查更新 */
    public void checkVersion(String url, VersionCheckRequest params, HttpCallback<Response<CheckVersionBean>> callback) {
        request(getApi().checkVersion(url, params), callback);
    }
}
