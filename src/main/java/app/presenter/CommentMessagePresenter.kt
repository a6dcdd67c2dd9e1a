/*
 * Loads and deletes the user's comment and praise messages, and asks whether a comment was
 * deleted, all through one CommentMessageApi with a MessageQueryRequest. Every request follows the
 * same callback pattern: showDefaultLoading on start, a dedicated CommentMessageView method on
 * success, hideLoading on completion, and hideLoading then showError on failure. Unlike the other
 * presenters shown, failures reach the view as the Throwable itself.
 */
package app.presenter

import app.api.params.MessageQueryRequest
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.CommentMessageApi
import app.view.CommentMessageView
import com.selverex.base.bean.CommentMessageBean
import com.selverex.base.bean.DeleteStatusBean
import com.selverex.base.bean.PagerCommentMessageBean
import com.selverex.base.response.Response

/**
 *     desc   : 消息的逻辑层, 负责与 View 和 Model 的交互.
 */
class CommentMessagePresenter(baseView: CommentMessageView?) : BasePresenter<CommentMessageView?>(baseView) {

    private val commentMessageModel: CommentMessageApi = CommentMessageApi()

    /**
     * 获取 评论 消息列表.
     * @param qmParams 请求参数.
     */
    fun getCommentMessageList(qmParams: MessageQueryRequest?) {
        commentMessageModel.getCommentMessages("/base/message/comment/list.out", qmParams,
                object : HttpCallback<Response<PagerCommentMessageBean?>> {
                    override fun onStart() {
                        view?.showDefaultLoading()
                    }

                    override fun onSuccess(data: Response<PagerCommentMessageBean?>?) {
                        // Comment messages arrive through onUnreadMessagesLoaded while praise
                        // messages use onMessagesLoaded, although both carry a
                        // PagerCommentMessageBean; only the callback name tells the view which
                        // list was loaded.
                        view?.onUnreadMessagesLoaded(data)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                        view?.showError(e)
                    }
                })
    }

    /**
     * 获取 点赞 消息列表.
     * @param qmParams 请求参数.
     */
    fun getCommentMessagePraiseList(qmParams: MessageQueryRequest?) {
        commentMessageModel.getPraiseMessages("/base/message/praise/list.out", qmParams,
                object : HttpCallback<Response<PagerCommentMessageBean?>> {

                    override fun onStart() {
                        view?.showDefaultLoading()
                    }

                    override fun onSuccess(data: Response<PagerCommentMessageBean?>?) {
                        view?.onMessagesLoaded(data)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                        view?.showError(e)
                    }
                })
    }

    /**
     * 删除 点赞 消息.
     * @param qmParams 请求参数.
     * @param deleteBeans 已删除的 消息实体列表.
     */
    fun deleteCommentMessagePraise(qmParams: MessageQueryRequest?, deleteBeans: List<CommentMessageBean?>?) {
        // Only qmParams goes to the server. deleteBeans is captured by the callback and never
        // sent, so the view gets back the exact entries it asked to remove and can drop them from
        // its list once the call succeeds.
        commentMessageModel.deleteMessages("/base/message/social/evict.out", qmParams,
                object : HttpCallback<Response<Void>> {

                    override fun onStart() {
                        view?.showDefaultLoading()
                    }

                    override fun onSuccess(data: Response<Void>?) {
                        // The body type is Void, so data carries only the response wrapper;
                        // deleteBeans may be null or empty and is passed through unchanged.
                        view?.onMessagesDeleted(data, deleteBeans)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                        view?.showError(e)
                    }
                })
    }

    /**
     * 获取 评论 的删除状态.
     * @param qmParams 请求参数.
     */
    fun getCommentDeleteStatus(qmParams: MessageQueryRequest?) {
        // Uses a different path prefix from the message endpoints above but the same model and
        // request type; the DeleteStatusBean result goes to onDeleteStatus.
        commentMessageModel.getDeleteStatus("/context/comment/delete_status.out", qmParams,
                object : HttpCallback<Response<DeleteStatusBean?>> {
                    override fun onStart() {
                        view?.showDefaultLoading()
                    }

                    override fun onSuccess(data: Response<DeleteStatusBean?>?) {
                        view?.onDeleteStatus(data)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                        view?.showError(e)
                    }
                })
    }
}
