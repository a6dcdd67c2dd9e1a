/*
 * Shows three linked, non-looping wheel columns in a bottom dialog and returns the chosen
 * positions. Each wheel's handler writes its position into index1 to index3, and wheels one and
 * two also report the change through the listener. setSecondAndThirdItems and setThirdItems
 * replace the lower columns and reset them to position 0. The finish button passes the three
 * stored positions to onConfirm and hides the dialog.
 */
package app.login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.xcy.zj.R;

import app.ui.widgets.BottomDialog;

import java.util.List;

public class OptionsPickerDialog {

    public BottomDialog dialog;
    public WheelView wheel1, wheel2, wheel3;
    public TextView finishView;
    /**
     * Each index is -1 until setItems runs. The loaders set them to 0 themselves at the same time
     * as setCurrentItem(0).
     */
    public int index1 = -1;
    public int index2 = -1;
    public int index3 = -1;

    public PickerListener listener;

    public OptionsPickerDialog(Context context) {
        if (dialog == null) {
            dialog = new BottomDialog(context, R.layout.layout_pickerview_custom_options);
            wheel1 = dialog.findViewById(R.id.options1);
            wheel2 = dialog.findViewById(R.id.options2);
            wheel3 = dialog.findViewById(R.id.options3);
            finishView = dialog.findViewById(R.id.tv_finish);
            wheel1.setCyclic(false);
            wheel2.setCyclic(false);
            wheel3.setCyclic(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        bindWheelListeners();
        // Without a listener, confirm does nothing: the dialog stays open and no positions are
        // sent.
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onConfirm(index1, index2, index3);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Replaces all three columns and moves each to its first entry, so confirming straight away
     * returns 0, 0, 0.
     */
    public void setItems(List<String> list1, List<String> list2, List<String> list3) {
        wheel1.setAdapter(new ArrayWheelAdapter<>(list1));
        wheel2.setAdapter(new ArrayWheelAdapter<>(list2));
        wheel3.setAdapter(new ArrayWheelAdapter<>(list3));
        wheel1.setCurrentItem(0);
        wheel2.setCurrentItem(0);
        wheel3.setCurrentItem(0);
        index1 = 0;
        index2 = 0;
        index3 = 0;
    }

    /**
     * 绑定wheel的监听事件
     */
    public void bindWheelListeners() {
        wheel1.setOnItemSelectedListener(index -> {
            OptionsPickerDialog.this.index1 = index;
            if (null != listener) {
                listener.onWheel1Selected(index1);
            }
        });
        wheel2.setOnItemSelectedListener(index -> {
            OptionsPickerDialog.this.index2 = index;
            if (null != listener) {
                listener.onWheel2Selected(index2);
            }
        });
        // Wheel three only records its position and makes no listener call.
        wheel3.setOnItemSelectedListener(index -> OptionsPickerDialog.this.index3 = index);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 设置2、3级数据
     */
    public void setSecondAndThirdItems(@NonNull List<String> list2, @NonNull List<String> list3) {
        wheel2.setAdapter(new ArrayWheelAdapter<>(list2));
        wheel3.setAdapter(new ArrayWheelAdapter<>(list3));
        wheel2.setCurrentItem(0);
        wheel3.setCurrentItem(0);
        index2 = 0;
        index3 = 0;
    }

    /**
     * 重置第三级联动
     */
    public void setThirdItems(@NonNull List<String> list) {
        wheel3.setAdapter(new ArrayWheelAdapter<>(list));
        wheel3.setCurrentItem(0);
        index3 = 0;
    }


    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the dialog reference, after which show() does nothing and a new instance is needed.
     */
    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * onWheel1Selected and onWheel2Selected fire whenever those wheels settle, before any
     * confirmation. onConfirm receives the stored positions.
     */
    public interface PickerListener {
        void onConfirm(int index1, int index2, int index3);

        void onWheel1Selected(int index);

        void onWheel2Selected(int index);
    }
}
