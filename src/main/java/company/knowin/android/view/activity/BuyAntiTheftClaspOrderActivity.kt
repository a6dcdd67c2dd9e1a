/*
 * Shows the anti-theft clasp purchase orders as six tabbed pages in a view pager, one
 * BuyAntiTheftClaspOrderTypeFragment for each order type index from 0 to 5, with tab labels from a
 * string array. initView loads the titles first and then initTabLayout builds the fragments, the
 * adapter and the custom tab views, so the titles must be filled before the tabs are created. Each
 * tab selection records selectPosition, and onActivityResult uses it to pass results on to the
 * fragment being shown.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.xcy.zj.R
import app.adapter.TabPagerAdapter as CommFragmentPagerAdapter
import app.web.BaseActivity
import app.appraisal.fragment.BuyAntiTheftClaspOrderTypeFragment
import kotlinx.android.synthetic.main.activity_buy_anti_theft_clasp_order.*
import app.util.ScreenUtil
import com.jaeger.library.StatusBarUtil

class BuyAntiTheftClaspOrderActivity : BaseActivity() {
    /**
     * Holds the labels from R.array.buy_clasp_order_type_real, and one custom tab is made per
     * entry. Tab positions index into fragments, so this must not hold more than six entries.
     */
    private val titles: ArrayList<String> = arrayListOf()
    private val fragments: ArrayList<Fragment> = arrayListOf()
    private var adapter: CommFragmentPagerAdapter? = null
    /**
     * Index of the last selected tab, starting at 0; it decides which fragment receives forwarded
     * activity results.
     */
    private var selectPosition = 0

    companion object {
        fun start(context: Activity, requestCode: Int?) {
            val intent = Intent(context, BuyAntiTheftClaspOrderActivity::class.java)
            if (requestCode != null) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_buy_anti_theft_clasp_order
    }

    override fun initView() {
        titles.addAll(resources.getStringArray(R.array.buy_clasp_order_type_real).toList())
        initTabLayout()
    }

    private fun initTabLayout() {
        fragments.add(BuyAntiTheftClaspOrderTypeFragment.newInstance(0, ""))
        fragments.add(BuyAntiTheftClaspOrderTypeFragment.newInstance(1, ""))
        fragments.add(BuyAntiTheftClaspOrderTypeFragment.newInstance(2, ""))
        fragments.add(BuyAntiTheftClaspOrderTypeFragment.newInstance(3, ""))
        fragments.add(BuyAntiTheftClaspOrderTypeFragment.newInstance(4, ""))
        fragments.add(BuyAntiTheftClaspOrderTypeFragment.newInstance(5, ""))
        if (adapter == null) {
            adapter = CommFragmentPagerAdapter(supportFragmentManager, fragments, titles)
            buy_clasp_order_mViewPager.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
        buy_clasp_order_tab_layout.setupWithViewPager(buy_clasp_order_mViewPager)
        // On every selection the chosen fragment gets onActivityResult with zero codes and no
        // data, the same hook the activity uses for forwarded results.
        buy_clasp_order_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                buy_clasp_order_mViewPager.setCurrentItem(tab.position, false)
                selectPosition = tab.position
                fragments[tab.position].onActivityResult(0, 0, null)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // Keeps one page on each side of the current one alive in the pager.
        buy_clasp_order_mViewPager.offscreenPageLimit = 1
        buy_clasp_order_mViewPager.currentItem = 0
        // Drops the tabs that setupWithViewPager created from the adapter and rebuilds one per
        // title with a custom view. The first tab added becomes selected, which runs the listener
        // above for position 0.
        buy_clasp_order_tab_layout.removeAllTabs()
        for (i in titles.indices) {
            buy_clasp_order_tab_layout.addTab(buy_clasp_order_tab_layout.newTab())
            val tab = buy_clasp_order_tab_layout.getTabAt(i)
            if (tab != null) {
                tab.setCustomView(R.layout.layout_tab_layout_clasp_order)
                val root = tab.customView!!
                val tabTv = root.findViewById<View>(R.id.tab_text) as TextView
                tabTv.text = titles[i]
                tabTv.setPadding(0, 0, 0, 0)
                val params = tabTv.layoutParams
                // Uses integer division: on a 1080 px screen this is 216 + 27 = 243 px, a fifth of
                // the width plus an eighth of that fifth.
                params.width = ScreenUtil.getScreenWidth(this) / 5 + ScreenUtil.getScreenWidth(this) / 5 / 2 / 4
                tabTv.layoutParams = params
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the request and result codes to the selected fragment but drops the Intent data.
        fragments[selectPosition].onActivityResult(requestCode, resultCode, null)
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF))
        StatusBarUtil.setLightMode(this)
    }
}
