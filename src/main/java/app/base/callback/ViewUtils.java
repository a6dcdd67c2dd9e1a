package app.base.callback;

import app.common.holder.TextHolder;

public final class ViewUtils {

    /**
     * Posts the message wrapped in a TextHolder, and the callback argument is not used.
     */
    public static void showMessage(HttpCallback callback,String message){
        o.a.a.c_2.f().c(new TextHolder(message));
    }

    public static void resetView(HttpCallback callback){
    }

}
