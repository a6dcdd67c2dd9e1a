/*
 * Callbacks delivering third-party account data: a payload-free bind reply and a list of account
 * info beans.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.ThirdAccountInfoBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface ThirdAccountView extends BaseView {
    void onThirdAccountBound(Response<Void> response, String info, int type, int flag);

    void onThirdAccountsLoaded(Response<List<ThirdAccountInfoBean>> response);
}
