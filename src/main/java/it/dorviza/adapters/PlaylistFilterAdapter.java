package it.dorviza.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.activity.PlaylistFiltriBlurredActivity;

import java.util.ArrayList;

/**
 * Shows the filter labels for PlaylistFiltriBlurredActivity with one row marked as selected.
 */
public class PlaylistFilterAdapter extends RecyclerView.Adapter<PlaylistFilterAdapter.ViewHolder> {
    private final PlaylistFiltriBlurredActivity c;
    private final ArrayList<String> filter;

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    /**
     * Index of the selected filter, starting at the first row. The setter does not notify, so the
     * caller must trigger a rebind to redraw.
     */
    private int selectedPos = 0;

    // Provide a suitable constructor (depends on the kind of dataset)
    public PlaylistFilterAdapter(PlaylistFiltriBlurredActivity c, ArrayList<String> filter) {
        this.c = c;
        this.filter = filter;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent,
                                         int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v =
                inflater.inflate(R.layout.playlist_recycler_view_row_filter, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mChannelText.setText(filter.get(holder.getAdapterPosition()));

        // The selected and unselected looks are both applied on every bind because holders are
        // recycled. INVISIBLE keeps the marker's space, so the text does not shift.
        if (selectedPos == holder.getAdapterPosition()) {
            holder.itemView.setSelected(true);
            holder.mChannelText.setTextColor(ContextCompat.getColor(c, R.color.colorWhite));

            holder.mImageView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setSelected(false);
            holder.mChannelText.setTextColor(ContextCompat.getColor(c, R.color.steel_gray));

            holder.mImageView.setVisibility(View.INVISIBLE);
        }

        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position at click time. The activity decides what to do with the
                // selection.
                c.selectedFilter(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Returns the adapter's own list, the same object as getFilter.
     */
    public ArrayList<String> getmDataset() {
        return filter;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null filter list shows as empty.
        if (filter != null)
            return filter.size();
        else return 0;
    }

    public ArrayList<String> getFilter() {
        return filter;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // each data item is just a string in this case
        View mLinearLayout;
        private TextView mChannelText;
        private ImageView mImageView;

        ViewHolder(View v) {
            super(v);
            mLinearLayout = v;
            mChannelText = (TextView) mLinearLayout
                    .findViewById(R.id.channelText);
            mImageView = (ImageView) mLinearLayout.findViewById(R.id.circle);
        }

        public void setOnclick(View.OnClickListener onclick) {
            mLinearLayout.setOnClickListener(onclick);
        }
    }
}
