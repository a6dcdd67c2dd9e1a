/*
 * Shows a drop-down menu of appraisal order filters anchored under a view; tapping any row hands
 * one of the TYPE_ constants to the listener and then closes the popup. The constructor inflates
 * and wires every row, so callers only need show() afterwards. Every dismissal, whether by row
 * tap, outside touch or back key, resets the hosting Activity window's alpha to 1.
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
import android.widget.TextView;

import com.xcy.zj.R;

/**
 * @fileName AppraisalOrderTypePopup
 */
public class AppraisalOrderTypePopup extends PopupWindow {
    /**
     * Values passed to OnTypeSelectListener.onTypeSelected, one per row in the layout; callers
     * compare against these constants rather than against row positions.
     */
    public static final int TYPE_ALL=0;                 //全部订单
    public static final int TYPE_IDENTIFICATION_TRUE=1; //为真鉴定订单
    public static final int TYPE_IDENTIFICATION_FALSE=2;//赝品鉴定订单
    public static final int TYPE_UNABLE_IDENTIFY=3;     //无法鉴定订单
    public static final int TYPE_WAIT_ADD_PIC=4;        //代补图订单

    private Context context;
    private boolean showAddPic;
    private OnTypeSelectListener listener;

    public interface OnTypeSelectListener{
        void onTypeSelected(int type);
    }

    public AppraisalOrderTypePopup(Context context, OnTypeSelectListener listener, boolean showAddPic) {
        super(context);
        this.context=context;
        this.showAddPic=showAddPic;
        this.listener=listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_appraisal_order_type_pop, null);
        View allTv=view.findViewById(R.id.identification_All_tv);
        TextView identificationTrueTv=view.findViewById(R.id.identification_is_true_tv);
        TextView identificationFalseTv=view.findViewById(R.id.identification_is_false_tv);
        TextView unableIdentifyTv=view.findViewById(R.id.unable_identify_tv);
        TextView waitAddPicTv=view.findViewById(R.id.waite_add_pic_tv);

        // GONE rather than INVISIBLE, so the hidden row takes no space and the wrap-content popup
        // shrinks to the remaining four rows.
        if (showAddPic){
            waitAddPicTv.setVisibility(View.VISIBLE);
        }else {
            waitAddPicTv.setVisibility(View.GONE);
        }

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background set together with outside-touch lets touches outside the popup and
        // the back key dismiss it; a color of 0 keeps that background fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);//当前popup位于最上面
        setOutsideTouchable(true);//点击非PopupWindow区域，PopupWindow会消失
        setOnDismissListener(() -> {
            // The cast requires the popup to have been built with an Activity context; any other
            // Context throws ClassCastException when the popup closes.
            Activity activity= (Activity)context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });

        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the popup still closes, so a tap then only dismisses
                // it, and the same holds for every row below.
                if (listener!=null){
                    listener.onTypeSelected(TYPE_ALL);
                }
                dismiss();
            }
        });

        identificationTrueTv.setOnClickListener(v -> {
            if (listener!=null){
                listener.onTypeSelected(TYPE_IDENTIFICATION_TRUE);
            }
            dismiss();
        });
        identificationFalseTv.setOnClickListener(v -> {
            if (listener!=null){
                listener.onTypeSelected(TYPE_IDENTIFICATION_FALSE);
            }
            dismiss();
        });
        unableIdentifyTv.setOnClickListener(v -> {
            if (listener!=null){
                listener.onTypeSelected(TYPE_UNABLE_IDENTIFY);
            }
            dismiss();
        });
        waitAddPicTv.setOnClickListener(v -> {
            if (listener!=null){
                listener.onTypeSelected(TYPE_WAIT_ADD_PIC);
            }
            dismiss();
        });
    }

    public void show(View parent){
        // Anchors the popup's top-left corner under the parent view's bottom-left corner with no
        // offset.
        showAsDropDown(parent);
    }
}
