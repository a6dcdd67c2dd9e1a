/*
 * showMessage wraps the message in a TextHolder and posts it to the default EventBus, where any
 * subscriber for TextHolder events receives it.
 */
package app.base.callback;

import app.common.holder.TextHolder;
import org.greenrobot.eventbus.EventBus;

public final class ViewUtils {

    public static void showMessage(HttpCallback callback,String message){
        EventBus.getDefault().post(new TextHolder(message));
    }

    public static void resetView(HttpCallback callback){
    }

}
