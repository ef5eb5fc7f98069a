/*
 * Holder for a RecyclerView row that makes its whole item view clickable. Each click is reported
 * to a callback with the enclosing RecyclerView and the holder's adapter position.
 */
package it.evrinex.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderWithOnClickListener extends RecyclerView.ViewHolder implements View.OnClickListener {

	public interface OnItemClickListener {
		public void onItemClick(RecyclerView parent, int position);
	}

	private final OnItemClickListener onItemClickListener;

	public ViewHolderWithOnClickListener(final View itemView, final OnItemClickListener onItemClickListener) {
		super(itemView);
		this.onItemClickListener = onItemClickListener;
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
        // The item view's direct parent is cast to RecyclerView. The position can be NO_POSITION
        // while a layout is pending.
        RecyclerView parent = (RecyclerView) view.getParent();
		int adapterPosition = getAdapterPosition();
		onItemClickListener.onItemClick(parent, adapterPosition);
	}

}
