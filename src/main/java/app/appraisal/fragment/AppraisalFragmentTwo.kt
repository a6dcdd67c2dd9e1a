/*
 * Drives the appraisal home screen. On view creation it sizes the banner, wires a two-column
 * appraiser grid, and asks the presenter for the banner list, the site-wide order count and the
 * appraiser list. Results come back through the onXxxLoaded callbacks, and any failure goes to
 * showError. Pull-to-refresh and the load layout's reload button repeat all three requests. The
 * user info pushed by the AuthManager observer is the shared state that decides whether clicks
 * prompt for login, and its userRole controls the floating workbench icon, the bottom floating bar
 * and the buy button. Online and offline appraisal go through two reusable bottom dialogs, mode
 * first and then category, with the chosen mode kept in a field between them.
 */
package app.appraisal.fragment

import android.Manifest
import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.tbruyelle.rxpermissions2.RxPermissions
import lib.common.account.AuthManager
import lib.common.account.UserInfoObserver
import app.base.BaseFragment
import com.selverex.base.bean.AppraisalOrderCountBean
import com.selverex.base.bean.AppraiserBean
import com.selverex.base.bean.BannerBean
import com.selverex.base.bean.HaveBuyClaspBean
import com.selverex.base.bean.UserInfoBean
import app.appraisal.AppraisalMode
import app.appraisal.AppraisalType
import app.api.params.BaseParams
import app.api.params.TypeOnlyParams
import com.selverex.base.response.Response
import app.util.ScreenUtil
import app.util.ToastUtil
import app.ui.widgets.BottomDialog as CustomBottomDialog
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import app.adapter.AppraiserAdapter as AppraiserListAdapter
import app.presenter.AppraisalFragmentPresenter
import app.login.LoginManager
import app.login.RoundCornerUtils
import app.login.ServiceChatManager
import company.knowin.android.view.activity.AntiTheftClaspScanActivity
import company.knowin.android.view.activity.AppraisalBrandsActivity
import company.knowin.android.view.activity.AppraisalOfflineSneakerActivity
import company.knowin.android.view.activity.AppraisalWorkbenchActivity
import company.knowin.android.view.activity.BannerDetailActivity
import company.knowin.android.view.activity.BuyAntiTheftClaspActivity
import company.knowin.android.view.activity.CommWebActivity
import company.knowin.android.view.activity.MainActivity
import company.knowin.android.view.activity.SincerityStoreActivity
import app.view.AppraisalHomeView as IAppraisalFragmentView
import app.floating.FloatToast as FloatingManage
import kotlinx.android.synthetic.main.fragment_appraisal.*
import java.util.Arrays

/**
 * 鉴定中心的页面
 */
