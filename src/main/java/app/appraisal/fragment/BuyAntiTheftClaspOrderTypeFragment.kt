/*
 * Shows one paged list of clasp purchase orders for the order type passed in the arguments.
 * initView builds the adapter over the shared list and wires refresh, retry and load-more, then
 * asks for the first page. The presenter delivers each result to onOrderListLoaded. The page field
 * is shared state: reFreshData sets it back to 1, each full page moves it on, and page 1 replaces
 * the list while later pages add to it. Tapping an item opens the detail screen, and an OK result
 * from that screen reloads from page 1.
 */
package app.appraisal.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import lib.common.account.AuthManager
import app.base.BaseFragment
import com.selverex.base.bean.BuyClaspOrderBean
import app.api.params.SaleOrderParams
import com.selverex.base.response.Response
import app.util.ToastUtil
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import app.adapter.BuyClaspOrderAdapter as BuyClaspOrderListAdapter
import app.presenter.BuyAntiTheftClaspOrderPresenter
import company.knowin.android.view.activity.BuyAntiTheftClaspOrderDetailActivity
import app.view.BuyClaspOrderCallback as IBuyAntiTheftClaspOrderLiasView

/**
 * A simple [Fragment] subclass.
 * Use the [BuyAntiTheftClaspOrderTypeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BuyAntiTheftClaspOrderTypeFragment : BaseFragment(), IBuyAntiTheftClaspOrderLiasView {
    /**
     * Read from the arguments in onCreate and sent with every list request as the order type;
     * stays 0 when no arguments were set.
     */
    private var type: Int = 0
    private var param2: String? = null
    private var adapter: BuyClaspOrderListAdapter? = null
    /**
     * One-based number of the next page to request; only a full page of results moves it forward.
     */
    private var page = 1

    private val presenter = BuyAntiTheftClaspOrderPresenter(this)

    /**
     * The adapter is built on this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private val list = ArrayList<BuyClaspOrderBean>()

    /**
     * Uses the current page as is and does not change it, so onOrderListLoaded is where paging
     * moves forward.
     */
    private fun getBuyClaspOrderList() {
        // 20 orders per page
        val params = SaleOrderParams(AuthManager.getInstance().token, type, page, 20);
        presenter.getBuyClaspOrderList(params)
    }

    private fun initView() {

        adapter = BuyClaspOrderListAdapter(list)
        adapter?.setDeleteListener(object : BuyClaspOrderListAdapter.DeleteListener {
            override fun onDelete(position: Int) {

            }
        })

        // The position indexes list directly because the adapter shares it; the context is cast to
        // Activity so the detail screen can report back through onActivityResult with
        // REQUEST_CODE_TO_DETAIL.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val context = (this.context as Activity)
            val order = list[position]
            BuyAntiTheftClaspOrderDetailActivity.start(context, order.stSaleOrderId, REQUEST_CODE_TO_DETAIL)
        }

        // initView runs from onViewCreated, so requireView has a view to return here.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        requireView().findViewById<LoadLayout>(R.id.mLoadLayout)!!.setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
            override fun onReloadClick() {}

            override fun onOperateClick() {
                reFreshData()
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.setOnRefreshListener { reFreshData() }

        // Load-more asks for whatever page is current, which was already moved on after the last
        // full page.
        adapter?.setOnLoadMoreListener({
            getBuyClaspOrderList()
        }, recyclerView)

        getBuyClaspOrderList()
    }

    private fun reFreshData() {
        page = 1;
        getBuyClaspOrderList()
    }

    override fun onOrderListLoaded(response: Response<List<BuyClaspOrderBean>>?) {
        // The reply can arrive after the view is gone, and requireView would throw then, so the
        // call is dropped.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.finishRefresh()
        // "0000" is the only code treated as success; any other code with a message shows a toast
        // and the error state, and a null response changes nothing but the spinner and load-more state.
        if (response != null && "0000" == response?.code) {
            // On page 1 the old rows are cleared so a refresh replaces the list instead of
            // repeating it.
            if (page == 1) {
                list.clear()
            }

            list.addAll(response.data)

            // For example, if page 2 returns 15 rows, 15 < 20 ends load-more and page stays 2;
            // with 20 rows, page becomes 3 for the next load-more.
            if (20 > response.data.size) {
                adapter?.loadMoreEnd()
            } else {
                page++
                adapter?.loadMoreComplete()
            }

            // The status is based on the whole list, so an empty later page still shows content.
            if (list.size > 0) {
                // content
                requireView().findViewById<LoadLayout>(R.id.mLoadLayout)!!.setStatus(LoadLayout.STATUS_HIDE)
            } else {
                // empty
                requireView().findViewById<LoadLayout>(R.id.mLoadLayout)!!.setStatus(LoadLayout.STATUS_EMPTY)
            }
            adapter?.notifyDataSetChanged()
        } else if (response != null && response.message != null) {
            adapter?.loadMoreFail()
            ToastUtil.show(context, response.message)
            // error
            requireView().findViewById<LoadLayout>(R.id.mLoadLayout)!!.setStatus(LoadLayout.STATUS_ERROR)
        } else {
            adapter?.loadMoreFail()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the detail screen this fragment started triggers a reload.
        if (requestCode == REQUEST_CODE_TO_DETAIL && resultCode == Activity.RESULT_OK) {
            reFreshData()
        }
    }

    private val REQUEST_CODE_TO_DETAIL = 33333

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt(PARAM1_KEY)
            param2 = it.getString(PARAM2_KEY)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return LayoutInflater.from(context).inflate(R.layout.fragment_buy_anti_theft_clasp_order_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param orderType The order status this page lists.
         * @param param2 Parameter 2.
         * @return A new instance of fragment BuyAntiTheftClaspOrderTypeFragment.
         */
        @JvmStatic
        fun newInstance(orderType: Int, param2: String) =
                BuyAntiTheftClaspOrderTypeFragment().apply {
                    // Uses the same keys that onCreate reads back.
                    arguments = Bundle().apply {
                        putInt(PARAM1_KEY, orderType)
                        putString(PARAM2_KEY, param2)
                    }
                }
    }
}
