/*
 * Base RecyclerView adapter in which an item's view type is the layout resource inflated for it.
 * Every holder is a GenericViewHolder that sends clicks on its item view back to the adapter's
 * onItemClick with the current adapter position. Subclasses supply view types, binding and click
 * handling, and must reach onBindViewHolder through super so the holder points at the binding
 * adapter.
 */
package it.evrinex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecycleViewAdapterWithHolder extends RecyclerView.Adapter<BaseRecycleViewAdapterWithHolder.ViewHolder> {

    @Override
    public abstract int getItemViewType(final int position);

    @Override
    public final ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final ViewHolder rv = new ViewHolder(getView(viewType, viewGroup));
        // The default forwards to the deprecated one-argument hook, so subclasses overriding
        // either form are called.
        onViewHolderCreated(rv, viewType);
        return rv;
    }

    protected void onViewHolderCreated(final ViewHolder rv, final int viewType) {
        onViewHolderCreated(rv);
    }

    @Deprecated
    protected void onViewHolderCreated(final ViewHolder rv) {
    }

    protected void onItemClick(final ViewHolder holder, final View view, final int adapterPosition) {
    }

    protected View getView(final int viewType, final ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rebinding points the holder at this adapter, so clicks reach whichever adapter last
        // bound it, even if another adapter created it.
        holder.adapter = this;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A zero change duration makes notifyItemChanged rebinds appear without a crossfade.
        recyclerView.getItemAnimator().setChangeDuration(0L);
    }

    public final void notifyAllItemsChanged() {
        notifyItemRangeChanged(0, getItemCount());
    }

    public final class ViewHolder extends GenericViewHolder {

        private BaseRecycleViewAdapterWithHolder adapter = BaseRecycleViewAdapterWithHolder.this;

        public ViewHolder(final View view) {
            super(view);
        }

        public BaseRecycleViewAdapterWithHolder getAdapter() {
            return adapter;
        }

        @Override
        public final void onClick(final View view) {
            // The position is -1 (RecyclerView.NO_POSITION) when the holder is not part of the
            // current layout; such clicks are ignored.
            final int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                adapter.onItemClick(this, view, position);
            }
        }
    }

}
