/*
 * Builds a discovery screen from several presenter requests: a banner carousel with a blurred
 * backdrop, a paged information list with pull-to-refresh and load-more, a sale calendar tile with
 * a daily red dot, and click targets that start other activities. onViewCreated calls initData,
 * which sizes the views, binds listeners and fires the first requests. The presenter answers
 * through the DiscoveryView overrides, which fill the shared state (bannerBeans, informationList,
 * hotList, page) and update the views. page is shared by loadInformationList and onInfoListLoaded.
 * Refresh resets it to 1, and it grows only after a successful response that is not the last page.
 * Whether today's dot was already read is kept in preferences as a JSON map keyed by today's
 * formatted date.
 */
package app.appraisal.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.adapter.DiscoveryHotAdapter
import app.adapter.DiscoveryInformationAdapter2
import app.api.params.BaseParams
import app.api.params.ContentTypeParams
import app.api.params.KeywordPageParams
import app.api.params.QuantityParams
import lib.common.account.AuthManager
import app.base.BaseFragment
import app.login.ImageParamsUtil
import app.login.RoundCornerUtils
import app.login.ShareDialog
import app.presenter.DiscoveryPresenter
import app.util.DateUtils
import app.util.ScreenUtil
import app.util.SpUtils
import app.util.ToastUtil
import app.view.DiscoveryView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.selverex.base.bean.DiscoveryInformationBean
import com.selverex.base.bean.DiscoveryInformationListBean
import com.selverex.base.bean.DiscoveryInformationRecommentBean
import com.selverex.base.bean.DiscoverySaleRecommendBean
import com.selverex.base.bean.HaveSaleInfoBean
import com.selverex.base.bean.ShareUrlBean
import com.selverex.base.response.Response
import com.selverex.base.widget.CustomDot
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import company.knowin.android.view.activity.DiscoveryGenuinePictureGalleryActivity
import company.knowin.android.view.activity.DiscoverySaleCalendarActivity
import company.knowin.android.view.activity.DiscoverySearchInformationActivity
import company.knowin.android.view.activity.InformationDetailH5Activity
import company.knowin.android.view.activity.SincerityStoreActivity
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Acts as the presenter's view, receiving every load result through the override methods below,
 * and as the refresh layout's listener for pull-down and pull-up gestures.
 */
class DiscoveryFragment2 : BaseFragment(), DiscoveryView, OnRefreshLoadMoreListener {


    private var param1: String? = null
    private var param2: String? = null


    private var informationAdapter: DiscoveryInformationAdapter2? = null
    /**
     * The adapter holds this same list object, so rows change by mutating it in place and then
     * calling notifyDataSetChanged, never by assigning a new list.
     */
    private val informationList = ArrayList<DiscoveryInformationBean>()
    private var hotAdapter: DiscoveryHotAdapter? = null
    private val hotList = ArrayList<DiscoveryInformationRecommentBean>()
    /**
     * The presenter is built with this fragment as its view, so each load call made here comes
     * back through one of the override callbacks.
     */
    private val presenter = DiscoveryPresenter(this)
    /**
     * Stays null until the first successful type-1 recommend response arrives, and each later
     * type-1 response replaces it as a whole; updateBannerText and initBannerView dereference it
     * with !!.
     */
    private var bannerBeans: List<DiscoveryInformationRecommentBean>? = null
    /**
     * Holds the number of the next list page to request, starting at 1. onInfoListLoaded clears
     * the list when it is 1 and appends otherwise.
     */
    private var page = 1
    private var detailBean: DiscoveryInformationBean? = null
    private var currBannerPosition = 0
    private var headView: View? = null

    // 在根布局中查找子控件
    private fun <T : View> findViewById(id: Int): T = view!!.findViewById(id)!!

