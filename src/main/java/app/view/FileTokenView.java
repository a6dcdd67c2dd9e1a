/*
 * Callbacks delivering a String result and a file token to a view, each as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.response.Response;

public interface FileTokenView extends BaseView {
    void onStringResult(Response<String> response);

    void onFileTokenLoaded(Response<FileTokenBean> response);
}
