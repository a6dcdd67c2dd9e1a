/*
 * Pages through messages and marks one as read. The page read yields a PagerMessageBean, while
 * marking a message read answers with a Void payload, so its callback learns only success or
 * failure.
 */
package app.model;

import com.selverex.base.response.Response;
import com.selverex.base.bean.PagerMessageBean;

import app.api.params.MessagePageRequest;
import app.api.params.MessageReadRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class MessageApi extends HttpRequester {

    /** 分页获取消息 */
    public void getMessages(String url, MessagePageRequest params, HttpCallback<Response<PagerMessageBean>> callback){
        request(getApi().getMessagePage(url, params), callback);
    }
    /** 阅读消息 */
    public void readMessage(String url, MessageReadRequest params, HttpCallback<Response<Void>> callback){
        request(getApi().markMessageRead(url,params), callback);
    }
}
