/*
 * Adds an editing mode and per-position selection to the holder adapter. While editing, item
 * clicks toggle selection. Binding marks each item view activated when editing and selected when
 * its position is selected. In single-selection mode, selecting one position first clears the
 * others.
 */
package it.evrinex.adapter;

import android.util.SparseArray;
import android.view.View;

public abstract class BaseRecycleViewAdapterWithSelector extends BaseRecycleViewAdapterWithHolder {

    /**
     * Only selected positions are stored, always as TRUE; a missing key reads as false.
     */
    private final SparseArray<Boolean> selection = new SparseArray<>();
    private boolean editing;
    private boolean allowMultiSelection = true;

    public final boolean isSelected(final int position) {
        return selection.get(position, Boolean.FALSE);
    }

    public final void setSelection(final int position, final boolean selected) {
        if (!allowMultiSelection) {
            deselectAll();
        }
        // In single mode deselectAll has just cleared everything, so only a request to select
        // passes and is stored; a request to deselect was already met by the clearing.
        if (allowMultiSelection || isSelected(position) != selected) {
            if (selected) {
                selection.put(position, Boolean.TRUE);
            } else {
                selection.remove(position);
            }
            notifyItemChanged(position);
        }
    }

    public final void selectAll() {
        for (int i = 0, j = getItemCount(); i < j; i++) {
            if (!isSelected(i)) {
                selection.put(i, Boolean.TRUE);
                notifyItemChanged(i);
            }
        }
    }

    public final void deselectAll() {
        // Each stored position is refreshed before the map is cleared, so its view drops the
        // selected state.
        for (int i = 0, j = selection.size(); i < j; i++) {
            if (selection.valueAt(i)) {
                notifyItemChanged(selection.keyAt(i));
            }
        }
        selection.clear();
    }

    public void setEditing(final boolean editing) {
        if (this.editing != editing) {
            this.editing = editing;
            // Switching mode in either direction drops the selection and rebinds every row to
            // update its activated state.
            selection.clear();
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public void setAllowMultiSelection(boolean allowMultiSelection) {
        this.allowMultiSelection = allowMultiSelection;
    }

    public boolean isAllowMultiSelection() {
        return allowMultiSelection;
    }

    public boolean isEditing() {
        return editing;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setActivated(editing);
        holder.itemView.setSelected(isSelected(position));
    }

    @Override
    protected void onItemClick(final ViewHolder holder, final View view, final int adapterPosition) {
        if (editing) {
            setSelection(adapterPosition, !isSelected(adapterPosition));
        }
    }

    public final boolean isAllSelected() {
        // An empty list counts as all selected.
        for (int i = 0, j = getItemCount(); i < j; i++) {
            if (!isSelected(i)) {
                return false;
            }
        }
        return true;
    }

    public int getFirstSelectionIndex() {
        for (int i = 0; i < getItemCount(); i++) {
            if (isSelected(i)) {
                return i;
            }
        }
        return -1;
    }

}
