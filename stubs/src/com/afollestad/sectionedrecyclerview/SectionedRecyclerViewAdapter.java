/*
 * Stand-in for sectioned-recyclerview's adapter (com.afollestad:sectioned-recyclerview 0.5.0 is served but built
 * on the pre-AndroidX support library): an AndroidX RecyclerView.Adapter whose rows are, section by section, a
 * header, the section's items and (when showFooters()) a footer; sections without items are left out unless
 * showHeadersForEmptySections(). Row types and binding are handed to the subclass by section and position.
 */
package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_FOOTER = -3;
    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public boolean showHeadersForEmptySections() {
        return false;
    }

    public boolean showFooters() {
        return false;
    }

    private int rows(int section) {
        int items = getItemCount(section);
        return items == 0 && !showHeadersForEmptySections() ? 0 : 1 + items + (showFooters() ? 1 : 0);
    }

    /** The section of an adapter position and the position in it: -1 for the header, the item count for the footer. */
    private int[] locate(int position) {
        for (int section = 0, start = 0; section < getSectionCount(); section++) {
            int rows = rows(section);
            if (position < start + rows) return new int[]{section, position - start - 1};
            start += rows;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) count += rows(section);
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? VIEW_TYPE_HEADER : at[1] == getItemCount(at[0]) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) onBindHeaderViewHolder(holder, at[0], true);
        else if (at[1] == getItemCount(at[0])) onBindFooterViewHolder(holder, at[0]);
        else onBindViewHolder(holder, at[0], at[1], position);
    }
}
