/*
 * Shows the label editor as one flat list of LabelItem rows, where a row's type is both its view
 * type and its section. The type 4 header divides chosen labels above it from system labels below.
 * Taps move a label across that header, and LabelDragCallback reorders chosen labels; both set
 * edited. saveIfEdited then splits the rows by type for the LabelClickListener.
 */
package app.client.main.appraisal.label;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.base.bean.AppraiserLabelBean;
import com.xcy.zj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Written for the missing class: the label editor. Tapping a system label adds it to the custom
 * (chosen) labels, tapping a custom label puts it back; a long press on a custom label starts a
 * drag. saveIfEdited() hands the result to the LabelClickListener for saving.
 */
public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LabelItem> items;
    /**
     * Labels moved from chosen back to system; choosing one again takes it out.
     */
    private final ArrayList<AppraiserLabelBean> removed = new ArrayList<>();
    private LabelClickListener labelClickListener;
    private LabelMoveListener labelMoveListener;
    /**
     * Package-private so LabelDragCallback can mark a reorder as an edit.
     */
    boolean edited;

    public LabelAdapter(ArrayList<LabelItem> items) {
        this.items = items;
    }

    public List<LabelItem> getData() {
        return items;
    }

    public void setLabelClickListener(LabelClickListener listener) {
        labelClickListener = listener;
    }

    public void setLabelMoveListener(LabelMoveListener listener) {
        labelMoveListener = listener;
    }

    public boolean hasEditedItems() {
        return edited;
    }

    /** Saves through the listener when something changed; true if it did. */
    public boolean saveIfEdited() {
        if (!edited) {
            return false;
        }
        // Rows are split in list order, so the chosen list keeps the dragged order; header rows
        // fall in neither list.
        ArrayList<AppraiserLabelBean> custom = new ArrayList<>();
        ArrayList<AppraiserLabelBean> system = new ArrayList<>();
        for (LabelItem item : items) {
            if (item.type == 2) {
                custom.add(item.label);
            } else if (item.type == 1) {
                system.add(item.label);
            }
        }
        labelClickListener.onLabelsSaved(custom, system, removed);
        edited = false;
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(12, 24, 12, 24);
        // Headers (types 3 and 4) align to the start and label rows are centred; chosen labels
        // take the main colour.
        view.setGravity(viewType > 2 ? Gravity.START : Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(parent.getContext(), viewType == 2 ? R.color.app_main_color : R.color.color_333333));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LabelItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.label != null ? item.label.getName() : item.title);
        // Header rows show only their title and get no click handling.
        if (item.label == null) {
            return;
        }
        // The position is read at tap time, since rows move after binding.
        view.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
        view.setOnLongClickListener(v -> {
            if (item.type == 2) {
                labelMoveListener.startDrag(holder);
            }
            return true;
        });
    }

    /** Moves a label between the custom section (after its header) and the system section. */
    private void toggle(int position) {
        // Removal comes first, so the header scan sees shifted indexes, and the list must hold a
        // type 4 row for the scan to stop. Rows [3, a, b, 4, x]: tapping x gives header index 3
        // and x lands at 3, the last chosen label. Tapping a gives header index 2 and a lands at
        // 3, first under the system header.
        LabelItem item = items.remove(position);
        int systemHeader = 0;
        while (items.get(systemHeader).type != 4) {
            systemHeader++;
        }
        if (item.type == 1) {
            item.type = 2;
            removed.remove(item.label);
            items.add(systemHeader, item);
        } else {
            item.type = 1;
            removed.add(item.label);
            items.add(systemHeader + 1, item);
        }
        edited = true;
        notifyDataSetChanged();
    }
}
