/*
 * RecyclerView holder that sets itself as click listener on its whole item view and caches
 * child-view lookups by id. The same cache also keeps values that callers store under ids.
 * Subclasses override onClick to react to clicks.
 */
package it.evrinex.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

public class GenericViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final SparseArray<Object> cache = new SparseArray<>();

    public GenericViewHolder(final View view) {
        super(view);
        view.setOnClickListener(this);
    }

    public final <T extends View> T get(int id) {
        // The first lookup per id searches the item view and later ones reuse the result, except a
        // null result, which is searched again.
        View rv = (View) cache.get(id);
        if (rv == null) {
            rv = itemView.findViewById(id);
            cache.put(id, rv);
        }
        return (T) rv;
    }

    public final TextView getTextView(int id) {
        return get(id);
    }

    public final ImageView getImageView(int id) {
        return get(id);
    }

    public final <T extends NetworkImageView> T getNetworkImageView(int id) {
        return get(id);
    }

    public final LinearLayout getLinearLayout(int id) {
        return get(id);
    }

    public final ProgressBar getProgressBar(int id) {
        return get(id);
    }

    public final CheckBox getCheckBox(int id) {
        return get(id);
    }

    public final Button getButton(int id) {
        return get(id);
    }

    /**
     * Shares the view cache, so an id stored here must not be read through get, whose View cast
     * would fail for a non-View value.
     */
    public final void setValue(int id, Object value) {
        cache.put(id, value);
    }

    public final <T> T getValue(int id) {
        return (T) cache.get(id);
    }

    public final View getRoot() {
        return itemView;
    }

    @Override
    public void onClick(final View view) {
    }

}
