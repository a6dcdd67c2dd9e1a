package app.api.params;

import java.util.List;

/**
 * 消息阅读参数
 * <p>
 */
public class MessageReadRequest extends BaseParams {

    /**
     * 消息阅读参数
     *
     * @param session         用户身份会话
     * @param messageIdList   消息编号集
     */
    public MessageReadRequest(String session, List<Integer> messageIdList) {
        // Marks the listed message ids as read for this session.
        this.put("session", session);
        this.put("messageIdList", messageIdList);
    }

}
