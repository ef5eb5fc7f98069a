package it.ericsson.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import it.ericsson.R;

/**
 * A row of tabs read from the xml resource given by app:bb_tabXmlResource
 * ({@code <tabs><tab id="@+id/..." title="..."/></tabs>}). One tab is selected at a time; the
 * listeners get the tab's id.
 */
public class BottomBar extends LinearLayout {

	private final List<TextView> tabs = new ArrayList<>();
	private int currentPosition = 0;
	private OnTabSelectListener onTabSelectListener;
	private OnTabReselectListener onTabReselectListener;
	private TabSelectionInterceptor tabSelectionInterceptor;

	public BottomBar(Context context) {
		this(context, null);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
			int xml = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
			a.recycle();
			if (xml != 0) {
				inflateTabs(xml);
			}
		}
	}

	private void inflateTabs(int xmlRes) {
		try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
					TextView tab = new TextView(getContext());
					tab.setId(parser.getAttributeResourceValue(null, "id", NO_ID));
					int title = parser.getAttributeResourceValue(null, "title", 0);
					tab.setText(title != 0 ? getResources().getString(title) : parser.getAttributeValue(null, "title"));
					tab.setGravity(Gravity.CENTER);
					tab.setClickable(true);
					final int position = tabs.size();
					tab.setOnClickListener(v -> onTabClicked(position));
					addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
					tabs.add(tab);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the tabs of the bottom bar", e);
		}
		updateSelection();
	}

	private void onTabClicked(int position) {
		if (position != currentPosition && tabSelectionInterceptor != null
				&& tabSelectionInterceptor.shouldInterceptTabSelection(currentPosition, position)) {
			return;
		}
		selectTabAtPosition(position);
	}

	public int getTabCount() {
		return tabs.size();
	}

	public int getCurrentTabPosition() {
		return currentPosition;
	}

	/**
	 * Selects the tab; the select listener runs if it was not selected, the reselect listener
	 * otherwise.
	 */
	public void selectTabAtPosition(int position) {
		if (position < 0 || position >= tabs.size()) {
			throw new IndexOutOfBoundsException("Can't select tab at position " + position);
		}
		int tabId = tabs.get(position).getId();
		if (position == currentPosition) {
			if (onTabReselectListener != null) {
				onTabReselectListener.onTabReSelected(tabId);
			}
			return;
		}
		currentPosition = position;
		updateSelection();
		if (onTabSelectListener != null) {
			onTabSelectListener.onTabSelected(tabId);
		}
	}

	private void updateSelection() {
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == currentPosition);
		}
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		onTabSelectListener = listener;
	}

	public void setOnTabReselectListener(OnTabReselectListener listener) {
		onTabReselectListener = listener;
	}

	public void setTabSelectionInterceptor(TabSelectionInterceptor interceptor) {
		tabSelectionInterceptor = interceptor;
	}
}
