/*
 * Drives a bottom-sheet picker that walks the user through province, city and district using one
 * shared row list. A row tap is routed by currentTab to the matching AddressListener method.
 * setCities and setDistricts replace the rows and move currentTab one level down. A district pick,
 * or an empty next level, ends the flow with onDistrictSelected and hides the dialog. The tab
 * headers let the user jump back, and that change is reported through TabListener. The code needs
 * this order: set both listeners, load rows with setProvinces, then load each following level with
 * setCities or setDistricts.
 */
package app.login;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.base.bean.ProvincialCityBean;
import com.xcy.zj.R;

import app.adapter.ProvincialCityAdapter;
import app.ui.widgets.BottomDialog;

import java.util.ArrayList;
import java.util.List;

//地址选择Dialog
public class AddressPickerDialog implements View.OnClickListener {

    /**
     * 省
     */
    public static final int TYPE_PROVINCE = 1;
    /**
     * 市
     */
    public static final int TYPE_CITY = 2;
    /**
     * 区域
     */
    public static final int TYPE_DISTRICT = 3;

    /**
     * Rows of the level currently shown. The adapter is built on this list, so every loader clears
     * and refills it in place and then notifies the adapter, rather than swapping the reference.
     */
    public List<ProvincialCityBean> items = new ArrayList<>();

    public ProvincialCityAdapter adapter;
    public BottomDialog dialog;
    public TextView provinceNameTv, cityNameTv, districtNameTv;
    public View provinceLine, cityLine, districtLine;
    public Context context;

    public AddressListener listener;
    public TabListener tabListener;


    /**
     * Decides which level a row tap applies to. The loaders and tab taps change it, and the item
     * click handler reads it.
     */
    public int currentTab = TYPE_PROVINCE;
    /**
     * Each index is a position in the list that was shown when that level was picked, and stays -1
     * until then. Loading a new level does not reset them, so they keep the last pick's position.
     */
    public int provinceIndex = -1;
    public int cityIndex = -1;
    public int districtIndex = -1;

