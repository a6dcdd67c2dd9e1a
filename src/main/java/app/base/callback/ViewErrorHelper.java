/*
 * Static hooks for reporting request outcomes to a view. Only logError acts: it writes the
 * throwable's message to the debug log under a fixed tag, and every other hook has an empty body.
 */
package app.base.callback;

import app.util.LogUtils;

public final class ViewErrorHelper {

    public static void logError(BaseView baseView,Throwable e){
        LogUtils.debug("Knowin-HttpError","ErrorMessage -->"+e.getMessage());
    }

    public static void resetState(BaseView baseView){
    }

    public static void onCodeChanged(BaseView baseView,int code){
    }

    public static void onMessage(BaseView baseView,String message){
    }

    public static void onFlagChanged(BaseView baseView,boolean flag){

    }

    public static void onFinish(BaseView baseView){
    }

}
