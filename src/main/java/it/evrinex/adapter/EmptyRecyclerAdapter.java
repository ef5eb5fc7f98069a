/*
 * Placeholder adapter that shows one adapter_empty row when indeterminate and nothing otherwise.
 * While attached it turns on auto-measure in the RecyclerView's layout manager, and it puts back
 * the previous setting on detach.
 */
package it.evrinex.adapter;

import androidx.recyclerview.widget.RecyclerView;

import it.evrinex.library.R;

public final class EmptyRecyclerAdapter extends BaseRecycleViewAdapterWithHolder {

    private boolean oldAutoMeasureEnabled;
    /**
     * Either 1 or 0, set by setIndeterminate.
     */
    private int size;

    public EmptyRecyclerAdapter() {
        this(true);
    }

    public EmptyRecyclerAdapter(final boolean indeterminate) {
        setIndeterminate(indeterminate);
    }

    @Override
    public int getItemViewType(final int position) {
        return R.layout.adapter_empty;
    }

    @Override
    public int getItemCount() {
        return size;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // auto-measure is forced on while attached and restored on detach
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Saved so onDetachedFromRecyclerView can put it back; with no layout manager at
            // attach time, nothing is changed here.
            oldAutoMeasureEnabled = layoutManager.isAutoMeasureEnabled();
            layoutManager.setAutoMeasureEnabled(true);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setAutoMeasureEnabled(oldAutoMeasureEnabled);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setIndeterminate(final boolean indeterminate) {
        // Switching either way refreshes the whole list.
        size = indeterminate ? 1 : 0;
        notifyDataSetChanged();
    }

}
