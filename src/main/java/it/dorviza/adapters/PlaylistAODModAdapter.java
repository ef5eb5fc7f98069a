/*
 * Backs an editable playlist in which rows can be dragged to reorder, swiped or tapped to reveal a
 * delete action, and removed. Drag callbacks move entries inside the shared PojoPlaylist list and
 * then rebind everything. Stable ids come from each item's own position value. A swipe-item click
 * in a row's ViewHolder hands the bound item to PlaylistDetailModFragment, and delete removes
 * every entry with a matching uname and returns the same dataset object. As in the plain playlist
 * rows, updatePlaying drives the highlight and play or pause icon.
 */
package it.dorviza.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import it.ericsson.swipelayout.SwipeLayout;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.fragment.PlaylistDetailModFragment;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the drag library's DraggableItemAdapter, so the library calls onCheckCanStartDrag,
 * onMoveItem and the drag start and finish hooks while a row is dragged.
 */
public class PlaylistAODModAdapter extends RecyclerView.Adapter<PlaylistAODModAdapter.ViewHolder> implements DraggableItemAdapter<PlaylistAODModAdapter.ViewHolder> {
    private final Context c;

    private int selectedPos = 0;
    /**
     * Package-private so the inner ViewHolder can forward swipe deletions to it. The two-argument
     * constructor leaves it null.
     */
    PlaylistDetailModFragment frag;
    private PojoPlaylist mDataset;
    private String idPlaying = "";

    // Provide a suitable constructor (depends on the kind of dataset)
    public PlaylistAODModAdapter(PojoPlaylist myDataset, Context c) {
        mDataset = myDataset;
        this.c = c;
    }

