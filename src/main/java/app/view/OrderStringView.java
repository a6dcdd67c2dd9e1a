/*
 * Single callback delivering a String reply as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.response.Response;

public interface OrderStringView extends BaseView {
    void onStringLoaded(Response<String> response);
}
