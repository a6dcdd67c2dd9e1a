/*
 * Abstract search screen that switches between an input panel, with optional keyword history, and
 * a result panel whose data a subclass loads. Subclasses supply the hint, the history switch, list
 * setup, the query, intent parsing and refresh. Submitting or tapping a history label sets
 * searchContent, switches to the result panel with a loading state, and passes the keyword to
 * searchData. History is kept as one comma-joined string in SharedPreferences under a key the
 * subclass sets. isContinueSearch records whether the input panel was opened from the result bar,
 * which decides whether cancel returns to the results or closes the screen.
 */
package app.search.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.web.BaseActivity
import androidx.core.content.ContextCompat
import com.selverex.base.widget.LoadLayout
import com.xcy.zj.R
import com.jaeger.library.StatusBarUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.comm_search_layout.*
import app.util.KeyboardUtils
import app.util.SpUtils
import app.util.ToastUtil
import app.ui.widgets.LoadLayoutHelper

/**
 * The activity itself is the click and text listener, so one instance handles every button and the
 * clear-button visibility.
 */
abstract class BaseSearchActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    //保存历史查询记录
    private var isSaveHistory: Boolean = false
    //查询内容
    private lateinit var searchContent: String
    //是否从搜索结果界面继续输入查询
    private var isContinueSearch = false
    //标签集合
    private val labels = ArrayList<String>()
    //查询的历史记录
    private var searchHistoryList: String? = null
    //SharedPreferences的Key
    private var sharedPreferencesKey: String? = null

    /**
     * 获取界面切换后显示的提示信息
     */
    abstract fun setSearchHint(): String

    /**
     * 是否保存查询历史记录
     */
    abstract fun setIsSaveHistory(): Boolean

    /**
     * 为RecyclerView设置Adapter
     */
    abstract fun initRecyclerView()

    /**
     * 根据关键字查询数据
     */
    abstract fun searchData(searchContent: String)

    /**
     * Intent数据获取
     */
    abstract fun getIntentData()

    /**
     * 刷新数据
     */
    abstract fun refreshData()

    override fun setLayoutId(): Int = R.layout.comm_search_layout

    /**
     * A white status bar with light mode gives dark icons so they stay readable against it.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        val topColor = ContextCompat.getColor(this, R.color.color_FFFFFF)
        StatusBarUtil.setColor(this, topColor)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * getIntentData runs first, so a subclass can read extras and call setSharedPreferencesKey
     * before history is loaded. The history flag is read once here and cached in isSaveHistory.
     */
    override fun initView() {
        getIntentData()
        search_content_edt.hint = setSearchHint()
        isSaveHistory = setIsSaveHistory()
        if (isSaveHistory) {
            //获取查询历史记录
            getSearchHistoryList()
        }
        // With history disabled the history panel stays hidden in every later panel switch, since
        // each one checks isSaveHistory.
        search_appraisal_history_rl.visibility = if (isSaveHistory) View.VISIBLE else View.GONE
        //初始聚焦
        setEdiTextFocus()
        //处理RecyclerView相关
        initRecyclerView()
        //设置监听
        setListener()
    }

    /**
     * 设置监听事件
     */
    private fun setListener() {
        search_content_edt.addTextChangedListener(this)
        img_title_back.setOnClickListener(this)
        cancel_search_tv.setOnClickListener(this)
        search_content_tv.setOnClickListener(this)
        search_appraisal_delete_history_iv.setOnClickListener(this)
        delete_iv.setOnClickListener(this)
        // Only the keyboard search action is consumed by returning true; other actions return
        // false so default handling goes on. Empty input shows a toast and stays on the input
        // panel.
        search_content_edt.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // searchContent must be set before search(), because saveSearchHistory reads it.
                searchContent = search_content_edt.text.toString()
                if (TextUtils.isEmpty(searchContent)) {
                    ToastUtil.show(this, getString(R.string.search_null_tips))
                } else {
                    //保存查询历史记录
                    if (isSaveHistory) search()
                    //刷新数据UI，并显示查询结果
                    toSearchResult()
                    //显示要查询的关键词
                    setSearchContentText(this.searchContent)
                }
                return@OnEditorActionListener true
            }
            false
        })
        // Pull-to-refresh and the load layout's operate button both hand off to the subclass's
        // refreshData.
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
        mLoadLayout.setOnOperateClickListener(object : LoadLayout.OnOperateClickListener {
            override fun onReloadClick() {
                LoadLayoutHelper.applyRetryState(this)
            }

            override fun onOperateClick() {
                refreshData()
            }
        })
    }

    /**
     * 设置查询内容的显示
     */
    fun setSearchContentText(content: String) {
        // setText also fires afterTextChanged, so the clear button follows the new text.
        search_content_edt.setText(content)
        search_content_tv.text = content
    }

    /**
     * 四种界面切换：1、从搜索展示界面切换到输入搜索界面；
     * 2、从搜索结果界面切换到搜索展示界面；3、从搜索展示界面切换到搜索结果界面；
     * 4、从搜索展示界面切换到搜索输入界面
     */
    override fun onClick(v: View?) {
        // A null view or an unlisted id does nothing.
        when (v?.id) {
            R.id.img_title_back -> backInPutSearch()
            R.id.cancel_search_tv -> cancelSearch()
            R.id.search_content_tv -> continueInPutSearch()
            R.id.search_appraisal_delete_history_iv -> deleteSearchHistory()
            // Clearing the text makes afterTextChanged hide the clear button.
            R.id.delete_iv -> search_content_edt.setText("")
        }
    }

    /**
     * 展示输入查询界面
     */
    private fun backInPutSearch() {
        // Resetting the flag means a later cancel closes the screen instead of returning to the
        // results.
        isContinueSearch = false
        if (isSaveHistory) {
            search_appraisal_history_rl.visibility = View.VISIBLE
        }
        search_result_rl.visibility = View.GONE
        input_search_rl.visibility = View.VISIBLE
        search_result_data_rl.visibility = View.GONE
        setEdiTextFocus()
    }

    /**
     * 取消查询动作，进行以下判断：1、如果展示了搜索结果，切换到搜索展示结果界面，并隐藏键盘；
     * 2、没有展示搜索结果，隐藏键盘，并关闭当前页面
     */
    private fun cancelSearch() {
        // The flag is true only after continueInPutSearch, so cancel then restores the result
        // panels; otherwise it hides the keyboard and finishes.
        if (isContinueSearch) {
            search_result_rl.visibility = View.VISIBLE
            input_search_rl.visibility = View.GONE
            search_result_data_rl.visibility = View.VISIBLE
            if (isSaveHistory) {
                search_appraisal_history_rl.visibility = View.GONE
            }
            KeyboardUtils.hideKeyboardForView(search_content_edt,this)
        } else {
            KeyboardUtils.hideKeyboardForView(search_content_edt,this)
            finish()
        }
    }

    /**
     * 继续输入查询，即切换到查询输入界面
     */
    private fun continueInPutSearch() {
        isContinueSearch = true
        if (isSaveHistory) {
            search_appraisal_history_rl.visibility = View.VISIBLE
        }
        search_result_data_rl.visibility = View.GONE
        search_result_rl.visibility = View.GONE
        input_search_rl.visibility = View.VISIBLE
        setEdiTextFocus()
    }

    /**
     * 删除查询历史记录
     */
    private fun deleteSearchHistory() {
        // Stores an empty string, then reloads, which clears the labels shown.
        SpUtils.putPreference(this, sharedPreferencesKey, "")
        getSearchHistoryList()
    }

    /**
     * 获取查询记录列表
     */
    private fun getSearchHistoryList() {
        // Cleared first so a reload does not append entries a second time.
        labels.clear()
        searchHistoryList = SpUtils.getPreference(this, sharedPreferencesKey, "") as String
        if (!TextUtils.isEmpty(searchHistoryList)) {
            // Saved text ends with a comma, so "c,b," splits into "c", "b" and "", and
            // dropLastWhile removes the trailing empty entry.
            labels.addAll(
                searchHistoryList!!.split(
                    Regex(","), 0
                ).dropLastWhile { it.isEmpty() })
        }
        search_history_labelsView.setLabels(labels)
        // The listener is set again on each reload and indexes the current labels. A label tap
        // searches without saving, so the history order stays as it is.
        search_history_labelsView.setOnLabelClickListener { _, _, position ->
            searchContent = labels[position]
            //刷新数据UI，并显示查询结果
            toSearchResult()
            setSearchContentText(searchContent)
        }
    }

    /**
     * 保存搜索关键字
     */
    private fun saveSearchHistory() {
        // An existing copy of the keyword is removed so it moves to the front instead of appearing
        // twice.
        for (i in 0 until labels.size) {
            if (searchContent == labels[i]) {
                labels.removeAt(i)
                break
            }
        }
        // This caps history at 12. With 12 stored and a new keyword, index 11 (the oldest) is
        // dropped, then the insert brings it back to 12. A repeated keyword already lowered the
        // size to 11, so nothing is trimmed.
        if (labels.size >= 12) {
            labels.removeAt(11)
        }
        labels.add(0, searchContent)
        val stringBuilder = StringBuilder()
        // Each entry is followed by a comma, e.g. ["c","b"] is stored as "c,b,".
        for (i in 0 until labels.size) {
            stringBuilder.append(labels[i] + ",")
        }
        //保存为：历史记录1，历史记录2
        SpUtils.putPreference(this, sharedPreferencesKey, stringBuilder.toString())
    }

    /**
     * 查询处理
     */
    private fun search() {
        //保存搜索关键字到SP
        saveSearchHistory()
        //重新获取所有的查询历史记录，并刷新显示
        getSearchHistoryList()
    }

    /**
     * The clear button shows only while the field holds text.
     */
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            delete_iv.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Empty bodies are needed to satisfy TextWatcher; only afterTextChanged is used.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * 查询动作
     */
    private fun toSearchResult() {
        if (isSaveHistory) {
            search_appraisal_history_rl.visibility = View.GONE
        }
        search_result_rl.visibility = View.VISIBLE
        input_search_rl.visibility = View.GONE
        search_result_data_rl.visibility = View.VISIBLE
        // Loading is shown before searchData, so the subclass can replace the status when its
        // results arrive.
        mLoadLayout.setStatus(LoadLayout.STATUS_LOADING)
        searchData(searchContent)
        KeyboardUtils.hideKeyboardForView(search_content_edt,this)
    }

    /**
     * 设置EditText的焦点
     */
    private fun setEdiTextFocus() {
        // Moves the cursor to the end of any existing text and opens the keyboard for it.
        search_content_edt.isFocusable = true
        search_content_edt.isFocusableInTouchMode = true
        search_content_edt.requestFocus()
        search_content_edt.setSelection(search_content_edt.text.length)
        KeyboardUtils.showKeyboardForView(search_content_edt,this)
    }

    /**
     * 设置SharedPreferences的Key
     */
    fun setSharedPreferencesKey(sharedPreferencesKey: String) {
        // Must be set before initView loads history. getIntentData, which runs first there, is a
        // point where a subclass can set it.
        this.sharedPreferencesKey = sharedPreferencesKey
    }
}
