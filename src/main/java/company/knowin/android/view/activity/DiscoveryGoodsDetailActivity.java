/*
 * Shows the images of one item, identified by the item id in the launching intent. initView reads
 * the id, wires the list and pull-to-refresh, then asks the presenter for the detail.
 * onDetailImgsLoaded receives the reply, and renderImages replaces the whole list. Tapping an
 * image requests storage permissions and, once they are granted, opens an image previewer over all
 * image URLs, starting at the tapped one.
 */
package company.knowin.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selverex.base.bean.DiscoveryDetailImgBean;
import com.selverex.base.bean.DiscoveryScreenGoodsListBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import lib.common.account.AuthManager;
import app.api.params.ItemSearchParams;
import app.util.ToastUtil;

import app.adapter.DiscoveryDoodsDetailAdapter;
import app.login.ImagePickerLauncher;
import app.web.BaseActivity;
import app.presenter.DiscoveryGenuinePictureGalleryPresenter;
import app.search.view.ImagePreviewCallback;
import app.view.DiscoveryScreenView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryGoodsDetailActivity extends BaseActivity implements DiscoveryScreenView {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LoadLayout loadLayout;

    public static final String EXTRA_ITEM_ID = "itemId";

    /**
     * Set from the intent extras before the first request; Bundle.getLong yields 0 when the key is
     * absent.
     */
    public long itemId;
    public List<DiscoveryDetailImgBean> imageList = new ArrayList<>();
    public DiscoveryDoodsDetailAdapter adapter;
    public DiscoveryGenuinePictureGalleryPresenter presenter = new DiscoveryGenuinePictureGalleryPresenter(this);

    /**
     * There is no paging here: every successful response replaces imageList entirely, and an empty
     * result shows the empty state.
     */
    private void renderImages(Response<List<DiscoveryDetailImgBean>> response) {
        imageList.clear();
        imageList.addAll(response.data);
        if (imageList.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        adapter.notifyDataSetChanged();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without any extras the screen shows a system error toast and calls finish.
        if (bundle != null) {
            itemId = bundle.getLong(EXTRA_ITEM_ID);
        } else {
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void requestDetail() {
        // Uses the form of the parameters that takes only the token and the item id, with no
        // brand, series or paging.
        ItemSearchParams params = new ItemSearchParams(AuthManager.getInstance().getToken(), itemId);
        presenter.getDiscoveryScreenGoodsDetail(params);
    }

    private void setupViews() {
        // Pull-to-refresh requests the same item again; onDetailImgsLoaded stops the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestDetail();
            }
        });

        adapter = new DiscoveryDoodsDetailAdapter(imageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Collects the URL of every image, not just the tapped one, so the
                        // previewer can page through all of them with position i as the starting
                        // index.
                        List<String> list = new ArrayList<>();
                        for (DiscoveryDetailImgBean imgBean : imageList) {
                            list.add(imgBean.getUrl());
                        }
                        // The permission request is registered through addSubscription.
                        // RxPermissions emits true only when both storage permissions are granted,
                        // so the previewer opens only then, and a denial does nothing.
                        addSubscription(new RxPermissions(DiscoveryGoodsDetailActivity.this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe((granted) -> {
                            if (granted) {
                                // The watermark text handed to the previewer comes from a string
                                // resource.
                                String download_watermark_center = DiscoveryGoodsDetailActivity.this.getString(R.string.download_watermark_center);
                                ImagePickerLauncher.showPickerWithCallback(DiscoveryGoodsDetailActivity.this, list, i, download_watermark_center, new ImagePreviewCallback(this));
                            }
                        }));
                    }
                }
        );
    }

    /**
     * Paged goods callback of the shared view interface; this screen does not use it.
     */
    @Override
    public void onScreenGoodsLoaded(Response<DiscoveryScreenGoodsListBean> response) {
    }

    @Override
    public void initView() {
        // Must run before requestDetail so that itemId is set when the request is built.
        readIntentExtras();
        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);

        setupViews();
        requestDetail();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discovery_goods_detail_activty;
    }

    @Override
    public void onDetailImgsLoaded(Response<List<DiscoveryDetailImgBean>> response) {
        // A code other than "0000" shows the empty state and the server message and leaves
        // imageList untouched.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            renderImages(response);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            ToastUtil.showMessage(DiscoveryGoodsDetailActivity.this, response.message);
        }
    }

    /**
     * A null requestCode starts the screen without awaiting a result; otherwise it is started for
     * result with that code.
     */
    public static void launch(Activity activity, long itemId, Integer requestCode) {
        Intent intent = new Intent(activity, DiscoveryGoodsDetailActivity.class);
        // The id is stored under EXTRA_ITEM_ID, which is the key readIntentExtras reads.
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