    public AddressPickerDialog(Context context) {
        if (dialog == null) {
            this.context = context;
            dialog = new BottomDialog(context, R.layout.layout_select_address_layout);
            provinceNameTv = dialog.findViewById(R.id.province_name_tv);
            cityNameTv = dialog.findViewById(R.id.city_name_tv);
            districtNameTv = dialog.findViewById(R.id.district_name_tv);
            provinceLine = dialog.findViewById(R.id.province_line);
            cityLine = dialog.findViewById(R.id.city_line);
            districtLine = dialog.findViewById(R.id.district_line);
            RecyclerView recyclerView = dialog.findViewById(R.id.mRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new ProvincialCityAdapter(items);
            recyclerView.setAdapter(adapter);
            provinceNameTv.setOnClickListener(this);
            cityNameTv.setOnClickListener(this);
            districtNameTv.setOnClickListener(this);
            // Province and city taps store the position, put the row name in the tab, report the
            // position and getId value, and tick the row. With no AddressListener set, nothing is
            // stored or reported.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                resetTabStyles();
                switch (currentTab) {
                    case TYPE_PROVINCE:
                        if (null != listener) {
                            provinceIndex = position;
                            provinceNameTv.setText(((ProvincialCityBean) adapter.getData().get(position)).getAreaName());
                            listener.onProvinceSelected(provinceIndex, ((ProvincialCityBean) adapter.getData().get(position)).getId());
                            markChecked(items, provinceIndex);
                        }
                        break;
                    case TYPE_CITY:
                        if (null != listener) {
                            cityIndex = position;
                            cityNameTv.setText(((ProvincialCityBean) adapter.getData().get(position)).getAreaName());
                            listener.onCitySelected(cityIndex, ((ProvincialCityBean) adapter.getData().get(position)).getId());
                            markChecked(items, cityIndex);
                        }
                        break;
                    case TYPE_DISTRICT:
                        if (null != listener) {
                            districtIndex = position;
                            districtNameTv.setEnabled(true);
                            districtNameTv.setText(((ProvincialCityBean) adapter.getData().get(position)).getAreaName());
                            listener.onDistrictSelected(provinceIndex, cityIndex, districtIndex, ((ProvincialCityBean) adapter.getData().get(position)).getId());
                            markChecked(items, districtIndex);
                        }
                        // Sits outside the listener check, so a district tap always hides the
                        // dialog. This hide keeps the dialog field, so show() can open it again.
                        dialog.dismiss();
                        break;
                }
            });
        }
    }

    /**
     * Does nothing once dismiss() has cleared the dialog.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * An empty province list ends the flow at once. It reports district id -1 with the stored
     * positions and hides the dialog, so the AddressListener must already be set.
     */
    public void setProvinces(List<ProvincialCityBean> data) {
        if (data.size() > 0) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            listener.onDistrictSelected(provinceIndex, cityIndex, districtIndex, -1);
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Clears all three tabs first so that only the tapped one ends up highlighted. The
        // province case applies the same colour, underline and bold as highlightTab. A tab tap
        // leaves the rows unchanged; only currentTab and the styling move, and the TabListener, if
        // set, is told the new tab.
        resetTabStyles();
        switch (v.getId()) {
            case R.id.province_name_tv://省
                provinceNameTv.setHintTextColor(ContextCompat.getColor(context, R.color.color_333333));
                provinceLine.setVisibility(View.VISIBLE);
                currentTab = TYPE_PROVINCE;
                provinceNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case R.id.city_name_tv://市
                currentTab = TYPE_CITY;
                highlightTab(cityNameTv, cityLine);
                break;
            case R.id.district_name_tv://区域
                currentTab = TYPE_DISTRICT;
                highlightTab(districtNameTv, districtLine);
                break;
        }

        if (null != tabListener) {
            tabListener.onTabChanged(currentTab);
        }
    }

    /**
     * Loads district rows, clears the old district name, enables the tab and switches to it. It
     * calls tabListener without a null check, so that listener must be set. An empty list disables
     * the district tab and ends the flow with district id -1.
     */
    public void setDistricts(List<ProvincialCityBean> data) {
        districtNameTv.setText("");
        if (data.size() > 0) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
            currentTab = TYPE_DISTRICT;
            districtNameTv.setEnabled(true);
            tabListener.onTabChanged(currentTab);
            highlightTab(districtNameTv, districtLine);
        } else {
            districtNameTv.setEnabled(false);
            listener.onDistrictSelected(provinceIndex, cityIndex, districtIndex, -1);
            dialog.dismiss();
        }
    }


    /**
     * Returns every tab to a grey hint, a hidden underline and normal weight. Each styling path
     * calls this before highlighting one tab.
     */
    private void resetTabStyles() {
        provinceNameTv.setHintTextColor(ContextCompat.getColor(context, R.color.color_999999));
        cityNameTv.setHintTextColor(ContextCompat.getColor(context, R.color.color_999999));
        districtNameTv.setHintTextColor(ContextCompat.getColor(context, R.color.color_999999));
        provinceLine.setVisibility(View.GONE);
        cityLine.setVisibility(View.GONE);
        districtLine.setVisibility(View.GONE);

        provinceNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        cityNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        districtNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Unticks every row of the given list, ticks selectPosition (which must be a valid index),
     * then refreshes the adapter. Example: selecting 2 in a five-row list leaves only row 2
     * checked.
     */
    private void markChecked(List<ProvincialCityBean> items, int selectPosition) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(false);
        }
        items.get(selectPosition).setChecked(true);
        adapter.notifyDataSetChanged();
    }

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Unlike the internal hides, this drops the dialog reference. After it, show() does nothing
     * and the instance cannot be reopened.
     */
    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Loads city rows, clears both the city and district names, enables the city tab, and disables
     * the district tab until districts are loaded. It then switches to the city tab. An empty list
     * disables the city tab and ends the flow with district id -1. Both listeners must be set.
     */
    public void setCities(List<ProvincialCityBean> data) {
        cityNameTv.setText("");
        districtNameTv.setText("");
        if (data.size() > 0) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
            currentTab = TYPE_CITY;
            cityNameTv.setEnabled(true);
            districtNameTv.setEnabled(false);
            tabListener.onTabChanged(currentTab);
            highlightTab(cityNameTv, cityLine);
        } else {
            cityNameTv.setEnabled(false);
            listener.onDistrictSelected(provinceIndex, cityIndex, districtIndex, -1);
            dialog.dismiss();
        }
    }

    /**
     * 外部直接调用刷新地址
     */
    public void refreshList(int markPosition, List<ProvincialCityBean> data) {
        // Ticks markPosition on the incoming beans before their references are added to items, so
        // the mark appears in the list; -1 leaves the flags as they come. The refresh inside
        // markChecked runs while items is still empty, and the later refresh shows the new rows.
        items.clear();
        if (markPosition != -1) {
            markChecked(data, markPosition);
        }
        items.addAll(data);
        adapter.notifyDataSetChanged();

    }

    /**
     * Styles any tab as current: dark hint colour, visible underline and bold text.
     */
    private void highlightTab(TextView tabText, View tabLine) {
        tabText.setHintTextColor(ContextCompat.getColor(context, R.color.color_333333));
        tabLine.setVisibility(View.VISIBLE);
        tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Positions index into the list shown at pick time, and ids come from getId of the picked row.
     * onDistrictSelected also fires with id -1 when a level loads empty.
     */
    public interface AddressListener {

        /**
         * 省份选择
         */
        void onProvinceSelected(int provinceIndex, long provinceId);

        /**
         * 城市选择
         */
        void onCitySelected(int cityIndex, long cityId);

        /**
         * 区县选择
         */
        void onDistrictSelected(int provinceIndex, int cityIndex, int districtIndex, long districtId);
    }

    /**
     * Receives TYPE_PROVINCE, TYPE_CITY or TYPE_DISTRICT when a tab is tapped or when setCities or
     * setDistricts moves the picker to a new tab.
     */
    public interface TabListener {
        /**
         * 当前Tab改变
         */
        void onTabChanged(int currentTab);
    }
}
