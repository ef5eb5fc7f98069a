/*
 * Backs a RecyclerView whose rows can be reordered by dragging, through the advrecyclerview
 * DraggableItemAdapter callbacks. The row at position 0 is pinned: drags cannot start from it, and
 * onMoveItem refuses any move that touches it. Every other move is applied directly to the list
 * the caller passed in, so getmDataset then returns the new order. Each bind numbers the row by
 * its position and marks the first row with the separator, and the drag start and finish callbacks
 * rebind every row so those numbers and marks follow the current order.
 */
package it.dorviza.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import it.dorviza.R;
import it.dorviza.rest.model.response.ResponseTematicheDL;

import java.util.ArrayList;

public class TematicheOrderAdapter extends RecyclerView.Adapter<TematicheOrderAdapter.ViewHolderTematicheOrder> implements
        DraggableItemAdapter<TematicheOrderAdapter.ViewHolderTematicheOrder> {

    private Context context;
    /**
     * The constructor replaces this with the caller's list, and the adapter keeps and reorders
     * that same instance rather than a copy.
     */
    private ArrayList<ResponseTematicheDL.Tematiche> mDataset = new ArrayList<>();

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public TematicheOrderAdapter(Context context, ArrayList<ResponseTematicheDL.Tematiche> objects) {
        super();
        this.context = context;
        this.mDataset = objects;
        // Ids come from each item's getPosition value rather than the adapter position, so a row
        // keeps its id while it moves, as long as that value does not change.
        this.setHasStableIds(true);
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public TematicheOrderAdapter.ViewHolderTematicheOrder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        v = inflater.inflate(R.layout.channel_recycler_view_row_tematiche_order, parent, false);

        return new TematicheOrderAdapter.ViewHolderTematicheOrder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final TematicheOrderAdapter.ViewHolderTematicheOrder holder, int position) {

        //set row order number
        holder.channelTextOrder.setText(String.valueOf(position + 1));

        //breaking separator on first row
        if (position == 0) {
            // Row 0 shows the separator and hides the drag image, which matches
            // onCheckCanStartDrag refusing drags from that row; INVISIBLE keeps the image's space
            // so the rows stay aligned.
            holder.mChannelBreakingSeparator.setVisibility(View.VISIBLE);
            holder.channelImageOrder.setVisibility(View.INVISIBLE);
        } else {
            holder.mChannelBreakingSeparator.setVisibility(View.INVISIBLE);
            holder.channelImageOrder.setVisibility(View.VISIBLE);
        }

        // Passing the current typeface with NORMAL resets the style, so a recycled holder does not
        // carry over a different style.
        holder.mChannelTextBox.setTypeface(holder.mChannelTextBox.getTypeface(), Typeface.NORMAL);
        holder.mChannelTextBox.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
        holder.mChannelTextBox.setText(String.format(context.getString(R.string.tabulation), mDataset.get(position).getName()));
        // Clears any click listener that a recycled view may still hold.
        holder.mChannelTextBox.setOnClickListener(null);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Needs a non-null list, since size() is called on whatever the constructor or setmDataset
        // stored.
        return mDataset.size();
    }

    public ArrayList<ResponseTematicheDL.Tematiche> getmDataset() {
        return mDataset;
    }

    /**
     * Swaps the list without notifying, so the caller must call a notify method for the
     * RecyclerView to rebind.
     */
    public void setmDataset(ArrayList<ResponseTematicheDL.Tematiche> mDataset) {
        this.mDataset = mDataset;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinding all rows refreshes the position + 1 numbers and the first-row separator.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // After a drop, rebinding renumbers every row from the order onMoveItem left behind; for
        // example, an item moved from position 3 to 1 is then shown as 2.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return mDataset.get(position).getPosition();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition)
            return;
        // Moves from or to row 0 are ignored, which keeps the first item in place even though
        // onCheckCanDrop accepts every target. For example, a move from 4 to 2 removes index 4 and
        // reinserts it at 2, so the items that were at 2 and 3 shift to 3 and 4.
        if (fromPosition != 0 && toPosition != 0) {
            ResponseTematicheDL.Tematiche item = mDataset.remove(fromPosition);
            mDataset.add(toPosition, item);
        }
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ViewHolderTematicheOrder holder, int position) {
        // no drag-sortable range specified
        return null;
    }

    @Override
    public boolean onCheckCanStartDrag(ViewHolderTematicheOrder holder, int position, int x, int y) {
        // A drag can begin on any row except the pinned first one.
        return position != 0;
    }

    class ViewHolderTematicheOrder extends AbstractDraggableItemViewHolder {
        View mLinearLayout;
        private AppCompatTextView channelTextOrder;
        private AppCompatTextView mChannelTextBox;
        private AppCompatImageView channelImageOrder;
        private View mChannelBreakingSeparator;

        ViewHolderTematicheOrder(View v) {
            super(v);
            mLinearLayout = v;
            channelTextOrder = mLinearLayout.findViewById(R.id.channel_text_order);
            mChannelTextBox = mLinearLayout.findViewById(R.id.channel_text_box);
            channelImageOrder = mLinearLayout.findViewById(R.id.channel_image_order);
            mChannelBreakingSeparator = mLinearLayout.findViewById(R.id.channel_breaking_separator);
        }
    }
}
