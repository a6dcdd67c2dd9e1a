/*
 * Lets the user pick a brand from a paged list and then a series, and returns both to the caller.
 * initView sets up the list and loads page 1 through the presenter, which answers in
 * onBrandListLoaded. A brand tap stores brandId and opens DiscoveryScreenSeriesActivity for a
 * result. When that activity returns RESULT_OK, this one passes brandId and the returned seriesId
 * back and finishes. The field page is shared state: a refresh resets it to 1, and showBrandList
 * advances it after each page that is not the last.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.DiscoveryBrandBean;
import com.selverex.base.bean.DiscoveryBrandListBean;
import com.selverex.base.bean.DiscoverySeriesListBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.api.params.ItemSearchParams;
import app.util.ToastUtil;

import app.adapter.AppraisalBrandAdapter;
import app.web.BaseActivity;
import app.presenter.DiscoveryScreenPresenter;
import app.view.DiscoveryBrandSeriesCallback;

import lib.common.account.AuthManager;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryScreenBrandsActivity extends BaseActivity
        implements DiscoveryBrandSeriesCallback {

    /**
     * Result extra key for the chosen brand. The series travels under "seriesId".
     */
    public static final String BRAND_ID_KEY = "brandId";

    /**
     * Only a result carrying this code is handled in onActivityResult.
     */
    public static final int REQUEST_SERIES_CODE = 22222;

    public SmartRefreshLayout refreshLayout;
    public LoadLayout loadLayout;
    public RecyclerView recyclerView;
    public AppraisalBrandAdapter brandAdapter;
    public List<DiscoveryBrandBean> brandList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and is reset to 1 by pull-to-refresh.
     */
    public int page = 1;
    public DiscoveryScreenPresenter presenter = new DiscoveryScreenPresenter(this);
    /**
     * Remembered from the last brand tap so that onActivityResult can return it with the series.
     */
    public long brandId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraisal_brands;
    }

    @Override
    public void initView() {
        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        initList();
        reloadBrands();
    }



    private void initList() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                reloadBrands();
            }
        });

        brandAdapter = new AppraisalBrandAdapter(brandList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The brand id is taken from the adapter's own data at the tapped position and
                // saved before the series screen starts.
                brandId = ((DiscoveryBrandBean)adapter.getData().get(position)).getBrandId();
                DiscoveryScreenSeriesActivity.start(DiscoveryScreenBrandsActivity.this,brandId,REQUEST_SERIES_CODE);
            }
        });

        brandAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerView);
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SERIES_CODE) {
            // Any other result code leaves this screen open so another brand can be picked.
            if(RESULT_OK == resultCode){

                Intent intent = new Intent();
                intent.putExtra(BRAND_ID_KEY,brandId);
                // seriesId falls back to -1 when the series screen returned no such extra.
                intent.putExtra("seriesId",data.getLongExtra("seriesId",-1L));
                setResult(RESULT_OK,intent);
                finish();

            }
        }
    }

    /**
     * 展示列表
     */
    private void showBrandList(Response<DiscoveryBrandListBean> response) {
        // Page 1 replaces the list, and later pages append to it.
        if (page == 1) {
            brandList.clear();
        }

        brandList.addAll(response.data.getData());

        if (brandList.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            // On the last page, load-more is ended. Otherwise page advances so the next request
            // fetches the following page. With pages = 3, a response for page 3 ends paging, while
            // a response for page 2 sets page to 3.
            if (page >= response.data.getPages()) {
                brandAdapter.loadMoreEnd();
            } else {
                page++;
                brandAdapter.loadMoreComplete();
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新品牌列表
     */
    private void reloadBrands() {
        // Requests 20 brands for the current page value.
        ItemSearchParams itemSearchParams = new ItemSearchParams(AuthManager.getInstance().getToken(), page, 20);
        this.presenter.getDiscoveryScreenBrands(itemSearchParams);
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }


    public static void start(Activity activity,Integer requestCode) {
        Intent intent = new Intent(activity, DiscoveryScreenBrandsActivity.class);
        if(requestCode == null){
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent,requestCode);
        }
    }

    @Override
    public void onSeriesListLoaded(Response<DiscoverySeriesListBean> response) {

    }

    @Override
    public void onBrandListLoaded(Response<DiscoveryBrandListBean> response) {
        // The refresh spinner stops on both branches. A code other than "0000" shows the empty
        // state and the server message, and page is left unchanged.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            showBrandList(response);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            ToastUtil.showToast(this, response.message);
        }
    }
}
