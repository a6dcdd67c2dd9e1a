/*
 * Lets the user search car series for one brand and pick one. The screen is opened with a search
 * text and brand id, and results are fetched page by page through DiscoveryScreenPresenter.
 * Results come back through onSeriesListLoaded and are added to a list that the adapter also
 * holds. A refresh or a new search resets paging to page 1, and load-more asks for the next page.
 * Tapping a row returns that row's seriesId as the activity result.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.selverex.base.bean.DiscoveryBrandListBean
import com.selverex.base.bean.DiscoverySeriesBean
import com.selverex.base.bean.DiscoverySeriesListBean
import com.selverex.base.response.Response
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import app.adapter.SeriesAdapter as DiscoveryScreenSeriesAdapter
import app.presenter.DiscoveryScreenPresenter
import app.view.DiscoveryBrandSeriesCallback as IDiscoveryScreenGoodsView
import app.search.view.BaseSearchActivity
import lib.common.account.AuthManager
import app.api.params.ItemSearchParams
import app.util.KeyboardUtils
import app.util.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DiscoverySearchScreenSeriesActivity : BaseSearchActivity() , IDiscoveryScreenGoodsView{

    companion object {

        /**
         * A null requestCode starts the screen plainly, so no result comes back. Any other value
         * uses startActivityForResult, so the caller receives the picked seriesId.
         */
        fun start(context: Activity, searchContent: String, brandId: Long,  requestCode: Int?) {
            val intent = Intent(context, DiscoverySearchScreenSeriesActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_CONTENT, searchContent)
            intent.putExtra(EXTRA_BRAND_ID, brandId)
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }

        private const val EXTRA_SEARCH_CONTENT = "searchContent"
        private const val EXTRA_BRAND_ID = "brandId"
        private const val EXTRA_SERIES_ID = "seriesId"

    }

    /**
     * This must be set by getIntentData or searchData before getScreenSeries reads it, or the
     * lateinit access throws.
     */
    private lateinit var searchContent: String
    private var adapter: DiscoveryScreenSeriesAdapter? =null
    private var brandId: Long = 0
    /**
     * This is the next page to request. Only refreshData resets it to 1, and only a successful
     * page that is not the last moves it on.
     */
    private var pageNum = 1
    private var seriesId = -1L
    /**
     * The adapter holds this same instance, so it must be changed in place and never reassigned.
     */
    private val list = ArrayList<DiscoverySeriesBean>()
    private val presenter = DiscoveryScreenPresenter(this)

    /**
     * Each request asks for 20 rows of page pageNum for the current brand and search text.
     */
    private fun getScreenSeries() {
        val params = ItemSearchParams(
            AuthManager.getInstance().getToken(),brandId, searchContent, pageNum, 20
        )
        presenter.getDiscoveryScreenSeries(params)

    }

    private fun setRecyclerViewData(response: Response<DiscoverySeriesListBean>) {


        // A result for page 1 replaces the old rows, and any later page is added after them.
        if (pageNum == 1) {
            list.clear()
        }
        list.addAll(response.data.data)
        if (list.size > 0) {
            findViewById<LoadLayout>(R.id.mLoadLayout)!!.setStatus(LoadLayout.STATUS_HIDE)
            // With pages = 3, loading page 1 moves pageNum to 2 and load-more stays on. After page
            // 3 loads, 3 >= 3 ends load-more.
            if (pageNum >= response.data.pages) {
                adapter?.loadMoreEnd()
            } else {
                pageNum++
                adapter?.loadMoreComplete()
            }
        } else {
            findViewById<LoadLayout>(R.id.mLoadLayout)!!.setStatus(LoadLayout.STATUS_EMPTY)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun setSearchHint(): String {
        // Setting the history key here is a side effect that the base class relies on when it asks
        // for the hint.
        setSharedPreferencesKey("discoveryPictureScreenSeriesSearchHistory")
        return getString(R.string.search_goods_series)
    }

    override fun setIsSaveHistory(): Boolean {
        return true
    }

    override fun onBrandListLoaded(response: Response<DiscoveryBrandListBean>?) {

    }

    override fun searchData(searchContent: String) {
        this.searchContent = searchContent
        // A new search always starts again from page 1.
        refreshData()
        KeyboardUtils.hideKeyboard(this@DiscoverySearchScreenSeriesActivity)
    }

    override fun onSeriesListLoaded(response: Response<DiscoverySeriesListBean>) {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.finishRefresh()
        // Only a response with this exact code is treated as success. Any other code shows the
        // server's message.
        if ("0000" == response.code) {
            setRecyclerViewData(response)
        } else {
            // If pageNum is above 1, the first page has already loaded, so only the load-more
            // footer shows the failure and the list stays visible.
            if (pageNum > 1) {
                adapter?.loadMoreFail()
            } else {
                findViewById<LoadLayout>(R.id.mLoadLayout)!!.setStatus(LoadLayout.STATUS_EMPTY)
            }
            ToastUtil.showToast(this@DiscoverySearchScreenSeriesActivity, response.message)
        }
    }

    override fun getIntentData() {
        getIntentData(intent)
        setSearchContentText(searchContent)
    }

    override fun initRecyclerView() {
        adapter = DiscoveryScreenSeriesAdapter(list)
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = adapter
        // The picked seriesId is returned with RESULT_OK under the seriesId key, and the screen
        // closes at once.
        adapter?.setOnItemClickListener { adapter, view, position ->
            seriesId = (adapter.data[position] as DiscoverySeriesBean).seriesId
            val intent = Intent()
            intent.putExtra(EXTRA_SERIES_ID, seriesId)
            setResult(RESULT_OK, intent)
            finish()
        }
        // Load-more calls getScreenSeries with the current pageNum, which the last successful load
        // already moved forward.
        adapter?.setOnLoadMoreListener({ getScreenSeries() }, findViewById(R.id.mRecyclerView))
    }

    override fun refreshData() {
        pageNum = 1
        getScreenSeries()
    }

    private fun getIntentData(intent: Intent?) {
        searchContent = intent?.getStringExtra(EXTRA_SEARCH_CONTENT).toString()
        // If the brand extra is missing, brandId falls back to -1.
        brandId = intent?.getLongExtra(EXTRA_BRAND_ID,-1)!!
    }

}
