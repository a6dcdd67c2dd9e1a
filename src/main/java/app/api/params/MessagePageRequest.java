package app.api.params;

/**
 * 消息分页参数
 * <p>
 */
public class MessagePageRequest extends BaseParams {

    /**
     * 消息分页参数
     *
     * @param session         用户身份会话
     * @param pageNum         分页下标
     * @param pageSize        分页大小
     * @param messageType     查询消息类别
     */
    public MessagePageRequest(String session, int pageNum, int pageSize, int messageType) {
        // Paged message list filtered by messageType. pageNum and pageSize are passed through
        // unchecked.
        this.put("session", session);
        this.put("pageNum", pageNum);
        this.put("pageSize", pageSize);
        this.put("messageType", messageType);
    }

}
