/*
 * Shows one category of appraiser labels as a three-column grid that the user can reorder by
 * dragging, and writes the resulting order back to the label table. setArguments stores labelType
 * and tagsType. onCreate uses them to read the enabled labels and splits them into a custom
 * section and a system section, each preceded by a heading item. onCreateView builds the
 * RecyclerView and wires the adapter, the span lookup and the ItemTouchHelper, and drag callbacks
 * then move entries in the adapter's data list. When the adapter reports saved labels, each list
 * is ranked by its position and updated in the database.
 */
package app.appraisal.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.base.bean.AppraiserLabelBean;
import com.selverex.base.db.DataBaseManager;
import com.selverex.base.db.dao.AppraiserLabelBeanDao;
import com.xcy.zj.R;

import app.client.main.appraisal.label.LabelAdapter;
import app.client.main.appraisal.label.LabelClickListener;
import app.client.main.appraisal.label.LabelDragCallback;
import app.client.main.appraisal.label.LabelItem;
import app.client.main.appraisal.label.LabelMoveListener;
import app.base.BaseFragment;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppraiserLabelFragment extends BaseFragment implements LabelMoveListener, LabelClickListener {

    /**
     * Bundle keys, read back in setArguments.
     */
    public static final String LABEL_TYPE_KEY = "label_type";
    public static final String TAGS_TYPE_KEY = "tags_type";

    /**
     * Note the parameter order: tagsType comes first, but type is stored under LABEL_TYPE_KEY, so
     * newInstance(tagsType, 2) yields labelType 2.
     */
    public static AppraiserLabelFragment newInstance(int tagsType, int type) {
        Bundle args = new Bundle();
        args.putInt(LABEL_TYPE_KEY, type);
        args.putInt(TAGS_TYPE_KEY, tagsType);
        AppraiserLabelFragment fragment = new AppraiserLabelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public int labelType;
    public int tagsType;
    /**
     * Filled once in onCreate and handed to LabelAdapter; the span lookup reads it by adapter
     * position.
     */
    public ArrayList<LabelItem> items = new ArrayList<>();
    public LabelAdapter adapter;
    /**
     * Created in setupRecycler; startDrag relies on it, so drags can only begin after
     * onCreateView.
     */
    public ItemTouchHelper itemTouchHelper;

    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading here fills the list once per fragment instance; it relies on setArguments having
        // already set labelType and tagsType.
        loadLabels();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        // 20dp on each side, 8dp on top and none at the bottom, converted to pixels for the screen
        // density; at density 2.0, 20dp becomes 40px.
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int padTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int padBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        recyclerView.setPadding(padH, padTop, padH, padBottom);
        // Turning off clipping lets rows scroll into the padding area and lets item views draw
        // beyond their own bounds.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        setupRecycler();
        return recyclerView;
    }

    private void loadLabels() {
        // Resulting order: a type-3 item with the custom-label text, then custom labels as type 2,
        // then a type-4 item with the system-label text, then system labels as type 1.
        items.add(new LabelItem(3, getString(R.string.appraisal_label_custom_label)));
        // Only enabled labels that match both type fields are read, and ties in Rank fall back to
        // DefaultRank. The query runs synchronously on the calling thread.
        List<AppraiserLabelBean> moving = DataBaseManager.getInstance(getActivity()).getLabelDao()
                .queryBuilder()
                .where(AppraiserLabelBeanDao.Properties.Type.eq(labelType),
                        AppraiserLabelBeanDao.Properties.TagsType.eq(tagsType),
                        AppraiserLabelBeanDao.Properties.Enabled.eq(true))
                .orderAsc(AppraiserLabelBeanDao.Properties.Rank)
                .orderAsc(AppraiserLabelBeanDao.Properties.DefaultRank)
                .build()
                .list();

        List<LabelItem> customItems = new ArrayList<>();
        List<LabelItem> systemItems = new ArrayList<>();
        // The split keeps the query order inside each group, so a custom label with rank 5 still
        // lands above a system label with rank 0.
        for (AppraiserLabelBean bean : moving) {
            if (bean.isCustom()) {
                customItems.add(new LabelItem(2, bean));
            }else {
                systemItems.add(new LabelItem(1, bean));
            }
        }
        items.addAll(customItems);
        items.add(new LabelItem(4, getString(R.string.appraisal_label_system_label)));
        items.addAll(systemItems);
    }

    private void setupRecycler() {
        adapter = new LabelAdapter(items);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Label items take width out of three columns by name length: 7 or more characters
                // take the whole row, 4 to 6 take two columns, and shorter names take one. A
                // 5-character name returns 2.
                LabelItem item = items.get(position);
                AppraiserLabelBean label = item.getLabel();
                if (label != null) {
                    if (item.getLabel().getName().length() >= 7) {
                        return 3;
                    } else if (item.getLabel().getName().length() >= 4) {
                        return 2;
                    }
                    return 1;
                }
                // Items without a label fall back to the adapter's view type: types 1, 2 and 5
                // take one column, and any other type spans the full row of three.
                int itemType = adapter.getItemViewType(position);
                return itemType == 2 || itemType == 1 || itemType == 5 ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The callback receives this fragment as its LabelMoveListener, so moves reach onItemMoved
        // and drag requests reach startDrag.
        adapter.setLabelClickListener(this);
        LabelDragCallback callback = new LabelDragCallback(this);
        adapter.setLabelMoveListener(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Delegates to the adapter, so it requires onCreateView to have run; hasEditedItems instead
     * returns false before the adapter exists.
     */
    public boolean saveIfEdited() {
        return adapter.saveIfEdited();
    }

    public boolean hasEditedItems() {
        if (adapter != null) {
            return adapter.hasEditedItems();
        }
        return false;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Cached here so loadLabels can use them in onCreate; a missing key reads as 0.
        labelType = args.getInt(LABEL_TYPE_KEY);
        tagsType = args.getInt(TAGS_TYPE_KEY);
    }

    /**
     * 移动item修改数据源并刷新适配器
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Removing and then re-inserting shifts the items in between. Moving from 2 to 5 puts that
        // item at index 5 and shifts the old indices 3 to 5 down by one. notifyItemMoved then
        // animates only that change.
        List<LabelItem> items = adapter.getData();
        LabelItem item = items.get(fromPosition);
        items.remove(fromPosition);
        items.add(toPosition, item);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 开始拖拽
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {

        // Hands the holder to ItemTouchHelper, which then drives LabelDragCallback.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onLabelsSaved(ArrayList<AppraiserLabelBean> newTestLabelItems, ArrayList<AppraiserLabelBean> updateLabelItems, ArrayList<AppraiserLabelBean> deleteLabelItems) {
        // New labels are stored as custom and updated ones as non-custom, each list ranked from 0
        // by its own order.
        saveLabels(newTestLabelItems, true);
        saveLabels(updateLabelItems, false);
    }

    private void saveLabels(final List<AppraiserLabelBean> labels, final boolean custom) {
        final AppraiserLabelBeanDao labelDao = DataBaseManager.getInstance(getSafeActivity()).getLabelDao();
        Observable.create(new Observable.OnSubscribe<AppraiserLabelBean>() {
            @Override
            public void call(Subscriber<? super AppraiserLabelBean> subscriber) {
                // Runs on the io scheduler. It sets the custom flag and rank i on each label
                // before emitting it, so a list of three gets ranks 0, 1 and 2.
                for (int i = 0; i < labels.size(); i++) {
                    AppraiserLabelBean label = labels.get(i);
                    label.setCustom(custom);
                    label.setRank(i);
                    subscriber.onNext(label);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppraiserLabelBean>() {
                    @Override
                    public void onNext(AppraiserLabelBean label) {

                        LogUtils.info("ABC", "onUpdate-->" + label.getName());
                        // Because of observeOn, each update executes on the main thread, one row
                        // per emitted label.
                        labelDao.update(label);
                    }

                    @Override
                    public void onCompleted() {

                        // Releases the subscription once every label has been written.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors are only logged; labels that were already updated stay written.
                        LogUtils.info("insert", "Throwable-->" + e.getMessage());
                    }
                });
    }
}
