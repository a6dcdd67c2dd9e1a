/*
 * Shows a search screen for sneaker series within one brand and opens the next appraisal step for
 * the series the user taps. launch packs the appraisal mode, type, brand, appraiser and anti-theft
 * state into intent extras, and getIntentData reads them back and works out whether the appraisal
 * is online. Each query sets searchContent, resets to page 1 and asks the presenter for 20
 * results. The presenter answers through onSeriesLoaded, and adaptSeriesData merges that page and
 * moves pageNum forward. A tapped series goes to the offline single-product screen or the online
 * publish screen, depending on the mode.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import lib.common.account.AuthManager
import com.selverex.base.bean.AntiTheftStateBean
import com.selverex.base.bean.AppraiserBean
import com.selverex.base.bean.BrandBean
import com.selverex.base.bean.PagerSneakerSeriesBean
import com.selverex.base.bean.SeriesBean
import app.appraisal.AppraisalMode
import app.appraisal.AppraisalType
import app.api.params.AppraiserSearchParams
import com.selverex.base.response.Response
import app.util.KeyboardUtils
import app.util.ToastUtil
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import app.adapter.SneakerSeriesAdapter as AppraisalSneakerSeriesAdapter
import app.presenter.AppraisalSneakerSeriesPresenter
import app.view.SneakerSeriesView as IAppraisalSneakerSeriesView
import app.search.view.BaseSearchActivity
import kotlinx.android.synthetic.main.comm_search_layout.*

class AppraisalSearchScreenSeriesActivity : BaseSearchActivity(), IAppraisalSneakerSeriesView {

    // These keys are shared by launch and getIntentData, so a key changed in one place must be
    // changed in the other.
    companion object InstanceLauncher {
        private const val BRAND_BEAN_EXTRA = "brandBean"
        private const val APPRAISAL_TYPE_EXTRA = "appraisalType"
        private const val APPRAISER_BEAN_EXTRA = "appraiserBean"
        private const val APPRAISAL_MODE_EXTRA = "appraisalMode"
        private var antiTheftStateExtraKey: String = "AntiTheftStateBean"

        /**
         * 跳转搜索货品系列
         */

        fun launch(context: Activity, antiTheftStateBean: AntiTheftStateBean?, appraisalMode: AppraisalMode, appraisalType: AppraisalType, brandBean: BrandBean, appraiserBean: AppraiserBean?, requestCode: Int?) {
            val intent = Intent(context, AppraisalSearchScreenSeriesActivity::class.java)
            intent.putExtra(antiTheftStateExtraKey, antiTheftStateBean)
            intent.putExtra(APPRAISAL_MODE_EXTRA, appraisalMode)
            intent.putExtra(APPRAISAL_TYPE_EXTRA, appraisalType)
            intent.putExtra(BRAND_BEAN_EXTRA, brandBean);
            intent.putExtra(APPRAISER_BEAN_EXTRA, appraiserBean)
            // With a null requestCode the screen is started without expecting a result; otherwise
            // the caller gets onActivityResult with that code.
            if (requestCode == null) context.startActivity(intent)
            else context.startActivityForResult(intent, requestCode)
        }
    }

    private var appraisalMode: AppraisalMode? = null
    private var appraisalType: AppraisalType? = null
    private var brandBean: BrandBean? = null
    private var appraiserBean: AppraiserBean? = null
    // Stays null when no appraiser was passed, and is then passed as null into the search params.
    private var appraiserUserId: String? = null
    // Set only by searchData, so a refresh or load-more before the first search would throw
    // UninitializedPropertyAccessException.
    private lateinit var searchContent: String
    // The next page to request; 1 also means the list is replaced instead of extended.
    private var pageNum = 1
    private val seriesBeans = ArrayList<SeriesBean>()
    private var adapter: AppraisalSneakerSeriesAdapter? = null
    private val presenter = AppraisalSneakerSeriesPresenter(this)
    private var brandId: Long = 0
    private var seriesId: Long = -1
    private var footView: View? = null
    private var isOnlineAppraise: Boolean = false
    private var antiTheftStateBean: AntiTheftStateBean? = null

    override fun setSearchHint(): String {
        // Search history is stored under this preference key before the hint is returned.
        setSharedPreferencesKey("OnlineSneakerSearchHistory")
        return this@AppraisalSearchScreenSeriesActivity.getString(R.string.brand_series_input_name)
    }

    override fun setIsSaveHistory(): Boolean = true

    override fun searchData(searchContent: String) {
        this.searchContent = searchContent
        refreshData()
        KeyboardUtils.hideKeyboard(this)
    }

    private fun initFooterView() {
        // Inflated once without a parent; adaptSeriesData attaches it only after the last page has
        // loaded.
        footView = LayoutInflater.from(this@AppraisalSearchScreenSeriesActivity).inflate(R.layout.layout_foot_add_more_goods_info, null)
        footView?.findViewById<TextView>(R.id.foot_add_goods_info_tv)?.setOnClickListener {
            onAddGoodsInfoClick()
        }
    }

    override fun getIntentData() {
        getIntentData(intent)
    }

    override fun initRecyclerView() {
        initFooterView()
        adapter = AppraisalSneakerSeriesAdapter(seriesBeans)
        mRecyclerView.layoutManager = LinearLayoutManager(this@AppraisalSearchScreenSeriesActivity)
        mRecyclerView.adapter = adapter
        // item的监听事件
        adapter?.setOnItemClickListener({ adapter, _, position ->
            val item = adapter.data[position] as SeriesBean
            onSeriesItemClick(item)
            KeyboardUtils.hideKeyboard(this@AppraisalSearchScreenSeriesActivity)
        })
        // Requests the page held in pageNum, which adaptSeriesData has already moved forward.
        adapter?.setOnLoadMoreListener({
            getSneakerSeriesList()
        }, mRecyclerView)
    }

    private fun getSneakerSeriesList() {
        // The `!!` throws if the brand extra had no id. The page size is fixed at 20, so with
        // pageNum 3 results 41 to 60 are asked for.
        val params = AppraiserSearchParams(AuthManager.getInstance().getUserSession(), appraiserUserId, brandBean?.id!!, searchContent, pageNum, 20, isOnlineAppraise)
        presenter.getShoesSeriesList(params)
    }

    override fun refreshData() {
        pageNum = 1
        getSneakerSeriesList()
    }

    override fun onSeriesLoaded(response: Response<PagerSneakerSeriesBean>) {
        // Runs on success and on failure, so the pull-to-refresh spinner always stops.
        mSmartRefreshLayout.finishRefresh()
        if ("0000" == response.code) {
            adaptSeriesData(response)
        } else {
            // pageNum is not increased on failure, so a retry asks for the same page. A failed
            // first page only shows the toast.
            if (pageNum > 1) adapter?.loadMoreFail()
            ToastUtil.showToast(this@AppraisalSearchScreenSeriesActivity, response.message)
        }
    }

    private fun onAddGoodsInfoClick() {
        AddGoodsInfoActivity.startWithBrand(this@AppraisalSearchScreenSeriesActivity, appraisalMode, appraisalType, brandBean, null)
    }

    private fun adaptSeriesData(response: Response<PagerSneakerSeriesBean>) {
        // Page 1 starts a new list, so results of an earlier query are dropped.
        if (pageNum == 1) {
            seriesBeans.clear()
        }

        seriesBeans.addAll(response.data.data)
        if (pageNum == 1) {
            // Later pages were already appended to the same list the adapter holds, so only page 1
            // needs setNewData.
            adapter?.setNewData(seriesBeans)
        }

        if (seriesBeans.isNotEmpty()) {
            // Removed first so the footer is never attached twice across pages.
            adapter?.removeFooterView(footView)
            mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)
            val currentPage = response.data.currentPage
            // For example, with pages = 3, replies for pages 1 and 2 raise pageNum to 2 and 3. The
            // reply for page 3 ends load-more and shows the footer.
            if (currentPage == response.data.pages) {
                adapter?.loadMoreEnd()
                adapter?.loadMoreEnd(true)
                adapter?.addFooterView(footView)
            } else {
                pageNum++
                adapter?.loadMoreComplete()
            }
        } else {
            // An empty result reuses the retry state, but its button opens the add-goods form
            // instead of reloading.
            mLoadLayout.setStatus(LoadLayout.STATUS_RETRY)
            mLoadLayout.setTipsContent(R.string.brand_series_search_not_goods_tips)
            mLoadLayout.setOperateText(R.string.add_goods_info_title)
            mLoadLayout.setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
                override fun onReloadClick() {
                    onAddGoodsInfoClick()
                }
            })
        }

        adapter?.notifyDataSetChanged()
    }

    private fun getIntentData(intent: Intent) {
        // The mode, type and brand casts are non-null and throw if an extra is missing. The
        // anti-theft state and appraiser may be absent.
        antiTheftStateBean = intent.getSerializableExtra(antiTheftStateExtraKey) as AntiTheftStateBean?
        appraisalMode = intent.getSerializableExtra(APPRAISAL_MODE_EXTRA) as AppraisalMode
        appraisalType = intent.getSerializableExtra(APPRAISAL_TYPE_EXTRA) as AppraisalType
        brandBean = intent.getSerializableExtra(BRAND_BEAN_EXTRA) as BrandBean
        appraiserBean = intent.getSerializableExtra(APPRAISER_BEAN_EXTRA) as AppraiserBean?
        if (appraiserBean != null) {
            appraiserUserId = appraiserBean?.userId
        }

        // Every mode except offline counts as online, and this flag is sent with each search.
        isOnlineAppraise = appraisalMode != AppraisalMode.APPRAISAL_MODE_OFFLINE
    }

    private fun onSeriesItemClick(item: SeriesBean) {
        if (appraisalMode === AppraisalMode.APPRAISAL_MODE_OFFLINE) {
            AppraisalSingleProductActivity.startWithSeries(this, appraisalMode, appraisalType, brandBean, item, null)
        } else {
            // Unlike the offline path, the online path also forwards the anti-theft state and the
            // appraiser.
            AppraisalOnlinePublishActivity.startWithSeries(this@AppraisalSearchScreenSeriesActivity, antiTheftStateBean, appraisalMode, appraisalType, brandBean, item, appraiserBean, null)
        }
    }
}
