/*
 * Runs a keyword search over discovery information items: a search from the base search screen
 * resets paging, and the presenter is asked for the first page. The presenter answers through the
 * view callbacks with a result or an error. Results are tagged with an adapter item type and put
 * into one list that the adapter reads directly, and further pages load until the reported page
 * count is reached. Tapping an item opens its detail page, while tapping its share icon remembers
 * that item and asks for a share URL, which the callback shows in a share dialog. initRecyclerView
 * creates the adapter before initListListeners attaches listeners to it.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selverex.base.bean.DiscoveryInformationBean
import com.selverex.base.bean.DiscoveryInformationListBean
import com.selverex.base.bean.ShareUrlBean
import com.selverex.base.response.Response
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import app.adapter.DiscoveryInformationAdapter2
import app.api.params.ContentTypeParams
import app.api.params.KeywordPageParams
import lib.common.account.AuthManager
import app.login.ShareDialog
import app.presenter.DiscoveryPresenter
import app.util.KeyboardUtils
import app.util.ToastUtil
import app.view.DiscoveryView
import app.search.view.BaseSearchActivity
import kotlinx.android.synthetic.main.comm_search_layout.*

class DiscoverySearchInformationActivity : BaseSearchActivity(), DiscoveryView {
    //------ data -----
    companion object {
        /**
         * A non-null requestCode starts the screen for a result so the caller gets a result back;
         * null starts it plainly.
         */
        fun start(context: Activity, requestCode: Int?) {
            val i = Intent(context, DiscoverySearchInformationActivity::class.java)
            if (requestCode != null) {
                context.startActivityForResult(i, requestCode)
            } else {
                context.startActivity(i)
            }
        }
    }
    private var keyword: String = ""
    // Next page to request: refreshData sets it back to 1, and it grows only after a successful
    // page that is not the last.
    private var pageNum: Int = 1
    // The adapter is built on this same list, so changing it and calling notifyDataSetChanged is
    // how the view is updated.
    private val list = arrayListOf<DiscoveryInformationBean>()
    private var adapter: DiscoveryInformationAdapter2? = null
    private val presenter = DiscoveryPresenter(this)
    // Item whose child view was last tapped, read later when the share URL response arrives.
    private var detailBean: DiscoveryInformationBean? = null
    //------- bus logic -------
    private fun requestInformation() {
        // Asks for 20 items per page for the current keyword and pageNum.
        val keywordPageParams = KeywordPageParams(
            AuthManager.getInstance().getToken(),
            keyword,
            pageNum,
            20
        )
        presenter.loadDiscoveryInformationList(keywordPageParams)
    }
    private val contextTypeImage = "IMAGE"
    private val contextTypeVideo = "VIDEO"
    private fun handleInformationListResponse(response: Response<DiscoveryInformationListBean>) {
        // Page 1 replaces the list, while later pages are appended to it.
        if (pageNum == 1) {
            list.clear()
        }
        response.data.data.forEach {
            // Image items with more than one cover get type MORE and the others SINGLE; video gets
            // VIDEO; any other contextType keeps whatever itemType it already had.
            if (it.contextType == contextTypeImage) {
                if (it.coverImages.size > 1) {
                    //多张图
                    it.itemType = DiscoveryInformationAdapter2.ITEM_TYPE_MORE
                } else {
                    //单张
                    it.itemType = DiscoveryInformationAdapter2.ITEM_TYPE_SINGLE
                }
            } else if (it.contextType == contextTypeVideo) {
                //视频
                it.itemType = DiscoveryInformationAdapter2.ITEM_TYPE_VIDEO
            }
            list.add(it)
        }
        // An empty list shows the empty state. For example, pageNum 1 with pages 3 makes pageNum 2
        // and allows more loading, but pageNum 2 with pages 2 ends loading and leaves pageNum at
        // 2.
        if (list.size > 0) {
            mLoadLayout.status = LoadLayout.STATUS_HIDE
            if (pageNum >= response.data.pages) {
                adapter?.loadMoreEnd()
            } else {
                pageNum++
                adapter?.loadMoreComplete()
            }
        } else {
            mLoadLayout.status = LoadLayout.STATUS_EMPTY
        }
        adapter?.notifyDataSetChanged()
    }
    private fun requestShareUrl(contextId: Long) {
        val contextParams = ContentTypeParams(
            AuthManager.getInstance().getToken(),
            2,
            contextId
        )
        presenter.getShareUrlBean(contextParams)
    }
    private fun openInformationDetail(baseQuickAdapter: BaseQuickAdapter<*, *>, position: Int) {
        // The cast expects every adapter entry to be a DiscoveryInformationBean.
        val mData: DiscoveryInformationBean = baseQuickAdapter.data[position] as DiscoveryInformationBean
        InformationDetailH5Activity.openInformationDetail(this, mData.contextId, null)
    }
    //------ view logic  ------
    private fun initListListeners() {
        mSmartRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        adapter?.setOnItemClickListener { baseQuickAdapter, _, position ->
            openInformationDetail(baseQuickAdapter, position)
        }
        // Load-more calls request pageNum, which was already advanced after the previous page.
        adapter?.setOnLoadMoreListener({
            requestInformation()
        }, mRecyclerView)
        mLoadLayout.setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
            override fun onOperateClick() {
                refreshData()
            }
        })
    }
    //-------impl: view -------
    override fun setSearchHint(): String {
        // The history key is set here so search history for this screen is kept under its own key.
        setSharedPreferencesKey("informationSearchHistory")//搜索关键字类型
        return getString(R.string.search_information)
    }
    override fun setIsSaveHistory(): Boolean {
        return true//表示要保存历史记录
    }
    override fun initRecyclerView() {
        adapter = DiscoveryInformationAdapter2(list)
        adapter!!.setOnItemChildClickListener { _, view, position ->
            detailBean = list[position]
            when (view.id) {
                R.id.item_share_information_iv -> {
                    val itemBean = list[position]
                    requestShareUrl(itemBean.contextId)
                }
            }
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        initListListeners()
    }
    override fun searchData(searchContent: String) {
        keyword = searchContent
        refreshData()
        // The keyboard is hidden after the request is sent.
        KeyboardUtils.hideKeyboardForView(search_content_edt, this@DiscoverySearchInformationActivity)
    }
    override fun refreshData() {
        pageNum = 1
        requestInformation()
    }
    //----- impl: Presenter -----
    override fun getIntentData() {
    }
    override fun showError(e: Throwable) {
        // The refresh indicator is stopped on failure too, then the error state and a toast are
        // shown.
        mSmartRefreshLayout.finishRefresh()
        mLoadLayout.status = LoadLayout.STATUS_ERROR
        val failTips: String = getString(R.string.load_fail)
        ToastUtil.showToast(this, failTips)
    }
    override fun onInfoListLoaded(response: Response<DiscoveryInformationListBean>) {
        mSmartRefreshLayout.finishRefresh()
        // Only code "0000" is handled as success. Other codes show the server message and leave
        // the list and pageNum unchanged.
        if ("0000" == response.code) {
            handleInformationListResponse(response)
        } else {
            ToastUtil.showToast(this, response.message)
        }
    }
    override fun onShareUrlLoaded(response: Response<ShareUrlBean>) {
        if ("0000" == response.code) {
            // The title and first cover image come from detailBean, the item tapped before the
            // request.
            ShareDialog.getInstance().showShareDialog(
                this@DiscoverySearchInformationActivity,
                response.data.url,
                detailBean?.contextTitle,
                getString(R.string.share_tips),
                detailBean?.coverImages?.get(0)
            )
        } else {
            ToastUtil.showMessage(this, response.message)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // ShareDialog is a single shared instance, so it is dismissed when this screen is
        // destroyed.
        ShareDialog.getInstance().dismiss()
    }
}
