package it.evrinex.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter of plain views that, like a ListView adapter, gets back the views of pages that
 * left the pager (one pool per view type) as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private final SparseArray<List<View>> scrap = new SparseArray<>();

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		int viewType = getItemViewType(position);
		View convertView = null;
		List<View> pool = scrap.get(viewType);
		if (pool != null && !pool.isEmpty()) {
			convertView = pool.remove(pool.size() - 1);
		}
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		View view = (View) object;
		container.removeView(view);
		int viewType = getItemViewType(position);
		List<View> pool = scrap.get(viewType);
		if (pool == null) {
			pool = new ArrayList<>();
			scrap.put(viewType, pool);
		}
		pool.add(view);
	}

	@Override
	public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * The view of the page at position, built anew or filled into convertView when not null.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);
}