      /**
       * Copies the two strings out only when a bundle is given, so a null bundle leaves the
       * previous values in place.
       */
      override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args != null) {
            param1 = args.getString(ARG_PARAM1)
            param2 = args.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_find_two, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs here rather than in onCreateView because the private findViewById helper goes
        // through view!!, which is only set once onCreateView has returned.
        initData()
    }

    private fun initData() {
        // Views are sized and the list adapter is attached before any request is sent, so every
        // callback finds the views it updates.
        initRecyclerView()
        bindClickListeners()
        loadInformationList()
        loadBannerData()
        loadLatestSale()
    }

    /**
     * Shared by pull-to-refresh and the error-state retry. Setting page back to 1 makes the next
     * list response replace the rows instead of appending to them, and the banner, hot list, today
     * flag and latest sale are fetched again with it.
     */
    private fun resetAndReload() {
        page = 1      // 回到第一页
        loadBannerData()
        loadInformationList()
        loadLatestSale()
    }

    /**
     * 绑定所有UI监听
     */
    private fun bindClickListeners() {
        // 下拉/上拉监听
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        smartRefreshLayout?.setOnRefreshLoadMoreListener(this)

        findViewById<LinearLayout>(R.id.banner_detail_ll).setOnClickListener {
            // currBannerPosition is written only by onPageSelected, so it stays 0 until the user
            // or auto-play changes page. This click opens nothing if bannerBeans is still null or
            // was replaced by a shorter list.
            bannerBeans?.getOrNull(currBannerPosition)?.let { InformationDetailH5Activity.openInformationDetail(safeActivity, it.contextId, null) }
        }
        // A tap marks today as read, but only while the dot is showing. It stores a one-entry map,
        // so any entry for an earlier day is overwritten. onSaleInfoLoaded checks that map to keep
        // the dot hidden for the rest of the day.
        findViewById<SimpleDraweeView>(R.id.sdv_calendar_image).setOnClickListener {
            val findViewById = findViewById<CustomDot>(R.id.today_have_sale_info_dot)
            if (findViewById.visibility == View.VISIBLE) {
                val map = HashMap<String, String>()
                map[DateUtils.formatDate(System.currentTimeMillis())] = "isReadSaleInfo"
                SpUtils.putPreference(context!!, "isReadSaleInfoData", JSON.toJSONString(map))
            }
            findViewById<CustomDot>(R.id.today_have_sale_info_dot).visibility = View.GONE
            DiscoverySaleCalendarActivity.start(safeActivity, null)
        }
        findViewById<LinearLayout>(R.id.ll_real_gallery).setOnClickListener {
            DiscoveryGenuinePictureGalleryActivity.launch(safeActivity, null)
        }
        findViewById<TextView>(R.id.search_information_tv).setOnClickListener {
            DiscoverySearchInformationActivity.start(safeActivity, null)
        }
        findViewById<LinearLayout>(R.id.ll_honest_businessman).setOnClickListener {
            SincerityStoreActivity.start(safeActivity, null)
        }
    }

    /**
     * 初始化资讯列表 RecyclerView 与 Banner 高度
     */
    private fun initRecyclerView() {
        // 调整模糊背景图的高度（屏幕宽度的 50%）
        val ivBannerVagueBg = findViewById<RoundedImageView>(R.id.iv_banner_vague_bg)
        // Sets the height to half the screen width, so a 1080 px wide screen gives 540. The cast
        // requires the parent to be a FrameLayout and throws otherwise; the same holds for the two
        // blocks below.
        ivBannerVagueBg.layoutParams = (ivBannerVagueBg.layoutParams as FrameLayout.LayoutParams).apply {
            height = (ScreenUtil.getScreenWidth(safeActivity) * 0.5).toInt()
        }

        // 调整 Banner 细节容器的高度
        findViewById<LinearLayout>(R.id.banner_detail_ll).apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                height = (ScreenUtil.getScreenWidth(safeActivity) * 0.5).toInt()
            }
        }

        // 调整 Banner 相关View的高度
        findViewById<BGABanner>(R.id.banner_discovery).apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                height = (ScreenUtil.getScreenWidth(safeActivity) * 0.5).toInt()
            }
        }

        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(safeActivity)
            informationAdapter = DiscoveryInformationAdapter2(informationList)
            adapter = informationAdapter
            // Reads the tapped bean from the adapter's own data at the clicked position and casts
            // it, then opens its detail page by contextId.
            informationAdapter!!.setOnItemClickListener { adapter, view, position ->
                    InformationDetailH5Activity.openInformationDetail(safeActivity, (adapter.data[position] as DiscoveryInformationBean).contextId, null)
                }
        }
    }

    // 更新当前选中 banner 的标题/描述/背景图
    private fun updateBannerText(position: Int) {
        // Requires bannerBeans to be non-null and position to be within its bounds. Called for the
        // first item on load and then on every page change.
        findViewById<TextView>(R.id.banner_tv).text = bannerBeans!![position].contextTitle
        findViewById<TextView>(R.id.banner_detail_tv).text = bannerBeans!![position].recommendAlert

        // 拿到下一张图的url
        val nextUrl = if (position == bannerBeans!!.size - 1) {
            bannerBeans!![0].recommendImage
        } else {
            bannerBeans!![position + 1].recommendImage
        }
        // Glide.with(this) ties the request to this fragment's lifecycle. The image is blurred
        // with radius 30 before it goes into the backdrop view.
        Glide.with(this).load(nextUrl)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(30)))
            .into(findViewById<RoundedImageView>(R.id.iv_banner_vague_bg))
    }

    /**
     * 初始化 Banner 轮播
     */
    private fun initBannerView() {
        // Requires bannerBeans to be non-null. It runs again after every non-empty type-1
        // response, so the adapter and page listener are set anew on each refresh.
        val bgaBanner = findViewById<BGABanner>(R.id.banner_discovery)
        bgaBanner.apply {
            setAdapter(object :BGABanner.Adapter<ImageView,DiscoveryInformationRecommentBean>{
                override fun fillBannerItem(
                    bgaBanner: BGABanner?,
                    itemView: ImageView,
                    model: DiscoveryInformationRecommentBean?,
                    position: Int
                ) {
                    Glide.with(safeActivity)
                        .load(model?.recommendImage)
                        .apply(
                            RequestOptions()
                                .placeholder(R.mipmap.ic_appraisal_placeholder)
                                .error(R.mipmap.ic_appraisal_placeholder)
                        )
                        .into(itemView)
                    // The click looks up bannerBeans at click time by the bound position, not the
                    // model passed in, so it follows whatever list is current when the tap
                    // happens.
                    itemView.setOnClickListener {
                        bannerBeans?.get(position)?.contextId?.let { it1 -> InformationDetailH5Activity.
                        openInformationDetail(safeActivity, it1, null) }
                    }
                }

            })
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Storing the position is what lets the detail container click open the item
                    // now on screen.
                    currBannerPosition = position
                    updateBannerText(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            // Auto-play is turned off when there is only one item and turned on for any larger
            // count.
            if (bannerBeans!!.size == 1) bgaBanner.setAutoPlayAble(false)
            else bgaBanner.setAutoPlayAble(true)
            val views =   listOf("",  "",  "")
            bgaBanner.setData(bannerBeans, views)
        }

        // 给外层容器设定圆角裁剪
        RoundCornerUtils.setClipViewCornerRadius(bgaBanner, 20)
    }

    /**
     * 加载推荐列表数据
     */
    private fun loadRecommendList(type: Int) {
        // The type goes into the request parameters and is also passed separately, so
        // onInfoRecommendLoaded can tell which request a response answers.
        presenter.loadRecommendList(QuantityParams(type, 2), type)
    }

    override fun onInfoRecommendLoaded(
        response: Response<List<DiscoveryInformationRecommentBean>>,
        type: Int
    ) {
        // "0000" is the only code handled as success, and any other code just shows the server
        // message.
        if (response.code == "0000") {
            // Type 1 fills the banner, and every other type fills the hot list.
            when (type) {
                1 -> {
                    bannerBeans = response.data

                    // An empty list leaves the carousel and its texts as they were, even though
                    // bannerBeans now holds the empty list.
                    if (bannerBeans?.isNotEmpty()!!) {
                        // 初次加载先显示第一个
                        updateBannerText(0)
                        initBannerView()
                    }
                }

                else -> {
                    hotList.clear()
                    hotList.addAll(response.data)
                    hotAdapter?.notifyDataSetChanged()
                }
            }
        } else {
            ToastUtil.showToast(safeActivity, response.message)
        }
    }

    /**
     * Stops the refresh spinner, switches the load layout to its error state and shows a toast.
     * The retry button on that state re-runs the full reload from page 1.
     */
    override fun showError(e: Throwable) {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        findViewById<LoadLayout>(R.id.mLoadLayout).run {
            // 2：加载失败
            setStatus(LoadLayout.STATUS_ERROR)
            setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
                override fun onOperateClick() {
                    resetAndReload()
                }
            })
        }
        ToastUtil.showToast(activity, getString(R.string.load_fail))
    }

    /**
     * 加载分享地址
     *
     * @param contentId 内容id
     */
    private fun loadShareUrl(contentId: Long) {
        // Sends the current token, the constant 2 and the content id. The answer arrives in
        // onShareUrlLoaded.
        presenter.getShareUrlBean(
            ContentTypeParams(
                AuthManager.getInstance().token, 2,
                contentId
            )
        )
    }

    /**
     * On success it opens the share dialog with the returned URL, using detailBean's title as both
     * the title and the text and its first cover image as the picture.
     */
    override fun onShareUrlLoaded(response: Response<ShareUrlBean>) {
        if (response.code == "0000") {
            ShareDialog.getInstance().showShareDialog(
                safeActivity, response.data.url,
                detailBean!!.contextTitle, detailBean!!.contextTitle, detailBean?.coverImages?.get(0)
            )
        } else {
            ToastUtil.showToast(safeActivity, response.message)
        }
    }

    /**
     * 加载发现列表数据
     */
    private fun loadInformationList() {
        // 通过 AuthManager 获取token
        val token = AuthManager.getInstance().token
        // Requests the page held in page, with 10 rows per page and no keyword.
        presenter.loadDiscoveryInformationList(
            KeywordPageParams(token, null, page, 10)
        )
    }

 /**
     * 加载UI展示各个banner、数据等
     */
    private fun loadBannerData() {
        // Type 1 feeds the banner and type 2 the hot list, and the today sale flag is checked at
        // the same time.
        loadRecommendList(1)
        loadRecommendList(2)
        loadTodaySaleStatus()
    }

          /** 拉取最新拍卖会信息 */
    private fun loadLatestSale() {
        presenter.loadLatestSale()
    }

    private fun loadTodaySaleStatus() {
        presenter.checkSaleRemind(BaseParams())
    }

    /**
     * Accepts a null response or missing fields, showing "-" for the month and day and passing a
     * null cover into the image helper.
     */
    override fun onSaleRecommendLoaded(response: Response<DiscoverySaleRecommendBean>?) {
        val bean = response?.data
        // 月份
        findViewById<TextView>(R.id.tv_find_sale_month).text =
            (bean?.month ?: "-").toString()
        // 日期
        findViewById<TextView>(R.id.tv_find_sale_day).text =
            (bean?.dayOfMonth ?: "-").toString()
        // 封面图
        findViewById<SimpleDraweeView>(R.id.sdv_calendar_image).setImageURI(
            ImageParamsUtil.getImageSlimLabel(safeActivity, bean?.coverImage)
        )
    }

    override fun onInfoListLoaded(response: Response<DiscoveryInformationListBean>) {
        // Both the refresh and the load-more indicators are finished before the code is checked,
        // so neither one stays spinning after a failed response.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        if (response.code == "0000") {
            // A page-1 response replaces the rows, and any later page is appended after them.
            if (page == 1) informationList.clear()
            for (bean in response.data.data) {
                when {
                    bean.contextType == contextTypeImage -> {
                        // Image items with more than one cover use item type MORE, and image
                        // items with one cover use SINGLE. Video items use VIDEO. Other types keep
                        // whatever itemType the bean already carries.
                        if (bean.coverImages.size > 1) bean.itemType = DiscoveryInformationAdapter2.ITEM_TYPE_MORE else bean.itemType = DiscoveryInformationAdapter2.ITEM_TYPE_SINGLE
                    }
                    bean.contextType == contextTypeVideo -> {
                        bean.itemType = DiscoveryInformationAdapter2.ITEM_TYPE_VIDEO
                    }
                }
                informationList.add(bean)
            }
            // With pages = 3, loading page 1 moves page to 2. Once page 3 arrives, page stays at 3
            // and load-more is closed with no more data.
            if (page >= response.data.pages) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            } else {
                page++
            }
            // One full refresh covers both a replaced list and an appended one.
            informationAdapter?.notifyDataSetChanged()

            // 1：加载成功，3：无数据
            findViewById<LoadLayout>(R.id.mLoadLayout).setStatus(LoadLayout.STATUS_HIDE)
            // The layout is first hidden, then switched to the empty state only when no rows exist
            // after this response.
            if (informationList.size == 0) findViewById<LoadLayout>(R.id.mLoadLayout).setStatus(LoadLayout.STATUS_EMPTY)
        } else {
            ToastUtil.showMessage(safeActivity, response.message)
        }
    }

    /**
     * The dot shows when the server reports a sale to remind about, unless the stored map says
     * today was already read. A missing preference counts as unread.
     */
    override fun onSaleInfoLoaded(response: Response<HaveSaleInfoBean>) {
        if (response.code == "0000") {
            if (response.data.isRemindStatus) {//有拍卖会信息
                val preference =
                    SpUtils.getPreference(context!!, "isReadSaleInfoData", "").toString()
                if (!TextUtils.isEmpty(preference)) {
                    // Parses the map written by the calendar tile's click handler, keyed by
                    // today's DateUtils.formatDate string.
                    val map: Map<String, String> = JSON.parse(preference) as Map<String, String>
                    if (map.containsKey(DateUtils.formatDate(System.currentTimeMillis())) && map[DateUtils.formatDate(
                            System.currentTimeMillis()
                        )] == "isReadSaleInfo"
                    ) {
                        findViewById<CustomDot>(R.id.today_have_sale_info_dot).visibility =
                            View.GONE
                    } else {
                        findViewById<CustomDot>(R.id.today_have_sale_info_dot).visibility =
                            View.VISIBLE
                    }
                } else {
                    findViewById<CustomDot>(R.id.today_have_sale_info_dot).visibility =
                        View.VISIBLE
                }
            } else {//无拍卖会
                findViewById<CustomDot>(R.id.today_have_sale_info_dot).visibility = View.GONE
            }
        } else {
            ToastUtil.showToast(safeActivity, response.message)
        }
    }

    /**
     * Pull-down reloads every section from the first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetAndReload()
    }

    /**
     * Pull-up asks only for the next list page. page was already moved forward by the previous
     * successful response.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadInformationList()
    }

    /**
     * Compared exactly with bean.contextType, so any other spelling or case falls through and the
     * bean keeps its existing itemType.
     */
    private val contextTypeImage = "IMAGE"
    private val contextTypeVideo = "VIDEO"


    companion object {
        private const val DEFAULT_TYPE = 2

        /** the fragment initialization parameters */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment DiscoveryFragment2.
         */
       @JvmStatic
        fun newInstance(param1: String, param2: String): DiscoveryFragment2 {
            // Assigning arguments goes through the overridden setArguments, which copies both
            // strings into param1 and param2 straight away.
            return DiscoveryFragment2().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}
