/*
 * Shows a paged, searchable list of sneaker or clothing products so the user can pick one for an
 * offline appraisal, or go to a screen to add product info if nothing fits. The appraisal type
 * from the launch intent decides everything: which request `getData` sends, which adapter and item
 * list back the RecyclerView, and which presenter callback fills them. Each search or refresh
 * resets `pageNum` to 1 and calls `getData`. The loaded callback then replaces or appends rows,
 * moves `pageNum` on, and sets the load-more state, the footer and the empty view. The base class
 * must call `getIntentData` before `initRecyclerView`, because the adapter chosen there depends on
 * `appraisalType`.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import lib.common.account.AuthManager
import com.selverex.base.bean.BrandBean
import com.selverex.base.bean.ClothesAttributeBean
import com.selverex.base.bean.ClothesBean
import com.selverex.base.bean.ClothesCategoryTypeBean
import com.selverex.base.bean.PagerClothesBean
import com.selverex.base.bean.PagerSneakerBean
import com.selverex.base.bean.SeriesBean
import com.selverex.base.bean.SneakerBean
import app.appraisal.AppraisalMode
import app.appraisal.AppraisalType
import app.api.params.AttributeSearchRequest
import app.api.params.SeriesSearchParams
import com.selverex.base.response.Response
import app.util.ToastUtil
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import app.adapter.ClothesProductAdapter as AppraisalSingleProClothesAdapter
import app.adapter.SneakerProductAdapter as AppraisalSingleProSneakersAdapter
import app.presenter.AppraisalSingleProductPresenter
import app.view.SneakerView as IAppraisalSingleProductView
import app.search.view.BaseSearchActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.comm_search_layout.*
import java.util.ArrayList

class AppraisalSearchOfflineClothesActivity : BaseSearchActivity(), IAppraisalSingleProductView {

    companion object {
        const val EXTRA_APPRAISAL_MODE = "appraisalMode"
        const val EXTRA_APPRAISAL_TYPE = "appraisalType"
        const val EXTRA_BRAND_BEAN = "brandBean"
        const val EXTRA_SERIES_ID = "seriesId"
        const val EXTRA_ATTRIBUTE_ID = "attributeId"
        const val EXTRA_TYPE_ID = "typeId"

        /**
         * Starts this screen with the given selections as serializable extras. A null
         * `requestCode` starts it plainly; any other value starts it for a result with that code.
         */
        fun launch(
                context: Activity, appraisalMode: AppraisalMode,
                appraisalType: AppraisalType,
                brandBean: BrandBean,
                attributeId: ClothesAttributeBean,
                categoryTypeBean: ClothesCategoryTypeBean,
                requestCode: Int?
        ) {
            val intent = Intent(context, AppraisalSearchOfflineClothesActivity::class.java)
            intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode)
            intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType)
            intent.putExtra(EXTRA_BRAND_BEAN, brandBean)
            intent.putExtra(EXTRA_ATTRIBUTE_ID, attributeId)
            intent.putExtra(EXTRA_TYPE_ID, categoryTypeBean)
            if (requestCode == null){
                context.startActivity(intent)
            }else{
                context.startActivityForResult(intent,requestCode)
            }
        }
    }

    /**
     * These are filled from the intent in `getIntentData`, and any of them is null when its extra
     * is absent.
     */
    private var appraisalMode: AppraisalMode? = null
    private var appraisalType: AppraisalType? = null
    private var brandBean: BrandBean? = null
    private var seriesBean: SeriesBean? = null
    private var attributeBean: ClothesAttributeBean? = null
    private var categoryTypeBean: ClothesCategoryTypeBean? = null
    /**
     * The current search term, sent with every page request; it stays null until the first search.
     */
    private var mSearchContent: String? = null

    private var singleProSneakersAdapter: AppraisalSingleProSneakersAdapter? = null
    private var singleProClothesAdapter: AppraisalSingleProClothesAdapter? = null
    private val presenter = AppraisalSingleProductPresenter(this)

    /**
     * The next page to request, counted from 1; it only moves forward after a successful non-empty
     * page that is not the last.
     */
    private var pageNum = 1

    /**
     * These lists are handed to the adapters, so the rows they show are exactly these lists; page
     * 1 clears them and later pages append.
     */
    private val shoeGoodsList: ArrayList<SneakerBean> = ArrayList()
    private val clothesGoodsList: ArrayList<ClothesBean> = ArrayList()

    /**
     * 请求商品列表数据
     */
    private fun getData() {
        // Sneakers are searched by series, and every other type by brand, attribute and category
        // type, 20 items per page. The `!!` calls need the matching ids, or they throw before the
        // request is sent.
        if (appraisalType === AppraisalType.APPRAISAL_TYPE_SNEAKER) {
            presenter.getShoeGoodsList(
                    SeriesSearchParams(
                            AuthManager.getInstance().getToken(),
                            seriesBean?.id!!,
                            mSearchContent,
                            pageNum,
                            20
                    )
            )
        } else {
            presenter.getClothesGoodsList(
                    AttributeSearchRequest(
                            AuthManager.getInstance().getToken(),
                            brandBean?.id!!,
                            attributeBean?.id!!,
                            categoryTypeBean?.id!!,
                            mSearchContent,
                            pageNum,
                            20
                    )
            )
        }
    }

    private var footView: View? = null

    /**
     * 初始化列表底部的添加商品信息视图
     */

    private fun initFootView() {
        // No parent is given, so the layout's root parameters are not applied; the view is
        // attached later as an adapter footer.
        footView = LayoutInflater.from(this).inflate(R.layout.layout_foot_add_more_goods_info, null)
        footView?.findViewById<TextView>(R.id.foot_add_goods_info_tv)?.setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                onAddGoodsInfoClick()
            }
        })
    }

    /**
     * 初始化列表、点击及加载更多
     */
    private fun initListContainer() {
        // Only one of the two adapters is created, chosen by `appraisalType`; the other stays
        // null, so the `?.` calls on it do nothing.
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        if (appraisalType === AppraisalType.APPRAISAL_TYPE_SNEAKER) {
            singleProSneakersAdapter =
                    AppraisalSingleProSneakersAdapter(shoeGoodsList)
            mRecyclerView.adapter = singleProSneakersAdapter
            singleProSneakersAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The clicked row is cast back to its bean and passed in the sneaker slot,
                    // with the clothes slot left null.
                    val bean = adapter?.data?.get(position) as SneakerBean
                    AppraisalOfflinePublishActivity.start(
                            this@AppraisalSearchOfflineClothesActivity, appraisalType,
                            brandBean, seriesBean, attributeBean, categoryTypeBean, bean, null, null
                    )
                }
            })
            // Load-more fetches `pageNum`, which the last successful callback has already moved to
            // the next page.
            singleProSneakersAdapter?.setOnLoadMoreListener(
                    object : BaseQuickAdapter.RequestLoadMoreListener {
                        override fun onLoadMoreRequested() {
                            getData()
                        }
                    },
                    mRecyclerView
            )
        } else {
            singleProClothesAdapter =
                    AppraisalSingleProClothesAdapter(clothesGoodsList)
            mRecyclerView.adapter = singleProClothesAdapter
            singleProClothesAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Same as the sneaker case, but the bean goes in the clothes slot instead.
                    val bean = adapter?.data?.get(position) as ClothesBean
                    AppraisalOfflinePublishActivity.start(
                            this@AppraisalSearchOfflineClothesActivity, appraisalType,
                            brandBean, seriesBean, attributeBean, categoryTypeBean, null, bean, null
                    )
                }
            })
            singleProClothesAdapter?.setOnLoadMoreListener(
                    object : BaseQuickAdapter.RequestLoadMoreListener {
                        override fun onLoadMoreRequested() {
                            getData()
                        }
                    },
                    mRecyclerView
            )
        }
        // On the empty-result view, the reload action opens the add-product screen and the operate
        // action repeats the search from page 1.
        mLoadLayout.setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
            override fun onReloadClick() {
                onAddGoodsInfoClick()
            }

            override fun onOperateClick() {
                refreshData()
            }
        })
    }

    /**
     * 跳转到添加商品信息页面
     */
    private fun onAddGoodsInfoClick() {
        AddGoodsInfoActivity.startWithBrand(this, appraisalMode, appraisalType, brandBean, null)
    }

    override fun setSearchHint(): String {
        return this@AppraisalSearchOfflineClothesActivity.getString(R.string.choose_real_appraisal_input_goods_name)
    }

    /**
     * The refresh spinner is stopped before the code is checked, so it also stops when the request
     * fails. A code other than "0000" only shows the server message, and `pageNum` and the list
     * stay as they were.
     */
    override fun onSneakersLoaded(response: Response<PagerSneakerBean>) {
        mSmartRefreshLayout.finishRefresh()
        if (response.code == "0000") {
            if (pageNum == 1) {
                shoeGoodsList.clear()
            }
            shoeGoodsList.addAll(response.data.data)
            // Page 1 rebinds the cleared and refilled list; later pages were appended in place,
            // and `notifyDataSetChanged` below redraws them.
            if (pageNum == 1) {
                singleProSneakersAdapter?.setNewData(shoeGoodsList)
            }
            if (shoeGoodsList.size > 0) {
                // The footer is removed first so that it is never attached twice across pages.
                singleProSneakersAdapter?.removeFooterView(footView)
                mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)
                // For example, with `pages` = 3, loading page 1 moves `pageNum` to 2 and page 2
                // moves it to 3. Page 3 then meets `3 >= 3`, so load-more ends and the add-product
                // footer appears below the last row.
                if (pageNum >= response.data.pages) {
                    singleProSneakersAdapter?.loadMoreEnd()
                    // The second call passes `true`, which hides the load-more end view instead of
                    // showing it.
                    singleProSneakersAdapter?.loadMoreEnd(true)
                    singleProSneakersAdapter?.addFooterView(footView)
                } else {
                    pageNum += 1
                    singleProSneakersAdapter?.loadMoreComplete()
                }
            } else {
                // No rows at all shows the retry view with a no-goods tip, and its button is
                // relabelled for adding product info.
                mLoadLayout.setStatus(LoadLayout.STATUS_RETRY)
                mLoadLayout.setTipsContent(R.string.brand_series_search_not_goods_tips)
                mLoadLayout.setOperateText((R.string.add_goods_info_title))
            }
            singleProSneakersAdapter?.notifyDataSetChanged()
        } else {
            ToastUtil.showToast(this@AppraisalSearchOfflineClothesActivity, response.message)
        }
    }

    /**
     * This follows the sneaker flow, with one difference: the add-product footer is attached after
     * every non-empty page, not only after the last.
     */
    override fun onClothesLoaded(response: Response<PagerClothesBean>) {
        mSmartRefreshLayout.finishRefresh()
        if (response.code == "0000") {
            if (pageNum == 1) { //如果第一次加载
                clothesGoodsList.clear()
            }
            clothesGoodsList.addAll(response.data.data)
            if (pageNum == 1) {
                singleProClothesAdapter?.setNewData(clothesGoodsList) //直接设置新的
            }
            if (clothesGoodsList.size > 0) {
                singleProClothesAdapter?.removeFooterView(footView)
                mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)
                if (pageNum >= response.data.pages) {
                    singleProClothesAdapter?.loadMoreEnd()
                    singleProClothesAdapter?.loadMoreEnd(true)
                } else {
                    // With more pages left, the counter moves on before `loadMoreComplete`, so the
                    // next load-more request fetches the following page.
                    pageNum += 1
                    singleProClothesAdapter?.loadMoreComplete()
                }
                singleProClothesAdapter?.addFooterView(footView)
            } else {
                mLoadLayout.setStatus(LoadLayout.STATUS_RETRY)
                mLoadLayout.setTipsContent(R.string.brand_series_search_not_goods_tips)
                mLoadLayout.setOperateText((R.string.add_goods_info_title))
                // This replaces the listener set in `initListContainer` with one that overrides
                // only the reload action.
                mLoadLayout.setOnOperateClickListener(object :
                        LoadLayout.OnOperateClickListener {
                    override fun onReloadClick() {
                        onAddGoodsInfoClick()
                    }
                })
            }
            singleProClothesAdapter?.notifyDataSetChanged()
        } else {
            ToastUtil.showToast(this@AppraisalSearchOfflineClothesActivity, response.message)
        }
    }

    /**
     * A new search always restarts from page 1, so the old results are cleared when the first page
     * returns.
     */
    override fun searchData(searchContent: String) {
        mSearchContent = searchContent
        refreshData()
    }

    override fun getIntentData() {
        // Each extra is cast to a nullable type, so a missing key gives null, while a value of
        // another type throws a `ClassCastException`.
        appraisalMode = intent.getSerializableExtra(EXTRA_APPRAISAL_MODE) as AppraisalMode?
        appraisalType = intent.getSerializableExtra(EXTRA_APPRAISAL_TYPE) as AppraisalType?
        brandBean = intent.getSerializableExtra(EXTRA_BRAND_BEAN) as BrandBean?
        seriesBean = intent.getSerializableExtra(EXTRA_SERIES_ID) as SeriesBean?
        attributeBean = intent.getSerializableExtra(EXTRA_ATTRIBUTE_ID) as ClothesAttributeBean?
        categoryTypeBean = intent.getSerializableExtra(EXTRA_TYPE_ID) as ClothesCategoryTypeBean?
    }

    /**
     * Returns false for the base search screen's history option.
     */
    override fun setIsSaveHistory(): Boolean {
        return false
    }

    /**
     * The list is set up before the footer is inflated. This is safe because `footView` is only
     * read in the loaded callbacks, which run after a request returns.
     */
    override fun initRecyclerView() {
        initListContainer()
        initFootView()
    }

    /**
     * This resets paging and then reloads. It is reached from a search, from the empty view's
     * operate action, and from the base class.
     */
    override fun refreshData() {
        pageNum = 1
        getData()
    }
}
