/*
 * View callback receiving the storehouse info and the string result of a storehouse action.
 */
package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.KnowinStorehouseInfoBean;
import com.selverex.base.response.Response;

public interface StorehouseCallback extends BaseView {
    void onStorehouseInfoLoaded(Response<KnowinStorehouseInfoBean> response);

    void onStorehouseActionDone(Response<String> response);
}
