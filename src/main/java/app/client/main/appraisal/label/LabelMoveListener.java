/*
 * Called with adapter positions on each accepted drag step, and with the holder when a chosen
 * label is long-pressed.
 */
package app.client.main.appraisal.label;

import androidx.recyclerview.widget.RecyclerView;

/** Written for the missing interface: drag-sorting of the custom labels. */
public interface LabelMoveListener {
    void onItemMoved(int fromPosition, int toPosition);

    void startDrag(RecyclerView.ViewHolder viewHolder);
}
