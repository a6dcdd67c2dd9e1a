/*
 * A search screen that lists either online or offline appraisal orders, chosen by an int extra,
 * and pages the results for the search text. A query or refresh resets pageNum to 1 and asks the
 * presenter for a page. The presenter answers through the AppraisalOrdersView callbacks, which
 * fill the bean list shared with the active adapter. pageNum goes up only after a page that is not
 * the last, so load-more asks for the next page. setSearchHint and initRecyclerView branch on
 * appraisalOrderType, which only getIntentData sets, so it must run before them for the online
 * branch to be taken.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import lib.common.account.AuthManager
import app.ui.widgets.LoadLayoutHelper
import app.api.params.OfflineOrderParams
import app.api.params.OnlineOrderIdParams
import app.api.params.OrderListParams
import app.api.params.OrderListRequest
import app.util.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selverex.base.bean.OfflineOrderBean
import com.selverex.base.bean.OnlineOrderBean
import com.selverex.base.bean.PagerAppraisalOfflineOrderBean
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean
import com.selverex.base.response.Response
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import app.adapter.RealAppraisalAdapter
import app.adapter.OnlineAppraisalAdapter
import app.presenter.AppraisalOrderPresenter
import app.view.AppraisalOrdersView
import app.search.view.BaseSearchActivity
import kotlinx.android.synthetic.main.comm_search_layout.*

class AppraisalOrderSearchActivity : BaseSearchActivity(), AppraisalOrdersView {

    // Holds 0 until getIntentData runs and -1 if the extra is absent; any value other than
    // ONLINE_TYPE takes the offline branches.
    private var appraisalOrderType: Int = 0
    private var onlineAppraisalListAdapter: OnlineAppraisalAdapter? = null
    private var offlineAppraisalListAdapter: RealAppraisalAdapter? = null
    private var searchContent: String? = null
    // Set by a row's delete listener just before deleteOnLineOrder reads it.
    private var onlineOrderId = 0L
    private var offlineOrderId = 0
    // The adapters are built on these lists, so they are changed in place and followed by
    // notifyDataSetChanged rather than replaced.
    private val onlineOrderBeans = arrayListOf<OnlineOrderBean>()
    private val offlineOrderBeans = arrayListOf<OfflineOrderBean>()
    // One-based number of the next page to request.
    private var pageNum = 1
    private val presenter: AppraisalOrderPresenter =
        AppraisalOrderPresenter(this)

    override fun setIsSaveHistory() = true

    // Also picks the shared-preferences key, so online and offline search histories are stored
    // apart.
    override fun setSearchHint(): String {
        return if (appraisalOrderType == ONLINE_TYPE) {
            setSharedPreferencesKey("onLineOrderSearchHistory")
            getString(R.string.search_appraisal_order_hint_tips)
        } else {
            setSharedPreferencesKey("offlineOrderSearchHistory")
            getString(R.string.search_appraisal_order_offline_hint_tips)
        }
    }

    // Kept in a field so load-more and reloads after a detail page reuse the same query text.
    override fun searchData(searchContent: String) {
        this.searchContent = searchContent
        refreshData()
    }

    // A "0000" code reloads the offline list from page 1; any other code shows the server message.
    override fun onStringResult(response: Response<String>) {
        if ("0000" == response.code) {
            pageNum = 1
            getOfflineOrderList()
        } else {
            ToastUtil.show(this@AppraisalOrderSearchActivity, response.message)
        }
    }

    override fun initRecyclerView() {
        mLoadLayout.setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
            override fun onReloadClick() {
                LoadLayoutHelper.applyLoadState(this)
            }

            override fun onOperateClick() {
                refreshData()
            }
        })
        // Pull-to-refresh restarts from page 1 for whichever type is active.
        mSmartRefreshLayout.setOnRefreshListener { refreshData() }
        val layoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = layoutManager
        if (appraisalOrderType == ONLINE_TYPE) {
            onlineAppraisalListAdapter = OnlineAppraisalAdapter(onlineOrderBeans)
            mRecyclerView.adapter = onlineAppraisalListAdapter
            // Opening a detail uses request code 10000, which onActivityResult matches to reload
            // the online list.
            onlineAppraisalListAdapter?.setOnItemChildClickListener(
                BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                    val bean = adapter.data[position] as OnlineOrderBean

                    onlineOrderId = bean.onlineOrderId
                    AppraisalOnlineOrderDetailH5Activity.start(
                        this@AppraisalOrderSearchActivity,
                        onlineOrderId,
                        0,
                        10000
                    )
                })
            // The id is looked up from the adapter's data at the clicked position and stored
            // before the delete request is built from it.
            onlineAppraisalListAdapter?.setDeleteListener { position ->
                onlineOrderId =
                    onlineAppraisalListAdapter?.data?.get(position)?.onlineOrderId!!
                deleteOnLineOrder()
            }
            // Load-more requests the current pageNum, which the previous result already advanced.
            onlineAppraisalListAdapter?.setOnLoadMoreListener({ getOnLineOrderList() }, mRecyclerView)
        } else {
            offlineAppraisalListAdapter = RealAppraisalAdapter(offlineOrderBeans)
            mRecyclerView.adapter = offlineAppraisalListAdapter
            // Request code 10001 makes onActivityResult reload the offline list after returning.
            offlineAppraisalListAdapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, _, position ->
                AppraisalOfflineOrderDetailH5Activity.startForResult(
                    this,
                    (adapter.getItem(position) as OfflineOrderBean).offlineOrderId.toLong(),
                    10001
                )
            })
            offlineAppraisalListAdapter?.setDeleteListener {
                offlineOrderId =
                    offlineAppraisalListAdapter?.data?.get(it)?.offlineOrderId!!
                deleteOffLineOrder()
            }
            offlineAppraisalListAdapter?.setOnLoadMoreListener({ getOfflineOrderList() }, mRecyclerView)
        }
        mLoadLayout.setEmptyResId(R.string.search_appraisal_order_not_list)
        // The list shows the empty state until the first search returns.
        mLoadLayout.setStatus(LoadLayout.STATUS_EMPTY)
    }

    private fun deleteOffLineOrder() {
        val token = AuthManager.getInstance().token
        val offlineOrderParams = OfflineOrderParams(token, offlineOrderId.toLong())
        presenter.deleteOffLineAppraisalOrder(offlineOrderParams)
    }

    private fun deleteOnLineOrder() {
        val token = AuthManager.getInstance().token
        val onlineOrderIdParams = OnlineOrderIdParams(token, onlineOrderId)
        presenter.deleteOnLineAppraisalOrder(onlineOrderIdParams)
    }

    private fun getOfflineOrderList() {
        // Page size is fixed at 20. searchContent is null until the first search.
        val params = OrderListRequest(
            AuthManager.getInstance().token, -1,
            searchContent, pageNum, 20
        )
        presenter.getOfflineOrderList(params)
    }

    override fun getIntentData() {
        appraisalOrderType = intent.getIntExtra(APPRAISAL_ORDER_TYPE_KEY, -1)
    }

    override fun refreshData() {
        pageNum = 1
        if (appraisalOrderType == ONLINE_TYPE) {
            getOnLineOrderList()
        } else {
            getOfflineOrderList()
        }
    }

    private fun getOnLineOrderList() {
        val params = OrderListParams(
            AuthManager.getInstance().token,
            -1, searchContent, pageNum, 20
        )
        presenter.getOnLineAppraisalOrderList(params)
    }


    // Loads the online list whatever appraisalOrderType is.
    override fun onRefreshed() {
        pageNum = 1
        getOnLineOrderList()
    }


    // finishRefresh runs before the code check, so the refresh spinner stops on success and on
    // failure.
    override fun onOnlineOrdersLoaded(response: Response<PagerAppraisalOnlineOrderBean>) {
        mSmartRefreshLayout.finishRefresh()
        if ("0000" == response.code) {
            setOnlineRecyclerViewData(response)
        } else {
            mLoadLayout.setStatus(LoadLayout.STATUS_EMPTY)
            ToastUtil.show(this@AppraisalOrderSearchActivity, response.message)
        }
    }

    override fun onOfflineOrdersLoaded(response: Response<PagerAppraisalOfflineOrderBean>) {
        mSmartRefreshLayout.finishRefresh()
        if ("0000" == response.code) {
            setOfflineRecyclerViewData(response)
        } else {
            mLoadLayout.setStatus(LoadLayout.STATUS_EMPTY)
            ToastUtil.show(this@AppraisalOrderSearchActivity, response.message)
        }
    }

    // Network failure shows the error state. Its reload click goes to LoadLayoutHelper, and its
    // operate click calls refreshData.
    override fun showError(e: Throwable) {
        mSmartRefreshLayout.finishRefresh()
        mLoadLayout.setStatus(LoadLayout.STATUS_ERROR)
    }


    // Example with pages = 3: page 1 clears the list, appends, and since 1 < 3 calls
    // loadMoreComplete and sets pageNum to 2. Page 2 appends and sets it to 3. Page 3 meets 3 >=
    // 3, calls loadMoreEnd, and pageNum stays 3. With pages = 0 and no data, the first page ends
    // load-more and shows the empty state.
    private fun setOfflineRecyclerViewData(response: Response<PagerAppraisalOfflineOrderBean>) {
        if (pageNum == 1) {
            offlineOrderBeans.clear()
        }
        offlineOrderBeans.addAll(response.data.data)
        if (pageNum >= response.data.pages) {
            offlineAppraisalListAdapter?.loadMoreEnd()
        } else {
            offlineAppraisalListAdapter?.loadMoreComplete()
            pageNum++
        }
        // The status follows the whole accumulated list, not the latest page, so an empty later
        // page keeps the rows already shown.
        if (offlineOrderBeans.size > 0) {
            mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)
        } else {
            mLoadLayout.setStatus(LoadLayout.STATUS_EMPTY)
        }
        offlineAppraisalListAdapter?.notifyDataSetChanged()
    }


    // Same paging rules as the offline version. Here pageNum is increased before loadMoreComplete,
    // and within this method that order has no visible effect.
    private fun setOnlineRecyclerViewData(response: Response<PagerAppraisalOnlineOrderBean>) {
        if (pageNum == 1) {
            onlineOrderBeans.clear()
        }
        onlineOrderBeans.addAll(response.data.data)
        if (pageNum >= response.data.pages) {
            onlineAppraisalListAdapter?.loadMoreEnd()
        } else {
            pageNum++
            onlineAppraisalListAdapter?.loadMoreComplete()
        }

        if (onlineOrderBeans.size > 0) {
            mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)
        } else {
            mLoadLayout.setStatus(LoadLayout.STATUS_EMPTY)
        }
        onlineAppraisalListAdapter?.notifyDataSetChanged()
    }


    companion object {
        const val APPRAISAL_ORDER_TYPE_KEY = "appraisalOrderType"
        const val ONLINE_TYPE = 1

        /**
         * A null requestCode starts the screen without expecting a result.
         */
        fun start(context: Activity, appraisalOrderType: Int, requestCode: Int?) {
            val intent = Intent(context, AppraisalOrderSearchActivity::class.java)
            intent.putExtra(APPRAISAL_ORDER_TYPE_KEY, appraisalOrderType)
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the matching list after returning from an order detail page
        if (requestCode == 10000) {
            // Resetting to page 1 makes the result clear the list instead of appending to it.
            pageNum = 1
            getOnLineOrderList()
        } else if (requestCode == 10001) {
            pageNum = 1
            getOfflineOrderList()
        }
    }
}
