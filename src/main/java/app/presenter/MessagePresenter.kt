/*
 * Loads the paged message list and removes selected messages, reporting both back to the message
 * list view. The list fetch runs without a loading indicator, while removal shows one and hides it
 * on completion or failure. Removal keeps the caller's list of affected beans in the callback
 * closure and returns it with the server response. The view can then update its list from the same
 * items it asked to remove.
 */
package app.presenter

import app.api.params.MessageReadRequest as MessageDeleteRequest
import app.api.params.MessagePageRequest as MessageListRequest
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import app.model.MessageApi as MessageModel
import app.view.MessageListView as IMessageFragmentView
import com.selverex.base.bean.MessageBean
import com.selverex.base.bean.PagerMessageBean
import com.selverex.base.response.Response

class MessagePresenter(baseView: IMessageFragmentView?) : BasePresenterImpl<IMessageFragmentView?>(baseView) {

    private val messageModel = MessageModel()

    fun getMessageList(request: MessageListRequest?) {
        messageModel.getMessages(
            "/base/message/list.out",
            request,
            object : HttpCallback<Response<PagerMessageBean>> {

                // Both start and completion are no-ops, so fetching the list never toggles
                // loading.
                override fun onStart() {}

                override fun onComplete() {}

                override fun onSuccess(response: Response<PagerMessageBean>?) {
                    view?.onMessagesLoaded(response)
                }

                override fun onError(e: Throwable) {
                    view?.showError(e)
                }
            })
    }

    /**
     * deleteBeans is not sent to the server, only request is. The list is captured as it was
     * passed, possibly null, and handed to the view on success without being read here.
     */
    fun deleteMessage(request: MessageDeleteRequest?, deleteBeans: List<MessageBean?>?) {
        messageModel.readMessage(
            "/base/message/evict.out",
            request,
            object : HttpCallback<Response<Void>> {

                override fun onStart() {
                    view?.showDefaultLoading()
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<Void>?) {
                    view?.onMessageListUpdated(response, deleteBeans)
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                    view?.showError(e)
                }
            })
    }
}
