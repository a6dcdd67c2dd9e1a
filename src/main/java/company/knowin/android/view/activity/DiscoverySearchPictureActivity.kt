/*
 * Shows a two-column grid of goods matching a search term, optionally narrowed by brand and series
 * ids carried in the launching Intent. The search text and filters come from Intent extras or from
 * searchData, and refreshData resets to page 1 before asking the presenter for a page of 20 items.
 * The presenter answers through onScreenGoodsLoaded, which either merges the page into the list
 * shared with the adapter or shows an empty or failure state. The adapter's load-more callback
 * fetches the next page, and pageNum moves forward only after a successful page that is not the
 * last. searchContent must be assigned before any request is made.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.selverex.base.bean.DiscoveryScreenGoodsBean
import com.selverex.base.bean.DiscoveryScreenGoodsListBean
import com.selverex.base.response.Response
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import lib.common.account.AuthManager
import app.api.params.ItemSearchParams
import app.util.KeyboardUtils
import app.util.ToastUtil
import app.adapter.GenuinePictureAdapter as GenuinePictrueGalleryListAdapter
import app.presenter.DiscoveryGenuinePictureGalleryPresenter
import app.view.DiscoveryScreenView as IDiscoveryGenuinePictureGalleryView
import app.search.view.BaseSearchActivity
import com.selverex.base.bean.DiscoveryDetailImgBean
import kotlinx.android.synthetic.main.comm_search_layout.*

class DiscoverySearchPictureActivity : BaseSearchActivity(), IDiscoveryGenuinePictureGalleryView {

    private val presenter = DiscoveryGenuinePictureGalleryPresenter(this)

    private var pageNum = 1

    private var adapter: GenuinePictrueGalleryListAdapter? = null

    // The adapter is built on this same list, so pages are added to it in place and then published
    // with notifyDataSetChanged.
    private val list = ArrayList<DiscoveryScreenGoodsBean>()

    // getGoodsList throws UninitializedPropertyAccessException if it runs before getIntentData or
    // searchData assigns this.
    private lateinit var searchContent: String

    // Stays -1 when the Intent has no such extra, matching the default in getIntentData.
    private var brandId: Long = -1L

    private var seriesId: Long = -1L


    override fun setSearchHint(): String {
        // Setting the history key is a side effect of asking for the hint.
        setSharedPreferencesKey("discoveryPictureSearchHistory")
        return getString(R.string.discovery_genuine_picture_gallery_hint)
    }

    private fun getGoodsList() {
        // The token is read again on every request, and the page size is fixed at 20.
        val itemSearchParams = ItemSearchParams(AuthManager.getInstance().getToken(), brandId, seriesId, searchContent, pageNum, 20)
        presenter.getDiscoveryScreenGoodsList(itemSearchParams)
    }


    override fun onDetailImgsLoaded(response: Response<List<DiscoveryDetailImgBean>>) {}

    override fun onScreenGoodsLoaded(response: Response<DiscoveryScreenGoodsListBean>) {
        mSmartRefreshLayout.finishRefresh()
        if ("0000" == response.code) {
            setRecyclerViewData(response)
        } else {
            // When a later page fails, the items already loaded stay and only load-more shows
            // failure; when page 1 fails, the empty state is shown.
            if (pageNum > 1) adapter?.loadMoreFail() else mLoadLayout.setStatus(LoadLayout.STATUS_EMPTY)
            ToastUtil.show(this, response.message)
        }
    }

    private fun setRecyclerViewData(response: Response<DiscoveryScreenGoodsListBean>) {
        // Page 1 means a fresh search, so earlier results are dropped.
        if (pageNum == 1) {
            list.clear()
        }
        list.addAll(response.data.data)
        if (list.size > 0) {
            mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)
            // With pages = 3 and pageNum = 2, pageNum becomes 3 and the next load-more fetches
            // page 3; after that, 3 >= 3 ends paging.
            if (pageNum >= response.data.pages) {
                adapter?.loadMoreEnd()
            } else {
                pageNum++
                adapter?.loadMoreComplete()
            }
        } else {
            mLoadLayout.setStatus(LoadLayout.STATUS_EMPTY)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun searchData(searchContent: String) {
        this.searchContent = searchContent
        refreshData()
        KeyboardUtils.hideKeyboard(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getIntentData(intent)
        // The shown text is updated, but no refreshData call is made here, so the grid is not
        // reloaded by this method.
        search_content_tv.text = searchContent
    }

    override fun setIsSaveHistory() = true

    override fun getIntentData() {
        getIntentData(this.intent)
    }

    override fun initRecyclerView() {
        adapter = GenuinePictrueGalleryListAdapter(list)
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        mRecyclerView.adapter = adapter
        // getGoodsList uses whatever pageNum setRecyclerViewData has already advanced to.
        adapter?.setOnLoadMoreListener({ getGoodsList() }, mRecyclerView)
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            DiscoveryGoodsDetailActivity.launch(this@DiscoverySearchPictureActivity, (quickAdapter?.data?.get(position) as DiscoveryScreenGoodsBean).itemId, null)
        }
        mLoadLayout.setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
            // Retrying from the load layout starts again at page 1.
            override fun onOperateClick() = refreshData()
        })
        mLoadLayout.setEmptyResId(R.string.no_search_data)
    }


    override fun refreshData() {
        pageNum = 1
        getGoodsList()
    }

    private fun getIntentData(intent: Intent?) {
        intent?.let {
            // The !! throws if the extra is missing; start always puts it.
            searchContent = it.getStringExtra(EXTRA_SEARCH_CONTENT)!!
            seriesId = it.getLongExtra(EXTRA_SERIES_ID, -1)
            brandId = it.getLongExtra(EXTRA_BRAND_ID, -1)
        }
    }

    companion object {

        private const val EXTRA_SEARCH_CONTENT = "searchContent"

        private const val EXTRA_SERIES_ID = "seriesId"

        private const val EXTRA_BRAND_ID = "brandId"

        fun start(context: Activity, searchContent: String, brandId: Long, seriesId: Long, requestCode: Int?) {
            val intent = Intent(context, DiscoverySearchPictureActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_CONTENT, searchContent)
            intent.putExtra(EXTRA_SERIES_ID, seriesId)
            intent.putExtra(EXTRA_BRAND_ID, brandId)
            // A null requestCode gives a plain start, and any other value starts the activity for
            // a result.
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }
}
