/*
 * Presents a grid of share targets in a bottom dialog, then shares a web link through the chosen
 * platform or copies it. One shared instance handles every call. A tap either copies the url or
 * passes the url, title, text and thumbnail to doShare. doShare builds the web share and registers
 * this object as the result callback. Only onError reacts to results: on the UI thread it hides
 * the dialog and shows a toast for the platform.
 */
package app.login;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xcy.zj.R;

import company.knowin.android.view.activity.AppraisalOnlineOrderDetailH5Activity;
import company.knowin.android.view.activity.InformationDetailH5Activity;

import app.adapter.ShareDialogAdapter;
import app.share.ShareTarget;
import app.ui.widgets.BottomDialog;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog implements UMShareListener {

    /**
     * Created lazily by getInstance. The activity field holds the last activity passed to
     * showShareDialog, and onError uses it.
     */
    public static ShareDialog instance;

    public Activity activity;
    public BottomDialog dialog;
    public RecyclerView recycler;
    public List<ShareTarget> shareItems = new ArrayList<>();


    public static ShareDialog getInstance() {
        if (null == instance) {
            synchronized (ShareDialog.class) {
                if (null == instance) {
                    instance = new ShareDialog();
                }
            }
        }
        return instance;
    }

    /**
     * 显示分享Dialog
     */
    public void showShareDialog(Activity activity, String url, String title, String content, String thumbUrl) {
        // The dialog and its click handler are built anew on every call, on this activity and
        // with this url, title and text.
        this.activity = activity;
        dismiss();
        if (null == dialog) {
            dialog = new BottomDialog(activity, R.layout.layout_share_dialog);
            recycler = dialog.findViewById(R.id.dialog_share_mRecyclerView);
            recycler.setLayoutManager(new GridLayoutManager(activity, 4));
            // Targets are paired by position: string-array entry i gets icon i and platform i, so
            // the array must hold no more than five entries. The fifth target has no platform and
            // stands for copying the link.
            String[] items = activity.getResources().getStringArray(R.array.share_dialog_type);
            int[] drawables = new int[]{R.mipmap.icon_share_qq, R.mipmap.icon_share_wechat,
                    R.mipmap.icon_share_sina, R.mipmap.icon_share_wechat_circle, R.mipmap.icon_share_link};
            SHARE_MEDIA[] mediums = new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, null};
            shareItems.clear();
            for (int i = 0; i < items.length; i++) {
                shareItems.add(new ShareTarget(items[i], drawables[i], mediums[i]));
            }
            ShareDialogAdapter adapter = new ShareDialogAdapter(shareItems);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // A null platform copies the url. The user sees both a fixed toast and the toast
                // from copyToClipboard.
                if (shareItems.get(position).getPlatform() == null) {
                    ToastUtil.showText(activity, "复制成功");
                    ClipboardUtil.copyToClipboard(activity, url);

                } else if (shareItems.get(position).getPlatform() == SHARE_MEDIA.SINA) {
                    // The Weibo text depends on the calling screen: the information page wraps the
                    // title in a resource string, and the appraisal order page wraps content. From
                    // any other activity nothing is shared, but the dialog still closes.
                    if (InformationDetailH5Activity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                        doShare(activity, url, title, activity.getString(R.string.share_tips_two, title), thumbUrl, shareItems.get(position).getPlatform());

                    } else if (AppraisalOnlineOrderDetailH5Activity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                        doShare(activity, url, title, activity.getString(R.string.common_str_product_name_double_parts_two, content), thumbUrl, shareItems.get(position).getPlatform());
                    }
                } else {
                    doShare(activity, url, title, content, thumbUrl, shareItems.get(position).getPlatform());
                }
                // Runs for every tap, so the dialog closes whether or not a share was started.
                dialog.dismiss();
            });
        }
        dialog.show();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, final Throwable throwable) {
        // Every error on these three platforms is shown as the app not being installed, whatever
        // the throwable holds. Other platforms get no message, but the dialog still hides.
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            switch (share_media) {
                case QQ:
                    Toast.makeText(activity, "未安装QQ，分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case WEIXIN_CIRCLE:
                case WEIXIN:
                    Toast.makeText(activity, "未安装微信，分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case SINA:
                    Toast.makeText(activity, "未安装新浪微博，分享失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * 执行分享
     */
    private void doShare(Activity activity, String targetUrl, String title, String description, String thumb, SHARE_MEDIA media) {
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setDescription(description);
        ShareAction shareAction = new ShareAction(activity).setPlatform(media).setCallback(this);
        // With no thumbnail, the launcher icon is used.
        if (TextUtils.isEmpty(thumb)) {
            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        } else {
            String thumbStr = thumb;
            if (!thumb.contains("https") && thumb.contains("://")) {
                thumbStr = thumb.replace(thumb.substring(0, thumb.indexOf("://")), "https");
            }
            web.setThumb(new UMImage(activity, thumbStr));
        }
        shareAction.withMedia(web).share();
    }

    /**
     * Uses cancel and drops the reference, so the next showShareDialog builds a fresh dialog.
     */
    public void dismiss() {
        if (null != dialog) {
            dialog.cancel();
            dialog = null;
        }
    }

}