    public PlaylistAODModAdapter(PojoPlaylist myDataset, Context c, PlaylistDetailModFragment frag) {
        mDataset = myDataset;
        this.c = c;
        this.frag = frag;

        // Stable ids let the drag library follow a row while the list order changes. Only the
        // three-argument constructor turns them on.
        setHasStableIds(true);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PlaylistAODModAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v =
                inflater.inflate(R.layout.playlist_mod_recycler_view_row, parent, false);
        PlaylistAODModAdapter.ViewHolder vh = new PlaylistAODModAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's stored position value, not its current index, so it must be unique
        // across items for stable ids to hold.
        return mDataset.getPlaylistItem().get(position).getPosition();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Only the data list changes here. Example: for [A,B,C,D], moving 0 to 2 removes A to give
        // [B,C,D], then inserts at 2 to give [B,C,A,D].
        final PojoPlaylist.PojoPlaylistItem item = mDataset.getPlaylistItem().remove(fromPosition);

        mDataset.getPlaylistItem().add(toPosition, item);
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row so listeners and highlights refer to the current order when a drag
        // begins and ends.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final SwipeLayout swipeLayout = (SwipeLayout) holder.itemView;

        // Views are recycled, so every bind resets the row's swipe state and re-enables swiping,
        // whatever state the last item in this view left behind.
        swipeLayout.setItemState(2, false);
        swipeLayout.setSwipeEnabled(true);
        holder.showDeleteButton.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.ic_playlist_selected_on));
        holder.showDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes open swipe rows before putting this row into state 1, so only one row
                // shows its action at a time.
                swipeLayout.collapseAll(true);
                swipeLayout.setItemState(1, false);
            }
        });

        holder.programText.setText(mDataset.getPlaylistItem().get(position).getName());
        holder.programText.setTypeface(null, Typeface.BOLD);
        if (mDataset.getPlaylistItem().get(position).getAudio() != null) {
            // Unlike the plain playlist rows, the raw duration is formatted through ParseUtils
            // before it is shown.
            holder.timeText.setText(ParseUtils.getStringDuration(mDataset.getPlaylistItem().get(position).getAudio().getDuration()));
        } else {
            holder.timeText.setText("");
        }

        // The current row, matched by case-insensitive uname, gets the pause icon only while
        // Singleton reports playback. Other rows reset the icon and background because views are
        // recycled.
        if (mDataset.getPlaylistItem().get(position).getUname().equalsIgnoreCase(idPlaying)) {
            if (Singleton.isPlaying()) {
                holder.play_button.setImageDrawable(Singleton.getPauseDrawable(c));
            } else {
                holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
            }
            holder.mLayout.setBackgroundColor(Color.parseColor("#32969696"));

        } else {
            holder.play_button.setImageResource(R.drawable.ico_play_no_circle);
            holder.mLayout.setBackground(null);
        }

        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GraphicUtils.loadImage((Activity) c, mDataset.getPlaylistItem().get(position).getImages(), mDataset.getPlaylistItem().get(position).getIsPartOf(), holder.image);
        GraphicUtils.loadGradient(mDataset.getPlaylistItem().get(position).getChannel(), holder.gradient);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // With no dataset the list shows zero rows.
        if (mDataset != null)
            return mDataset.getPlaylistItem().size();
        else return 0;
    }

    public void updatePlaying(String idPlaying) {
        this.idPlaying = idPlaying;
        notifyDataSetChanged();
    }

    /**
     * Removes all entries whose uname matches, ignoring case, then rebinds and returns the same
     * mutated dataset object.
     */
    public PojoPlaylist delete(PojoPlaylist.PojoPlaylistItem pojoPlaylistItem) {
        for (int i = 0; i < mDataset.getPlaylistItem().size(); i++) {
            if (mDataset.getPlaylistItem().get(i).getUname().equalsIgnoreCase(pojoPlaylistItem.getUname())) {
                mDataset.getPlaylistItem().remove(i);
                // Stepping back after a removal rechecks the entry that slid into slot i. Example:
                // for [X,X,Y] with uname X, i=0 removes to [X,Y], i returns to 0 and removes again
                // to [Y].
                i--;
            }
        }
        notifyDataSetChanged();
        return mDataset;
    }

    @Override
    public boolean onCheckCanStartDrag(ViewHolder holder, int position, int x, int y) {
        // Any row can start a drag from any touch point.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ViewHolder holder, int position) {
        // No range object is given. Together with onCheckCanDrop returning true, this adapter sets
        // no limit on where a row may drop.
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    /**
     * Inner rather than static because the swipe callback needs the adapter's dataset and
     * fragment.
     */
    public class ViewHolder extends AbstractDraggableItemViewHolder implements SwipeLayout.OnSwipeItemClickListener {
        View mLayout;
        private AppCompatImageButton showDeleteButton;
        private TextView programText;
        private TextView timeText;
        private TextView isPartOfText;
        private AppCompatImageView image;
        private AppCompatImageView gradient;
        private GifImageView play_button;
        private AppCompatImageButton handle;

        ViewHolder(View v) {
            super(v);
            mLayout = v;

            showDeleteButton = (AppCompatImageButton) mLayout
                    .findViewById(R.id.show_delete_button);
            programText = (TextView) mLayout
                    .findViewById(R.id.title_program);
            timeText = (TextView) mLayout
                    .findViewById(R.id.isLive);
            isPartOfText = (TextView) mLayout
                    .findViewById(R.id.time_program);
            image = (AppCompatImageView) mLayout
                    .findViewById(R.id.logo_plainsesto);
            gradient = (AppCompatImageView) mLayout
                    .findViewById(R.id.gradient_palinsesto);
            play_button = (GifImageView) mLayout.findViewById(R.id.play_button);
            handle = (AppCompatImageButton) mLayout.findViewById(R.id.handle);
            SwipeLayout swipeLayout = ((SwipeLayout) itemView);
            // Registered once per holder, not per bind, so the listener survives recycling and
            // works out the row from getAdapterPosition.
            swipeLayout.setOnSwipeItemClickListener(this);
        }

        public void setOnclick(View.OnClickListener onclick) {
            mLayout.setOnClickListener(onclick);
        }

        @Override
        public void onSwipeItemClick(boolean left, int pos) {
            // Reads the live adapter position, which stays correct after drags, unlike a position
            // captured at bind time.
            int position = getAdapterPosition();
            // A negative value (RecyclerView.NO_POSITION) means the holder is not bound to an
            // item, so the click is ignored.
            if (!(position < 0)) {
                frag.deletePlaylistItem(mDataset.getPlaylistItem().get(position));
            }
        }
    }
}
