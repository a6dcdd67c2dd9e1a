/*
 * Runs a paged sneaker search for the offline appraisal flow on top of the base search screen.
 * Each query, with the account token and a page number, goes to a presenter, which calls back into
 * onSneakersLoaded to fill the shared list. A new search resets to page one; the load-more
 * listener then asks for the next page until the reported page count is reached. Tapping a result
 * opens the publish screen with that sneaker, and both the empty state and the end-of-list footer
 * lead to adding goods info.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import lib.common.account.AuthManager
import com.selverex.base.bean.PagerClothesBean
import com.selverex.base.bean.PagerSneakerBean
import com.selverex.base.bean.SneakerBean
import app.appraisal.AppraisalMode
import app.appraisal.AppraisalType
import app.api.params.SeriesSearchParams
import com.selverex.base.response.Response
import app.util.ToastUtil
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import app.adapter.SneakerGoodsAdapter as AppraisalOfflineSneakerGoodAdapter
import app.presenter.AppraisalSingleProductPresenter
import app.view.SneakerView as IAppraisalSingleProductView
import app.search.view.BaseSearchActivity
import kotlinx.android.synthetic.main.comm_search_layout.*

/**
 * 鉴定线下搜索球鞋
 */
class AppraisalSearchOfflineSneakerActivity : BaseSearchActivity(), IAppraisalSingleProductView {
    // Filled by getIntentData from the extras written in start; the mode is only forwarded to
    // AddGoodsInfoActivity, while the type goes to both target screens.
    private var appraisalMode: AppraisalMode? = null
    private var appraisalType: AppraisalType? = null

    private var sneakerGoodAdapter: AppraisalOfflineSneakerGoodAdapter? = null
    // The page the next getData call will request: reset to 1 by refreshData and advanced only
    // after a loaded page that is not the last.
    private var pageNum = 1
    private var mSearchContent: String? = null
    private var footView: View? = null

    companion object {
        const val APPRAISAL_MODE_KEY = "appraisalMode"
        const val APPRAISAL_TYPE_KEY = "appraisalType"

        /**
         * With a null requestCode the screen is started plainly; otherwise it is started for a
         * result, so the caller can receive one under that code.
         */
        fun start(context: Activity, appraisalMode: AppraisalMode, appraisalType: AppraisalType?, requestCode: Int?) {
            val intent = Intent(context, AppraisalSearchOfflineSneakerActivity::class.java)
            intent.putExtra(APPRAISAL_MODE_KEY, appraisalMode)
            intent.putExtra(APPRAISAL_TYPE_KEY, appraisalType)

            if (requestCode == null)
                context.startActivity(intent)
            else
                context.startActivityForResult(intent, requestCode)
        }
    }

    override fun setSearchHint(): String {
        // Also sets the preferences key under which search history is kept, which applies because
        // setIsSaveHistory returns true.
        setSharedPreferencesKey("OfflineSneakerSearchHistory")
        return getString(R.string.choose_real_appraisal_input_goods_name_or_number)
    }

    override fun getIntentData() {
        appraisalMode = intent.getSerializableExtra(APPRAISAL_MODE_KEY) as AppraisalMode
        appraisalType = intent.getSerializableExtra(APPRAISAL_TYPE_KEY) as AppraisalType
    }

    override fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        sneakerGoodAdapter = AppraisalOfflineSneakerGoodAdapter(list)
        mRecyclerView.adapter = sneakerGoodAdapter
        // The adapter was built on list, so position indexes the same sneakers that
        // onSneakersLoaded stored.
        sneakerGoodAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val sneakerBean = adapter.data[position] as SneakerBean
            AppraisalOfflinePublishActivity.start(this, appraisalType, null, null, null, null, sneakerBean, null, null)
        }
        // Load-more reuses getData with pageNum, which the previous successful load has already
        // advanced.
        sneakerGoodAdapter?.setOnLoadMoreListener({ getData() }, mRecyclerView)

        //初始化footView
        initFootView()
    }

    override fun refreshData() {
        pageNum = 1
        getData()
    }

    override fun setIsSaveHistory(): Boolean {
        return true
    }

    override fun searchData(searchContent: String) {
        mSearchContent = searchContent
        refreshData()
    }

    override fun onSneakersLoaded(response: Response<PagerSneakerBean>) {
        mSmartRefreshLayout.finishRefresh()
        // Only this code counts as success; any other code just shows the server message and
        // leaves the list and pageNum unchanged.
        if ("0000" == response.code) {
            if (pageNum == 1) {
                list.clear()
            }
            list.addAll(response.data.data)
            // Page one rebinds the adapter to list; later pages only append and rely on
            // notifyDataSetChanged.
            if (pageNum == 1) sneakerGoodAdapter?.setNewData(list)

            if (list.size > 0) {
                // Removed before any re-add so the footer never appears twice across loads.
                sneakerGoodAdapter?.removeFooterView(footView)

                mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)

                //总页数 <= 当前页数
                if (pageNum >= response.data.pages) {
                    //关闭自动加载更多
                    sneakerGoodAdapter?.loadMoreEnd()
                    sneakerGoodAdapter?.loadMoreEnd(true)
                    sneakerGoodAdapter?.addFooterView(footView)
                } else {
                    pageNum++
                    sneakerGoodAdapter?.loadMoreComplete()
                }
            } else {
                //当列表没有数据时, 显示loadLayout
                mLoadLayout.setStatus(LoadLayout.STATUS_RETRY)
                // The retry button here is relabelled and redirected to adding goods info instead
                // of reloading.
                mLoadLayout.setTipsContent(R.string.brand_series_search_not_goods_tips)
                mLoadLayout.setOperateText(R.string.add_goods_info_title)
                mLoadLayout.setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
                    override fun onReloadClick() {
                        onAddGoodsInfoClick()
                    }
                })
            }
            sneakerGoodAdapter?.notifyDataSetChanged()
        } else {
            ToastUtil.show(this, response.message)
        }
    }

    override fun onClothesLoaded(response: Response<PagerClothesBean>) {}

    // The presenter holds this view and reports results through onSneakersLoaded.
    private val presenter = AppraisalSingleProductPresenter(this)
    private val list = ArrayList<SneakerBean>()
    private fun getData() {
        val authManager = AuthManager.getInstance()
        val s = authManager.token
        // Requests pages of 20 items for the current query, authenticated with the stored token.
        val params = SeriesSearchParams(s, mSearchContent, pageNum, 20)
        presenter.getShoeGoodsList(params)
    }

    private fun initFootView() {
        // Inflated once in initRecyclerView and then reused by the load callback.
        footView = LayoutInflater.from(this).inflate(R.layout.layout_foot_add_more_goods_info, null)

        footView?.findViewById<TextView>(R.id.foot_add_goods_info_tv)?.setOnClickListener { onAddGoodsInfoClick() }
    }

    private fun onAddGoodsInfoClick() {
        AddGoodsInfoActivity.start(this, appraisalMode, appraisalType, null)
    }

}
