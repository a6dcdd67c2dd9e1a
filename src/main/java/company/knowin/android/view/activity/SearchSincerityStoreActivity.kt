/*
 * Search screen that lists stores matching a keyword in a three-column grid, requesting 30 per
 * call. A new search, pull-to-refresh and refreshData clear isLoadMore, while the adapter's
 * load-more listener sets it, and all four then go through getSincerityStoreList to the presenter.
 * The presenter answers through onSincerityStoreLoaded or showError, which replace or extend
 * storeBeans and set the refresh, load layout and load-more states. initRecyclerView creates the
 * adapter, so until it runs the adapter calls in the callback are skipped by the safe calls.
 * Tapping a store opens its web address in a viewer app or shows an error toast.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.selverex.base.bean.SincerityStoreBean
import com.selverex.base.response.Response
import com.xcy.zj.R

import app.api.params.KeywordCountParams
import app.util.ToastUtil

import app.adapter.SincerityStoreAdapter
import app.presenter.AppraisalTrustedMerchantPresenter
import app.search.view.BaseSearchActivity
import app.view.SincerityStoreView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.comm_search_layout.*
import com.selverex.base.widget.LoadLayout

class SearchSincerityStoreActivity : BaseSearchActivity(), SincerityStoreView {
    override fun setSearchHint(): String = getString(R.string.appraisal_sincerity_store_search_hint)

    /**
     * Null until searchData runs, so a refresh before any search sends a null keyword.
     */
    private var mSearchContent: String? = null

    private var sincerityStoreListAdapter: SincerityStoreAdapter? = null
    /**
     * Decides whether the next response replaces the list or is appended to it.
     */
    private var isLoadMore = false

    /**
     * Serves both as the count sent to the presenter and as the threshold that detects the last
     * page.
     */
    private val pageNum = 30

    /**
     * Filled in place and never reassigned, so the adapter built on it in initRecyclerView keeps
     * seeing its contents.
     */
    private val storeBeans = ArrayList<SincerityStoreBean>()

    private val presenter = AppraisalTrustedMerchantPresenter(this)

    override fun getIntentData() {
        // No extras are read from the intent.
    }

    override fun onSincerityStoreLoaded(response: Response<List<SincerityStoreBean>>?) {
        // A null response makes response?.code null, so it falls to the error branch like any code
        // other than "0000".
        if ("0000" == response?.code) {
            mSmartRefreshLayout.finishRefresh(true)
            // A fresh search or refresh drops earlier results; a load-more keeps them and appends.
            if (!isLoadMore) {
                storeBeans.clear()
            }
            if (response.data.isNotEmpty()) {
                storeBeans.addAll(response.data)
                // 1: content, 2: error, 3: empty
                mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)
                // With pageNum 30, a page of 30 items allows another load-more, while a page of 12
                // marks the end.
                if (response.data.size < pageNum) {
                    sincerityStoreListAdapter?.loadMoreEnd()
                } else {
                    sincerityStoreListAdapter?.loadMoreComplete()
                }
            } else {
                // An empty page ends paging and switches the load layout to its empty view, whose
                // text initRecyclerView sets.
                mLoadLayout.setStatus(LoadLayout.STATUS_EMPTY)
                sincerityStoreListAdapter?.loadMoreEnd()
            }
            // Needed because storeBeans was changed directly rather than through adapter methods.
            sincerityStoreListAdapter?.notifyDataSetChanged()
        } else {
            // Reached for a null response or any code other than "0000".
            mSmartRefreshLayout.finishRefresh(false)
            mLoadLayout.setStatus(LoadLayout.STATUS_ERROR)
            sincerityStoreListAdapter?.loadMoreFail()
        }
    }

    /**
     * Each new keyword restarts from a full replacement of the list.
     */
    override fun searchData(searchContent: String) {
        mSearchContent = searchContent
        isLoadMore = false
        getSincerityStoreList()
    }

    override fun setIsSaveHistory(): Boolean = false

    override fun initRecyclerView() {
        mLoadLayout.setEmptyResId(R.string.appraisal_sincerity_store_search_no_data)
        sincerityStoreListAdapter = SincerityStoreAdapter(storeBeans)
        // Three stores per row.
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.adapter = sincerityStoreListAdapter
        mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isLoadMore = false
                getSincerityStoreList()
            }
        })
        // The listener fires when the grid nears its end and load-more is still open.
        sincerityStoreListAdapter?.setOnLoadMoreListener(
            object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    isLoadMore = true
                    getSincerityStoreList()
                }
            }, mRecyclerView
        )
        sincerityStoreListAdapter?.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The position indexes adapter.data, which holds SincerityStoreBean items.
                val shopBean = adapter.data[position] as SincerityStoreBean
                onSincerityStoreClick(shopBean.onlineShopUrl)
            }
        })
    }

    private fun getSincerityStoreList() {
        // The keyword and page size are all that is sent; the result returns through
        // onSincerityStoreLoaded or showError.
        presenter.fetchTrustedMerchantList(KeywordCountParams(mSearchContent, pageNum))
    }

    private fun onSincerityStoreClick(url: String?) {
        if (url != null) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                val appraisalWebIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(appraisalWebIntent)
            } else {
                ToastUtil.showToastRes(this, R.string.common_str_system_error)
            }
        } else {
            ToastUtil.showToastRes(this, R.string.common_str_system_error)
        }

    }

    override fun refreshData() {
        isLoadMore = false
        getSincerityStoreList()
    }

    /**
     * Clears the pull-to-refresh spinner as failed and shows the error view.
     */
    override fun showError(e: Throwable) {
        mLoadLayout.setStatus(LoadLayout.STATUS_ERROR)
        mSmartRefreshLayout.finishRefresh(false)
    }

    companion object {
        /**
         * A null requestCode starts the screen normally; any number starts it for a result under
         * that code.
         */
        fun start(context: Activity, requestCode: Int?) {
            val intent = Intent(context, SearchSincerityStoreActivity::class.java)
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }
}
