/*
 * Pager adapter over recycled views. A view is created once with this adapter as its click
 * listener; on each getView it is bound and tagged with its current position, and clicks are
 * passed to onClick(view, position) using that tag.
 */
package it.evrinex.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapterForViews extends RecyclingPagerAdapter implements View.OnClickListener {

    @Override
    public final View getView(final int position, View convertView, final ViewGroup container) {
        if (convertView == null) {
            convertView = createView(container, position);
            convertView.setOnClickListener(this);
        }
        bindView(convertView, position);
        // The tag is refreshed on every reuse, so a recycled page reports its latest position when
        // clicked.
        convertView.setTag(position);
        return convertView;
    }

    protected abstract void bindView(final View view, final int position);

    protected abstract View createView(final ViewGroup container, final int position);

    protected void onClick(View view, int position) {
    }

    @Override
    public final void onClick(View view) {
        onClick(view, (Integer) view.getTag());
    }

}
