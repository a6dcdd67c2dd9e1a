/*
 * Callback receiving an anti-theft state result, with an extra flag string handed back beside the
 * Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AntiTheftStateBean;
import com.selverex.base.response.Response;

public interface AntiTheftView extends BaseView {
    //防伪码检查结果
    void onAntiTheftStateLoaded(Response<AntiTheftStateBean> response, String flag);
}
