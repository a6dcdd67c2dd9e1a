/*
 * An activity for searching a user blacklist by keyword, showing the results in pages and revoking
 * single entries. A new search, a pull-to-refresh or a sort toggle all call refreshData, which
 * resets pageNum to 1 and asks the presenter for a page; onBlackListLoaded then merges that page
 * into the shared list and moves pageNum forward. Scrolling to the end calls getBlackList with the
 * current pageNum. Revoking sets blackListId from the tapped row, confirms it in a dialog, calls
 * the presenter, and onStringLoaded reloads from page 1.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BlackListAdapter
import app.presenter.BlacklistPresenter
import app.search.view.BaseSearchActivity
import app.view.AppraiserBlackListCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import lib.common.account.AuthManager
import com.selverex.base.bean.AppraiserBlackListBean
import com.selverex.base.bean.BlackListBean
import app.api.params.OrderSearchParams
import com.selverex.base.response.Response
import app.util.ToastUtil
import app.ui.widgets.ConfirmDialog
import com.xcy.zj.R
import kotlinx.android.synthetic.main.comm_search_layout.*
import com.selverex.base.widget.LoadLayout

class SearchBlackListActivity : BaseSearchActivity(), AppraiserBlackListCallback {

    /**
     * The activity passes itself in, so results come back through onBlackListLoaded,
     * onStringLoaded and showError.
     */
    private val presenter = BlacklistPresenter(this)
    private var adapter: BlackListAdapter? = null
    /**
     * The page to request next. It goes up only after a full page arrives and is reset to 1 by
     * refreshData.
     */
    private var pageNum = 1
    /**
     * This same instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private val list = ArrayList<BlackListBean>()
    /**
     * Despite its name, this view is inflated in getIntentData and attached as the adapter's
     * header; its click toggles orderRule.
     */
    private var footView: View? = null
    //搜索的关键词
    private var searchContent: String = ""
    //搜索的顺序
    private var orderRule: Boolean = false

    //撤销黑名单
    private var removeBlackListDialog: ConfirmDialog? = null
    //黑名单id
    private var blackListId : Long = 0


    companion object {
        //开启搜索用户页面
        fun start(context: Activity, requestCode: Int?) {
            val intent = Intent(context, SearchBlackListActivity::class.java)
            // With a null requestCode the activity is started without expecting a result.
            requestCode?.let {
                context.startActivityForResult(intent, requestCode)
            } ?: let {
                context.startActivity(intent)
            }
        }
    }

    //撤销黑名单
    private fun cancelBlackList() {
        val blacklistManagementParams =
            OrderSearchParams(AuthManager.getInstance().token, blackListId)
        presenter.appraiserCancelBlackList(blacklistManagementParams)
    }

    //(重新)加载黑名单列表
    private fun getBlackList() {
        val blackSearchParams = OrderSearchParams(AuthManager.getInstance().token, this.searchContent, this.orderRule, this.pageNum, 20)
        presenter.appraiserBlackList(blackSearchParams)
    }

    //黑名单撤销弹框
    private fun showRemoveBlackListDialog() {
        // The dialog is built once and reused, so its listeners are attached only the first time.
        if (null == removeBlackListDialog) {
            removeBlackListDialog = ConfirmDialog(this, R.layout.layout_confirm_dialog)
            (removeBlackListDialog)?.let {
                it.findViewById<View>(R.id.confirm_dialog_title)!!.visibility = View.GONE
                it.findViewById<TextView>(R.id.confirm_dialog_content)?.setText(R.string.black_list_item_remove_black_list_tips)
                it.findViewById<View>(R.id.confirm_dialog_cancel)!!
                    .setOnClickListener { removeBlackListDialog?.dismiss() }
                it.findViewById<View>(R.id.confirm_dialog_confirm)!!.setOnClickListener {
                    removeBlackListDialog?.dismiss()
                    cancelBlackList()
                }
            }
        }
        removeBlackListDialog?.show()
    }

    override fun setSearchHint(): String {
        return this.getString(R.string.black_list_input_user_name)
    }

    //黑名单加载
    override fun onBlackListLoaded(response: Response<AppraiserBlackListBean>?) {
        mSmartRefreshLayout.finishRefresh()
        if ("0000" == response?.code) {
            // Page 1 replaces the contents and later pages append to them.
            if (pageNum == 1) list.clear()
            list.addAll(response.data!!.blacklistInfoResults.data)
            // The header is removed before it may be added again, so it appears only once and is
            // left off when the list is empty.
            adapter?.removeHeaderView(footView)

            if (list.size > 0) {
                adapter?.addHeaderView(footView)
                mLoadLayout.status = LoadLayout.STATUS_HIDE
                val listSize = response.data!!.blacklistInfoResults.data.size
                // 20 matches the page size sent in getBlackList. For example, if page 1 returns 20
                // rows, pageNum becomes 2; if page 2 then returns 7, loading more ends and pageNum
                // stays 2.
                if (listSize < 20) {
                    adapter?.loadMoreEnd()
                } else {
                    pageNum++
                    adapter?.loadMoreComplete()
                }
            } else {
                // A successful response with no rows at all shows the no-data state.
                mLoadLayout.setEmptyResId(R.string.no_search_data)
                mLoadLayout.status = LoadLayout.STATUS_EMPTY
                adapter?.loadMoreComplete()
            }
            adapter?.notifyDataSetChanged()
        } else {
            // Any code other than "0000" shows the empty state, and shows the server message if
            // there is one.
            mLoadLayout.status = LoadLayout.STATUS_EMPTY
            response?.let {
                response.message.let { it?.let { it1 -> ToastUtil.showToast(this, it1) } }
            }
        }

    }

    override fun searchData(searchContent: String) {
        //搜索执行检索
        this.searchContent = searchContent
        refreshData()

    }


    override fun onStringLoaded(response: Response<String>) {
        //撤销成功
        if ("0000" == response.code) {
            ToastUtil.showToast(this, response.message)
            // After a successful revoke, reloading from page 1 removes the revoked entry from the
            // list.
            refreshData()
        } else {
            ToastUtil.showToast(this, response.message)
        }
    }

    override fun getIntentData() {
        //初始化顶部时间选择View
        footView = LayoutInflater.from(this).inflate(R.layout.head_blacklist_time_layout, null)

        footView?.findViewById<TextView>(R.id.black_list_choose_time_tv)
            ?.setOnClickListener {
                // Changing the sort order invalidates the pages already loaded, so loading
                // restarts at page 1.
                orderRule = !orderRule
                refreshData() }
    }

    override fun initRecyclerView() {
        adapter = BlackListAdapter(list)

        //黑名单list点击事件
        adapter?.setOnItemChildClickListener { adapter1, view, position ->
            when {
                R.id.item_black_list_revoke_tv == view.id -> {
                    val idTemp = adapter1.data[position] as BlackListBean
                    blackListId = idTemp.id
                    //确认撤销黑名单
                    showRemoveBlackListDialog()
                }
            }
        }

        val lm = LinearLayoutManager(this@SearchBlackListActivity)

        mRecyclerView.layoutManager = lm
        mRecyclerView.adapter = adapter

        //设置黑名单刷新
        mSmartRefreshLayout.setOnRefreshListener {
            refreshData()
        }

        //黑名单加载事件
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.OnLoadMoreListener {
            // Uses the pageNum that was already moved forward by the previous full page.
            getBlackList()
        }, mRecyclerView)
    }


    override fun refreshData() {
        pageNum = 1
        getBlackList()
    }

    override fun setIsSaveHistory(): Boolean {
        return false
    }

    override fun showError(
        e: Throwable
    ) {
        // Ends every pending refresh and load-more indicator so the user can try again.
        mLoadLayout.status = LoadLayout.STATUS_ERROR
        mSmartRefreshLayout.finishLoadMore(false)
        mSmartRefreshLayout.finishRefresh()
        adapter?.loadMoreFail()
    }

}