class AppraisalFragmentTwo : BaseFragment(), IAppraisalFragmentView, View.OnClickListener,
    UnreadCountChangeListener {

    private var mParam1: String? = null
    private var mParam2: String? = null
    private var messageType: Int = 0
    /**
     * Set in onAttach by casting the host, so the host must be a MainActivity or attaching throws;
     * cleared again in onDetach.
     */
    private var mActivity: MainActivity? = null
    //悬浮框
    private var floatingManage: FloatingManage? = null
    /**
     * Written only by authObserver; while it is null, login-gated clicks start one-key login
     * instead of continuing.
     */
    private var userInfoBean: UserInfoBean? = null

    /**
     * Replaced only when a non-empty list arrives, so an empty response leaves the previous
     * banners showing.
     */
    private var bannerBeans: List<BannerBean>? = null //banner图数据
    private var bannerBean: BannerBean? = null //选中的banner图
    /**
     * Stays null until the first scroll callback runs setShowCanAppraisal; onResume treats a
     * non-null value as proof that the check has run before.
     */
    private var scrollBounds: Rect? = null

    /**
     * Set by the offline click or by the mode dialog before the category dialog opens, and read by
     * that dialog when a category is picked.
     */
    private var appraisalMode: AppraisalMode? = null //鉴别模式

    /**
     * Both dialogs are created lazily on first use, reused by hide/show afterwards, and cancelled
     * and nulled in onDestroy.
     */
    private var appraisalModeDialog: CustomBottomDialog? = null //选择鉴定模式的弹框
    private var appraisalTypeDialog: CustomBottomDialog? = null //选择鉴定分类的弹框

    private val presenter = AppraisalFragmentPresenter(this)

    /**
     * The same list instance is handed to the adapter, so responses must mutate it in place and
     * then call notifyDataSetChanged rather than replace it.
     */
    private val appraiserBeanList = ArrayList<AppraiserBean>() //鉴定师集合
    private var appraiserListAdapter: AppraiserListAdapter? = null //鉴定师列表适配器

    /**
     * Each user change refreshes the role-dependent views through updateAppraiserUI, which also
     * handles a null user by hiding the buy button.
     */
    private val authObserver = object : UserInfoObserver() {
        //监听用户属性变化
        override fun onUserInfoChanged(bean: UserInfoBean?) {
            userInfoBean = bean
            updateAppraiserUI()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so user changes are tracked for the whole fragment lifetime; the
        // matching deleteObserver is in onDestroy.
        AuthManager.getInstance().addObserver(authObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_appraisal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The true flag registers this fragment for unread-count callbacks; onDestroy passes false
        // with the same listener.
        ServiceChatManager.getInstance().addUnreadCountListener(this, true)
    }

    /**
     * 初始化数据
     */
    private fun initView() {
        // The icon starts facing right; the move listener set in initFloatingView swaps it when
        // the view is dragged to the left half.
        floatingManage = FloatingManage(getSafeActivity()).setIcon(R.mipmap.img_workbench_right)
        initFloatingView()

        appraisal_suspension_bottom.setOnClickListener(this)
        val layoutParams = appraisal_banner.layoutParams as LinearLayout.LayoutParams
        // The banner height is half the screen width, so a 1080 px wide screen gives a 540 px tall
        // banner with a 2:1 shape.
        layoutParams.height = (ScreenUtil.getScreenWidth(getSafeActivity()) * 0.5).toInt()
        appraisal_banner.layoutParams = layoutParams

        //鉴定师列表
        appraisal_appraiser_container.layoutManager = GridLayoutManager(getSafeActivity(), 2)
        appraiserListAdapter = AppraiserListAdapter(appraiserBeanList)
        appraisal_appraiser_container.adapter = appraiserListAdapter
        // The position indexes adapter.data, which is appraiserBeanList, and that appraiser's
        // userId opens their workbench.
        appraiserListAdapter!!.setOnItemClickListener { adapter, view, position ->
            val appraiserBean = adapter.data[position] as AppraiserBean
            AppraisalWorkbenchActivity.start(getSafeActivity(), appraiserBean.userId, null)
        }

        // The reload button repeats the same three requests that the first load and
        // pull-to-refresh send.
        mLoadLayout.setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
            override fun onReloadClick() {
                getAllAppraisalOrderCount()
                getAllAppraiser()
                getBannerList()
            }
        })
        setTopViewWidth()
        getBannerList() //获取banner图
        getAllAppraisalOrderCount() //获取全站总鉴定次数
        getAllAppraiser() //获取鉴定师列表
        setListeners()
        RoundCornerUtils.setClipViewCornerRadius(appraisal_banner, 20)

        // Every scroll change rechecks whether the bottom floating bar should show.
        mNestedScrollView
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                setShowCanAppraisal()
            })
    }

    private fun setListeners() {
        // Only onAppraisersLoaded and showError call finishRefresh, so the refresh indicator stops
        // when the appraiser request answers, not the banner or count requests.
        mSmartRefreshLayout.setOnRefreshListener {
            getAllAppraisalOrderCount()
            getAllAppraiser()
            getBannerList()
        }
        appraisal_real_goods.setOnClickListener(this)
        appraisal_online.setOnClickListener(this)

        appraisal_sincerity_store_tv.setOnClickListener(this)
        appraisal_platform_notes_tv.setOnClickListener(this)

        appraisal_customer_service_area.setOnClickListener(this)
        buyTv.setOnClickListener(this)

        appraisal_qr_scan_area.setOnClickListener(this) //二维码扫描

        message_layout.setOnClickListener(this)
        //监听抗盗扣的点击事件
        fl_buying.setOnClickListener(this)
    }

    private fun setShowCanAppraisal() {
        //控制底部悬浮布局的显示和隐藏

        scrollBounds = Rect()
        // getLocalVisibleRect returns true while any part of the online entry is on screen, and
        // then the bar is hidden. Once the entry is scrolled out of view, the bar shows for a null
        // user or for a user whose userRole lacks "2".
        mNestedScrollView.getHitRect(scrollBounds)
        if (appraisal_online.getLocalVisibleRect(scrollBounds)) {
            appraisal_suspension_bottom.visibility = View.GONE
        } else {
            appraisal_suspension_bottom.visibility = View.GONE
            if (userInfoBean == null) {
                appraisal_suspension_bottom.visibility = View.VISIBLE
            } else {
                userInfoBean?.let {
                    if (!it.userRole.contains("2")) {
                        appraisal_suspension_bottom.visibility = View.VISIBLE
                    }
                }
            }

        }
    }

    private fun getAllAppraisalOrderCount() {
        //获取总鉴定产品数
        val baseParams = BaseParams()
        presenter.getAllAppraisalOrderCount(baseParams)
    }

    /**
     * 获取总鉴定产品数 成功回调
     */
    override fun onOrderCountLoaded(response: Response<AppraisalOrderCountBean>) {
        // With code "0000" the quantity is formatted into the total-count text; any other code
        // shows the server message and leaves the old text.
        if ("0000" == response.code) {
            custom_number_view_tv.text = getString(R.string.appraisal_total_completed_number, response.data.quantity)
        } else {
            ToastUtil.toast(activity, response.message)
        }
    }

    private fun getAllAppraiser() {
        //获取鉴定师列表
        mLoadLayout.status = LoadLayout.STATUS_LOADING
        val baseParams = BaseParams()
        presenter.getAllAppraiser(baseParams)
    }

    /**
     * 获取鉴定师列表 成功回调
     */
    override fun onAppraisersLoaded(response: Response<List<AppraiserBean>>) {
        // Called before the branch so the refresh stops for every code.
        mSmartRefreshLayout.finishRefresh()
        if ("0000" == response.code) {
            appraiserBeanList.clear()
            appraiserBeanList.addAll(response.data)
            // HIDE is set first and then overridden by EMPTY when zero appraisers came back. On
            // any other code the old list is kept but the adapter is still notified.
            mLoadLayout.status = LoadLayout.STATUS_HIDE
            if (appraiserBeanList.size == 0) {
                mLoadLayout.status = LoadLayout.STATUS_EMPTY
            }
        } else {
            ToastUtil.toast(activity, response.message)
            mLoadLayout.status = LoadLayout.STATUS_ERROR
        }
        appraiserListAdapter!!.notifyDataSetChanged()
    }

    private fun getBannerList() {
        //获取banner
        val baseParams = TypeOnlyParams(1)
        presenter.getBannerList(baseParams)
    }

    /**
     * 获取banner图 成功回调
     */
    override fun onBannersLoaded(response: Response<List<BannerBean>>) {
        if ("0000" == response.code) {

            // An empty list is ignored, so initBannerView never runs with zero banners and the
            // previous set stays.
            if (response.data.isNotEmpty()) {
                bannerBeans = response.data
                initBannerView()
            }
        } else {
            ToastUtil.toast(activity, response.message)
        }

    }

    private fun initBannerView() {
        // The click handler reads bannerBeans at click time by position, so it follows the latest
        // list given to setData.
        appraisal_banner.setAdapter(object : BGABanner.Adapter<ImageView, BannerBean> {
            override fun fillBannerItem(banner: BGABanner?, itemView: ImageView, model: BannerBean?, position: Int) {
                Glide.with(getSafeActivity()).load(model!!.image).apply(RequestOptions().placeholder(R.mipmap.ic_appraisal_placeholder).error(R.mipmap.ic_appraisal_placeholder)).into(itemView)
                itemView.setOnClickListener {
                    bannerBean = bannerBeans!![position]
                    onBannerClick(bannerBean!!)
                }
            }
        })

        // With a single banner autoplay is turned off; two or more banners rotate automatically.
        if (bannerBeans!!.size == 1) {
            appraisal_banner.setAutoPlayAble(false)
        } else {
            appraisal_banner.setAutoPlayAble(true)
        }
        appraisal_banner.setData(bannerBeans, Arrays.asList("", "", ""))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity as MainActivity
    }

    private fun initFloatingView() {
        // show runs before updateAppraiserUI, which hides the icon again unless userRole contains
        // "2".
        floatingManage?.show()
        floatingManage!!.view.setFloatClickListener {
            // Opens the workbench for the current user's own userId.
            AppraisalWorkbenchActivity.start(getSafeActivity(), userInfoBean!!.userId, null)
        }

        floatingManage!!.view.setFloatMoveListener { magnetView ->
            if (magnetView.isLeftHalf()) {
                floatingManage!!.view.setIconImage(R.mipmap.img_workbench_left)
            } else {
                floatingManage!!.view.setIconImage(R.mipmap.img_workbench_right)
            }
        }

        updateAppraiserUI()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buyTv -> {
                presenter.checkHaveBuyAntiTheftClaspInfo()
            }
            R.id.appraisal_customer_service_area -> {
                ServiceChatManager.getInstance().openServiceActivity(getSafeActivity(), getString(R.string.customer_service_appraisal_index))
                // Opening the customer-service chat also clears the personal dot on MainActivity,
                // the dot that onUnreadCountChange turns on.
                val activity = activity as MainActivity?
                activity!!.setPersonalDotVisible(false)
            }
            R.id.appraisal_real_goods -> onOfflineAppraisalClick()
            // The online entry and the bottom floating bar share one flow, so the bar is a
            // shortcut for the entry it replaces while scrolled away.
            R.id.appraisal_online, R.id.appraisal_suspension_bottom -> onOnlineAppraisalClick()
            R.id.appraisal_sincerity_store_tv -> SincerityStoreActivity.start(getSafeActivity(), null)
            R.id.appraisal_platform_notes_tv -> CommWebActivity.start(activity, getString(R.string.appraisal_platform_notice), 3, null)
            R.id.appraisal_qr_scan_area -> requestScanPermissions(activity!!)
            R.id.message_layout -> {
                // Chat opens only when there is a non-empty token and loaded user info; if either
                // is missing, one-key login starts instead.
                if (!AuthManager.getInstance().getToken().isNullOrEmpty() && userInfoBean != null) {
                    ServiceChatManager.getInstance().openServiceActivity(getSafeActivity(), getString(R.string.personal_customer_service))
                } else {
                    LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), null)
                }
            }

        }
    }

    private fun requestScanPermissions(activity: Activity) {
        val request = RxPermissions(activity)
        // RxPermissions' request emits one combined result that is true only when all three
        // permissions are granted, and only then does the scan screen open.
        addSubscription(request.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .subscribe { aBoolean ->
                if (aBoolean!!) {
                    AntiTheftClaspScanActivity.start(getSafeActivity(), null)
                }
            })
    }

    /**
     * Offline appraisal skips the mode dialog: the mode is fixed to OFFLINE and the category
     * dialog opens directly.
     */
    private fun onOfflineAppraisalClick() {
        if (userInfoBean == null) {
            LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), null)
            return
        }
        appraisalMode = AppraisalMode.APPRAISAL_MODE_OFFLINE
        showAppraisalTypeDialog()
    }

    private fun onOnlineAppraisalClick() {
        if (userInfoBean == null) {
            LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), null)
            return
        }

        // Online appraisal asks for a mode first, RAPIDLY or STANDARD, and that dialog then opens
        // the category dialog.
        showAppraisalModeDialog()
    }

    private fun showAppraisalModeDialog() {
        if (null == appraisalModeDialog) {
            appraisalModeDialog = CustomBottomDialog(getSafeActivity(), R.layout.layout_appraisal_mode_dialog)

            appraisalModeDialog!!.findViewById<View>(R.id.appraisal_fast_mode_rl)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    appraisalMode = AppraisalMode.APPRAISAL_MODE_RAPIDLY
                    showAppraisalTypeDialog()
                    // hide rather than cancel keeps the dialog and its listeners for reuse on the
                    // next show.
                    appraisalModeDialog!!.hide()
                }
            })

            appraisalModeDialog!!.findViewById<View>(R.id.appraisal_normal_mode_rl)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    appraisalMode = AppraisalMode.APPRAISAL_MODE_STANDARD
                    showAppraisalTypeDialog()
                    appraisalModeDialog!!.hide()
                }
            })
        }
        appraisalModeDialog!!.show()
    }

    private fun showAppraisalTypeDialog() {
        if (null == appraisalTypeDialog) {
            appraisalTypeDialog = CustomBottomDialog(getSafeActivity(), R.layout.layout_appraisal_type_dialog)

            appraisalTypeDialog!!.findViewById<View>(R.id.dialog_appraisal_type_shoes_rl)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Sneakers in offline mode go to the offline sneaker screen; every other mode
                    // goes to the brand list with the chosen mode and category.
                    if (appraisalMode === AppraisalMode.APPRAISAL_MODE_OFFLINE) {
                        AppraisalOfflineSneakerActivity.start(getSafeActivity(), appraisalMode, AppraisalType.APPRAISAL_TYPE_SNEAKER, null)
                    } else {
                        AppraisalBrandsActivity.startWithMode(getSafeActivity(), appraisalMode, AppraisalType.APPRAISAL_TYPE_SNEAKER, null, false, null)
                    }
                    appraisalTypeDialog!!.hide()
                }
            })

            appraisalTypeDialog!!.findViewById<View>(R.id.dialog_appraisal_type_clothes_rl)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Clothes go to the brand list in every mode, offline included.
                    AppraisalBrandsActivity.startWithMode(getSafeActivity(), appraisalMode, AppraisalType.APPRAISAL_TYPE_CLOTHES, null, false, null)
                    appraisalTypeDialog!!.hide()
                }
            })
        }
        appraisalTypeDialog!!.show()
    }

    override fun onUnreadCountChange(count: Int) {
        // A positive count shows the local dot and turns on both MainActivity dots. A zero count
        // hides only the local dot and leaves MainActivity's dots as they were.
        if (count > 0) {
            appraisal_fragment_customer_service_dot.visibility = View.VISIBLE

            val activity = activity as MainActivity?
            activity!!.setPersonalDotVisible(true)
            activity.setMessageDotVisible(true)
        } else {
            appraisal_fragment_customer_service_dot.visibility = View.GONE
        }
    }

    /**
     * The icon is hidden first and then shown only for a userRole containing "2", which also hides
     * the bottom bar. The buy button shows only for a userRole containing "5", so a role
     * containing both shows the icon and the buy button and hides the bar.
     */
    private fun updateAppraiserUI() {
        floatingManage?.setVisible(false)
        if (null != userInfoBean) {
            if (userInfoBean!!.userRole.contains("2")) {
                floatingManage?.setVisible(true)
                appraisal_suspension_bottom.visibility = View.GONE
            }
            if (userInfoBean!!.userRole.contains("5")) {
                buyTv.visibility = View.VISIBLE
            } else {
                buyTv.visibility = View.GONE
            }
        } else {
            buyTv.visibility = View.GONE
        }
    }

    /**
     * The arguments are copied into the fields as soon as they are set, which newInstance does
     * inside apply before the fragment is attached.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args != null) {
            mParam1 = args.getString(param1Key)
            mParam2 = args.getString(param2Key)
        }
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    override fun onDestroy() {
        super.onDestroy()
        AuthManager.getInstance().deleteObserver(authObserver)
        ServiceChatManager.getInstance().addUnreadCountListener(this, false)
        // Each dialog is cancelled and nulled so that none outlives the fragment.
        if (null != appraisalTypeDialog) {
            appraisalTypeDialog!!.cancel()
            appraisalTypeDialog = null
        }

        if (null != appraisalModeDialog) {
            appraisalModeDialog!!.cancel()
            appraisalModeDialog = null
        }
    }

    private fun setTopViewWidth() {
    }

    /**
     * 把控件的宽度设置为屏幕宽度的1/4。
     */
    private fun setWidth(textView: TextView) {
        // Integer division by four, so a 1080 px screen gives 270 px and a 1081 px screen also
        // gives 270 px.
        val viewWidth = ScreenUtil.getScreenWidth(getSafeActivity()) / 4

        val viewLayoutParams = textView.layoutParams
        viewLayoutParams.width = viewWidth

        textView.layoutParams = viewLayoutParams
    }

    /**
     * Any presenter failure, including a failed banner or count request, stops the refresh, puts
     * the load layout into its error state and shows a generic toast.
     */
    override fun showError(e: Throwable) {
        mSmartRefreshLayout.finishRefresh()
        mLoadLayout.status = LoadLayout.STATUS_ERROR
        ToastUtil.toast(activity, R.string.load_fail)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment removes the floating icon. Showing it again re-runs
        // initFloatingView, which re-shows the icon, re-attaches its listeners and reapplies the
        // role rules.
        if (hidden) {
            floatingManage?.remove()
        } else {
            initFloatingView()
        }
    }

    private fun onBannerClick(bannerBean: BannerBean) {
        // A blank url does nothing, an http or https url opens the detail screen, and any other
        // value shows a system-error tip.
        if (!TextUtils.isEmpty(bannerBean.url)) {
            if (bannerBean.url.startsWith("http://") || bannerBean.url.startsWith("https://")) {
                BannerDetailActivity.start(getSafeActivity(), bannerBean.url, null)
            } else {
                ToastUtil.showTip(getSafeActivity(), R.string.common_str_system_error)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The visibility check reruns only after the first scroll, because before that the initial
        // layout has not been checked.
        if (null != scrollBounds) {
            setShowCanAppraisal()
        }
    }

    /**
     * 点击抗盗扣购买后的预处理
     */
    override fun onHaveBuyClaspLoaded(response: Response<HaveBuyClaspBean>) {
        // With code "0000" and isExist, a null user is sent to login and a known user to the buy
        // screen. With code "0000" and no isExist, a no-data tip shows, and any other code shows
        // the server message.
        when {
            response.code == "0000" -> {
                when {
                    response.data.isExist -> {
                        when {
                            userInfoBean == null -> {
                                LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), null)
                            }
                            else -> {
                                BuyAntiTheftClaspActivity.startBuyAntiTheftClasp(getSafeActivity(), null)
                            }
                        }
                    }
                    else -> {
                        ToastUtil.showTip(getSafeActivity(), getString(R.string.buy_anti_theft_clasp_no_data))
                    }
                }
            }
            else -> {
                ToastUtil.toast(activity, response.message)
            }
        }
    }

    companion object {

        private var param1Key = "param1"
        private var param2Key = "param2"

        /**
         * Both strings go into the arguments bundle, and the setArguments override then copies
         * them into mParam1 and mParam2.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AppraisalFragmentTwo().apply {
                arguments = Bundle().apply {
                    putString(param1Key, param1)
                    putString(param2Key, param2)
                }
            }
    }
}
