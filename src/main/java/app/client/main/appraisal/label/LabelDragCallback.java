/*
 * Lets only chosen labels (type 2) be dragged, in any of the four directions, and refuses a drop
 * onto any other row type, so a drag never crosses a header. Drags start only when LabelAdapter's
 * long press calls startDrag.
 */
package app.client.main.appraisal.label;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Written for the missing class: custom labels (type 2) can be dragged, and only among
 * themselves; every move counts as an edit.
 */
public class LabelDragCallback extends ItemTouchHelper.Callback {
    private final LabelMoveListener listener;

    public LabelDragCallback(LabelMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int drag = viewHolder.getItemViewType() == 2
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Stops a drop onto a header or a system label.
        if (target.getItemViewType() != 2) {
            return false;
        }
        ((LabelAdapter) recyclerView.getAdapter()).edited = true;
        // The reordering itself is left to the listener; returning true tells ItemTouchHelper the
        // move was accepted.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Off, so a drag begins only through startDrag.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
