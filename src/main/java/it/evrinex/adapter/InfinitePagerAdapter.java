/*
 * Wraps another PagerAdapter so the pager sees its pages repeated MAX_ROTATION times in a row,
 * which lets the user keep scrolling in either direction. Every call that takes a position reduces
 * it modulo the delegate's count with getPosition before forwarding it. Lifecycle, state, view
 * matching and observer calls pass straight to the delegate. A caller usually starts the pager at
 * getCenter so that there is room to scroll both ways.
 */
package it.evrinex.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    /**
     * getCount multiplies the real count by this number, so 3 real pages give 15000 virtual
     * positions.
     */
    private static final int MAX_ROTATION = 5000;

    private final PagerAdapter delegate;

    public InfinitePagerAdapter(final PagerAdapter delegate) {
        this.delegate = delegate;
    }

    public int getRealCount() {
        return delegate.getCount();
    }

    /**
     * Example: 3 real pages give getCount 15000, which is even, so the center is 7500, and 7500 %
     * 3 maps it to real page 0.
     */
    public int getCenter() {
        if (getCount() % 2 == 0) {
            return getCount() / 2;
        }
        return (getCount() / 2) + 1;
    }

    /**
     * Example: position 7501 with 3 real pages maps to 1. If the delegate has no pages, the modulo
     * by zero throws ArithmeticException.
     */
    private int getPosition(int position) {
        return position % delegate.getCount();
    }

    @Override
    public int getCount() {
        // This is zero when the delegate is empty, so the pager then asks for no items.
        return getRealCount() * MAX_ROTATION;
    }

    @Override
    public void startUpdate(final ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public Object instantiateItem(final ViewGroup container,
                                  final int position) {
        // Instantiate and destroy both reduce the same virtual position, so they name the same
        // real index. Positions one full cycle apart share that index.
        return delegate.instantiateItem(container, getPosition(position));
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {
        delegate.destroyItem(container, getPosition(position), object);
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position,
                               final Object object) {
        delegate.setPrimaryItem(container, getPosition(position), object);
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public void startUpdate(final View container) {
        delegate.startUpdate(container);
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        return delegate.instantiateItem(container, getPosition(position));
    }

    @Override
    public void destroyItem(final View container, final int position,
                            final Object object) {
        delegate.destroyItem(container, getPosition(position), object);
    }

    @Override
    public void setPrimaryItem(final View container, final int position,
                               final Object object) {
        delegate.setPrimaryItem(container, getPosition(position), object);
    }

    @Override
    public void finishUpdate(final View container) {
        delegate.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(final Object object) {
        return delegate.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Observers registered through this wrapper live on the delegate, so this call reaches
        // them. Super then reaches the pager's own observer, which is why both calls are needed.
        delegate.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    /**
     * Observers are attached to the delegate. The pager's own observer is set on this wrapper, so
     * it is reached only through notifyDataSetChanged above.
     */
    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    /**
     * Titles and widths repeat every cycle because they are looked up by the reduced position.
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        return delegate.getPageTitle(getPosition(position));
    }

    @Override
    public float getPageWidth(final int position) {
        return delegate.getPageWidth(getPosition(position));
    }

}
