package app.api.params;

import java.util.List;

/**
 * 消息查询参数
 * <p>
 */
public class MessageQueryRequest extends BaseParams {

    /**
     * 消息查询参数
     *
     * @param session         用户身份会话
     * @param messageIdList   消息编号集
     * @param messageType     查询消息类别
     */
    public MessageQueryRequest(String session, List<Integer> messageIdList, int messageType) {
        // Each constructor fills only its own keys, so the server tells query modes apart by which
        // keys are present.
        this.put("session", session);
        this.put("messageIdList", messageIdList);
        this.put("messageType", messageType);
    }

    /**
     * 消息查询参数
     *
     * @param session         用户身份会话
     * @param messageType     查询消息类别
     * @param messageId       查询消息编号
     */
    public MessageQueryRequest(String session, int messageType, long messageId) {
        // With an int literal as the third argument, Java picks the paging constructor below. Pass
        // a long to reach this messageId overload.
        this.put("session", session);
        this.put("messageType", messageType);
        this.put("messageId", messageId);
    }

    /**
     * 消息分页查询
     *
     * @param session   用户会话
     * @param pageNum   分页下标
     * @param pageSize  分页大小
     */
    public MessageQueryRequest(String session, int pageNum, int pageSize) {
        // Paging query. It sends no messageType, unlike MessagePageRequest.
        this.put("session", session);
        this.put("pageNum", pageNum);
        this.put("pageSize", pageSize);
    }

}
