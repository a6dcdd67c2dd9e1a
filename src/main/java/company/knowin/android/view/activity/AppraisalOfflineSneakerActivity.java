// Offline ("real goods") sneaker picker, written for the missing class from its callers (the Appraisal tab's type
// dialog, the anti-theft scan, "change to offline" on an online order) and AppraisalSearchOfflineSneakerActivity beside
// it: sneakers page by page, the search bar opens that keyword search, a tap opens the offline publish form.
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.base.bean.PagerClothesBean;
import com.selverex.base.bean.PagerSneakerBean;
import com.selverex.base.bean.SneakerBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SneakerProductAdapter;
import app.api.params.SeriesSearchParams;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.presenter.AppraisalSingleProductPresenter;
import app.util.ToastUtil;
import app.view.SneakerView;
import app.web.BaseActivity;
import lib.common.account.AuthManager;

/**
 * Lists sneakers for an offline appraisal page by page and sends the user onward: the search bar
 * opens the offline sneaker search, and a tapped row opens the offline publish form with that
 * sneaker. The presenter fetches the page named by pageNum and answers in onSneakersLoaded. That
 * callback appends the rows, advances pageNum and tells the adapter whether more pages remain. The
 * adapter's load-more hook then calls requestPage again. The mode and type from the intent are
 * read once in initView and handed on unchanged.
 */
public class AppraisalOfflineSneakerActivity extends BaseActivity implements SneakerView {
    public static final String EXTRA_APPRAISAL_MODE = "appraisalMode";
    public static final String EXTRA_APPRAISAL_TYPE = "appraisalType";
    /**
     * The presenter is built with this screen as its view, so its answers arrive in
     * onSneakersLoaded.
     */
    private final AppraisalSingleProductPresenter presenter = new AppraisalSingleProductPresenter(this);
    /**
     * The adapter shows this very list, so a row position also indexes it in the click handler.
     */
    private final List<SneakerBean> list = new ArrayList<>();
    private SneakerProductAdapter adapter;
    private AppraisalMode appraisalMode;
    private AppraisalType appraisalType;
    /**
     * Next page to ask for, starting from 1.
     */
    private int pageNum = 1;

    public static void start(Activity activity, AppraisalMode appraisalMode, AppraisalType appraisalType, Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalOfflineSneakerActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startWithMode(Activity activity, AppraisalMode appraisalMode, AppraisalType appraisalType, Integer requestCode) {
        start(activity, appraisalMode, appraisalType, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraisal_offline_sneaker;
    }

    @Override
    public void initView() {
        appraisalMode = (AppraisalMode) getIntent().getSerializableExtra(EXTRA_APPRAISAL_MODE);
        appraisalType = (AppraisalType) getIntent().getSerializableExtra(EXTRA_APPRAISAL_TYPE);
        findViewById(R.id.offline_sneaker_search_tv).setOnClickListener(v ->
                AppraisalSearchOfflineSneakerActivity.Companion.start(this, appraisalMode, appraisalType, null));
        RecyclerView recyclerView = findViewById(R.id.offline_sneaker_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SneakerProductAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                AppraisalOfflinePublishActivity.start(this, appraisalType, null, null, null, null, list.get(position), null, null));
        adapter.setOnLoadMoreListener(this::requestPage, recyclerView);
        requestPage();
    }

    private void requestPage() {
        // Sends the current session token and pageNum; the same pageNum is read again when the
        // answer arrives, so nothing may change it in between.
        presenter.getShoeGoodsList(new SeriesSearchParams(AuthManager.getInstance().getToken(), null, pageNum, 20));
    }

    @Override
    public void onSneakersLoaded(Response<PagerSneakerBean> response) {
        // Example with response.data.pages of 3: pages 1 and 2 each append and bump pageNum, page
        // 3 appends and ends load-more, so the list ends with all three pages.
        if ("0000".equals(response.code)) {
            // Clearing only on page 1 means a first load replaces anything already shown, while
            // later pages append.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(response.data.data);
            if (pageNum >= response.data.pages) {
                adapter.loadMoreEnd(true);
            } else {
                pageNum++;
                adapter.loadMoreComplete();
            }
            adapter.notifyDataSetChanged();
        } else {
            // On any other code only the message is shown; pageNum stays, so the next load-more
            // asks for the same page.
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * Required by SneakerView; this screen only asks for shoes, so nothing arrives here.
     */
    @Override
    public void onClothesLoaded(Response<PagerClothesBean> response) {
    }
}
