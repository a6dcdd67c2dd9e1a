/*
 * Shows a full-width drop-down list of cancel reasons under an anchor view and reports the tapped
 * row's index to a listener before closing. The list is bound once at construction from the passed
 * reasons, while the listener is set later and read at tap time. Closing restores the Activity
 * window's alpha to 1.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CancelReasonAdapter;

import com.selverex.base.bean.CancelOrReportReasonList;
import com.xcy.zj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CancelReasonPopup extends PopupWindow {

    private Context context;
    private List<CancelOrReportReasonList> reasons;


    public CancelReasonPopup(Context context,List<CancelOrReportReasonList> reasons) {
        super(context);
        this.context=context;
        this.reasons=reasons;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cancel_appraisal_reson_pop, null);
        RecyclerView listV=view.findViewById(R.id.pop_reason_RecyclerView);
        CancelReasonAdapter adapter=new CancelReasonAdapter(reasons);
        listV.setLayoutManager(new LinearLayoutManager(context));
        listV.setAdapter(adapter);
        // pos is the adapter position, which matches the index into reasons as given to the
        // constructor; with a null listener the tap only closes the popup.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, v, pos) -> {
            if (listener!=null){
                listener.onReasonSelected(pos);
            }
            dismiss();
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);//当前popup位于最上面
        setOutsideTouchable(true);//点击非PopupWindow区域，PopupWindow会消失
        setOnDismissListener(() -> {
            // Needs an Activity context; otherwise the cast fails with ClassCastException on
            // dismissal.
            Activity activity= (Activity)context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });

    }


    /**
     * Can be set at any time before a tap, because the click handler reads this field when the row
     * is tapped rather than capturing it at construction.
     */
    private OnReasonSelectListener listener;

    public void setListener(OnReasonSelectListener listener) {
        this.listener = listener;
    }

    public interface OnReasonSelectListener
    {
        void onReasonSelected(int postion);
    }

    public void show(View parent){
        showAsDropDown(parent);
    }
}
