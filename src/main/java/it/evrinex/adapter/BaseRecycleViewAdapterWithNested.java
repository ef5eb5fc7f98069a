/*
 * Adapter whose rows each hold a nested RecyclerView with id android.R.id.list. All nested lists
 * share one view pool. Binding a row swaps in that position's nested adapter and then restores the
 * nested list's scroll offset from a per-position ScrollSaver. The default saver records offsets
 * while the user scrolls and, after the next bind, posts a scrollBy that brings the list back to
 * them.
 */
package it.evrinex.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecycleViewAdapterWithNested extends BaseRecycleViewAdapterWithHolder {

    private final SparseArray<ScrollSaver> instanceStates = new SparseArray<>();

    private final RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Read only when a saver is created, so a change affects only positions first bound
     * afterwards.
     */
    private boolean rememberScrool = true;

    public BaseRecycleViewAdapterWithNested(final RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    public BaseRecycleViewAdapterWithNested() {
        this(new RecyclerView.RecycledViewPool());
    }

    protected abstract RecyclerView.Adapter getNestedAdapter(int position);

    protected abstract RecyclerView.LayoutManager getNestedLayoutManager(final RecyclerView nested);

    @Override
    protected void onViewHolderCreated(final ViewHolder rv) {
        final RecyclerView nested = rv.get(android.R.id.list);
        final RecyclerView.LayoutManager layoutManager = getNestedLayoutManager(nested);
        layoutManager.setAutoMeasureEnabled(false);
        // all nested lists share one pool
        nested.setRecycledViewPool(recycledViewPool);
        nested.setLayoutManager(layoutManager);
    }

    @Override
    public void onBindViewHolder(final BaseRecycleViewAdapterWithHolder.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final RecyclerView.Adapter adapter = getNestedAdapter(position);
        final RecyclerView nested = holder.get(android.R.id.list);
        // Swapping only when the adapter differs avoids resetting the nested list on every rebind.
        if (nested.getAdapter() != adapter) {
            nested.swapAdapter(adapter, false);
        }
        getScrollSaver(position).restore(nested);
    }

    public interface ScrollSaver<T extends View> {
        void restore(final T view);
    }

    public static final class RecyclerViewScrollSaver extends RecyclerView.OnScrollListener implements ScrollSaver<RecyclerView>, Runnable {
        private final boolean rememberScrool;
        private RecyclerView recyclerView;
        private int scrollX;
        private int scrollY;

        public RecyclerViewScrollSaver(final boolean rememberScrool) {
            this.rememberScrool = rememberScrool;
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            // Only scrolling outside the idle state is recorded; the scrollBy issued by run
            // happens while idle, so it does not overwrite the saved offsets.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                // Offsets are stored as int, so they are kept as they are.
                scrollX = recyclerView.computeHorizontalScrollOffset();
                scrollY = recyclerView.computeVerticalScrollOffset();
            }
        }

        @Override
        public void restore(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            // Posting delays the correction until after the rebound list is laid out, so the
            // current offsets are measured against the new content.
            recyclerView.post(this);
            // The listener is replaced, so a nested view recycled to another position stops
            // updating this position's saver.
            recyclerView.setOnScrollListener(this);
        }

        @Override
        public void run() {
            if (recyclerView != null && rememberScrool) {
                // Restores by difference: with a saved offset of 300 and a current one of 100, the
                // list scrolls by 200; a list already at 300 is not moved.
                final int x = scrollX - recyclerView.computeHorizontalScrollOffset();
                final int y = scrollY - recyclerView.computeVerticalScrollOffset();
                recyclerView.scrollBy(x, y);
                recyclerView = null;
            }
        }
    }

    protected final ScrollSaver getScrollSaver(final int position) {
        ScrollSaver rv = instanceStates.get(position);
        if (rv == null) {
            // One saver per position, created on first bind and kept in instanceStates for later
            // binds.
            instanceStates.put(position, rv = createScrollSaver(position));
        }
        return rv;
    }

    protected ScrollSaver createScrollSaver(final int position) {
        return new RecyclerViewScrollSaver(rememberScrool);
    }

    public void setRememberScrool(final boolean rememberScrool) {
        this.rememberScrool = rememberScrool;
    }

}
