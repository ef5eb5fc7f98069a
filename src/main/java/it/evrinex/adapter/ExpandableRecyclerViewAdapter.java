/*
 * Flattens a list of sections into one RecyclerView list: each section gives a header row,
 * followed by its own items only while it is expanded. Adapter positions are mapped to a section
 * and a relative index (-1 for the header) by walking the sections in order, and section-relative
 * change notices are shifted into absolute positions the same way. Clicking a header toggles
 * expansion, and clicking an item goes to its section. When multiple expansion is off, expanding
 * one section collapses the others.
 */
package it.evrinex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ExpandableRecyclerViewAdapter extends RecyclerView.Adapter<ExpandableRecyclerViewAdapter.ViewHolder> {

    private final ArrayList<Section> sections = new ArrayList<>();

    /**
     * A single reused result object: each getIndexInformation call overwrites it, so its fields
     * must be read before the next lookup.
     */
    private final IndexInformation indexInformation = new IndexInformation();
    private boolean allowMultipleExpansion = true;

    @Override
    public final ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // The view type is the layout resource to inflate, as returned by the section's
        // getItemViewType.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getIndexInformation(position).relativeIndex == -1) {
            // A header's activated state mirrors whether its section is expanded.
            holder.itemView.setActivated(indexInformation.section.expanded);
        }
        indexInformation.section.onBindViewHolder(holder, indexInformation.sectionIndex, indexInformation.relativeIndex);
    }

    @Override
    public int getItemViewType(final int position) {
        return getIndexInformation(position).section.getItemViewType(indexInformation.relativeIndex);
    }

    @Override
    public final int getItemCount() {
        int rv = 0;
        for (final Section section : sections) {
            rv += section.getSize();
        }
        return rv;
    }

    public void setAllowMultipleExpansion(boolean allowMultipleExpansion) {
        this.allowMultipleExpansion = allowMultipleExpansion;
    }

    // a section header has relative index -1
    private IndexInformation getIndexInformation(int position) {
        // Example with two sections, the first expanded with 2 items (size 3): position 2 stays in
        // the first section as item 1, while position 3 becomes 0 at the second section and maps
        // to its header.
        for (int section = 0; section < sections.size(); section++) {
            final Section s = sections.get(section);
            if (position == 0) {
                return indexInformation.set(s, section, -1);
            }
            final int size = s.getSize();
            if (position < size) {
                return indexInformation.set(s, section, position - 1);
            }
            position -= size;
        }
        // Thrown when the position is past the last row.
        throw new ArrayIndexOutOfBoundsException(position);
    }

    /**
     * Gets the absolute index of the first item of the section
     */
    private int getAbsoluteSectionIndex(final Section section) {
        // Sums the sizes of earlier sections; a section not in the list gets the total row count.
        int rv = 0;
        for (int i = 0; i < sections.size(); i++) {
            final Section s = sections.get(i);
            if (s == section) {
                return rv;
            }
            rv += s.getSize();
        }
        return rv;
    }

    protected final void onItemClick(final ViewHolder holder, final View view, final int position) {
        if (getIndexInformation(position).relativeIndex == -1) {
            indexInformation.section.setExpanded(!indexInformation.section.expanded);
        } else {
            indexInformation.section.onItemClick(holder, view, indexInformation.relativeIndex);
        }
    }

    public void addSection(final Section section) {
        section.adapter = this;
        sections.add(section);
        // Notified after the add, so the section's start is the old end of the list.
        notifyItemRangeInserted(getAbsoluteSectionIndex(section), section.getSize());
    }

    public void removeSection(final Section section) {
        // Notified before the removal, because the start index can only be found while the section
        // is still listed.
        notifyItemRangeRemoved(getAbsoluteSectionIndex(section), section.getSize());
        sections.remove(section);
    }

    public Section getSection(final int index) {
        return sections.get(index);
    }

    public final class ViewHolder extends GenericViewHolder {
        private ExpandableRecyclerViewAdapter adapter = ExpandableRecyclerViewAdapter.this;

        public ViewHolder(final View view) {
            super(view);
        }

        public ExpandableRecyclerViewAdapter getAdapter() {
            return adapter;
        }

        @Override
        public final void onClick(final View view) {
            final int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                adapter.onItemClick(this, view, position);
            }
        }
    }

    public abstract static class Section {
        private ExpandableRecyclerViewAdapter adapter;
        private boolean expanded;

        public final void setExpanded(final boolean expanded) {
            if (this.expanded != expanded) {
                int absoluteSectionIndex = adapter.getAbsoluteSectionIndex(this);
                // The header row is refreshed so it rebinds with its new activated state.
                adapter.notifyItemChanged(absoluteSectionIndex);
                this.expanded = expanded;
                if (expanded) {
                    // Items are announced right after the header, whose position does not depend
                    // on this section's own expansion.
                    adapter.notifyItemRangeInserted(absoluteSectionIndex + 1, getItemCount());
                    onExpanded();
                    // The other sections are collapsed one by one after this one is announced;
                    // each works out its own position at that moment.
                    if (!adapter.allowMultipleExpansion) {
                        for (final Section section : adapter.sections) {
                            if (section != this) {
                                section.setExpanded(false);
                            }
                        }
                    }
                } else {
                    adapter.notifyItemRangeRemoved(absoluteSectionIndex + 1, getItemCount());
                    onCollapsed();
                }
            }
        }

        public ExpandableRecyclerViewAdapter getAdapter() {
            return adapter;
        }

        private int getSize() {
            // One row for the header plus, when expanded, one per item.
            return expanded ? getItemCount() + 1 : 1;
        }

        public final void notifyDataSetChanged() {
            // Covers the header and, when expanded, all the items.
            adapter.notifyItemRangeChanged(adapter.getAbsoluteSectionIndex(this), getSize());
        }

        public final void notifyItemRangeInserted(final int positionStart, final int itemCount) {
            // Offsets are relative to the section's items, and the +1 skips the header: for a
            // section starting at 4, item 0 is position 5.
            adapter.notifyItemRangeInserted(adapter.getAbsoluteSectionIndex(this) + 1 + positionStart, itemCount);
        }

        public final void notifyItemRangeRemoved(final int positionStart, final int itemCount) {
            adapter.notifyItemRangeRemoved(adapter.getAbsoluteSectionIndex(this) + 1 + positionStart, itemCount);
        }

        public final boolean isExpanded() {
            return expanded;
        }

        protected abstract int getItemCount();

        protected abstract int getItemViewType(final int position);

        protected abstract void onBindViewHolder(final ViewHolder holder, final int section, final int position);

        protected abstract void onItemClick(final ViewHolder holder, final View view, final int position);

        protected void onCollapsed() {
        }

        protected void onExpanded() {
        }
    }

    private static final class IndexInformation {
        private Section section;
        private int relativeIndex;
        private int sectionIndex;

        private IndexInformation set(final Section section, final int sectionIndex, final int relativeIndex) {
            this.section = section;
            this.relativeIndex = relativeIndex;
            this.sectionIndex = sectionIndex;
            return this;
        }
    }

}
