/*
 * Wraps BaseAdapter so that a list row's view is made once by createView, given a ViewHolder
 * stored as its tag, and from then on only rebound through bindHolder. The holder caches child
 * lookups by id, and the same cache can also hold any per-row value under an id.
 */
package it.evrinex.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public abstract class BaseAdapterWithViewHolder extends BaseAdapter {

    protected abstract View createView(final int position, final ViewGroup parent);

    protected abstract void bindHolder(final int position, final ViewHolder holder);

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new view and holder are
        // made; a recycled view already carries its holder as its tag.
        if (convertView == null) {
            convertView = createView(position, parent);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindHolder(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    public final class ViewHolder {

        private final View root;

        private final SparseArray<Object> cache = new SparseArray<>();

        public ViewHolder(View root) {
            this.root = root;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T get(int id) {
            // A miss runs findViewById once; a null result is stored too, but it reads back as a
            // miss, so that lookup repeats.
            View rv = (View) cache.get(id);
            if (rv == null) {
                rv = root.findViewById(id);
                cache.put(id, rv);
            }
            return (T) rv;
        }

        public TextView getTextView(int id) {
            return get(id);
        }

        public ImageView getImageView(int id) {
            return get(id);
        }

        public NetworkImageView getNetworkImageView(int id) {
            return get(id);
        }

        /**
         * Values share the cache with views, so an id used here must not be passed to get, whose
         * View cast would then fail.
         */
        public void setValue(int id, Object value) {
            cache.put(id, value);
        }

        @SuppressWarnings("unchecked")
        public <T> T getValue(int id) {
            return (T) cache.get(id);
        }

        public final View getRoot() {
            return root;
        }

    }

}
