package it.ericsson.indexfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The index bar drawn along the right edge of an IndexFastScrollRecyclerView: one entry per
 * section of the adapter (an android.widget.SectionIndexer). Touching an entry scrolls the list
 * to the first row of that section. Sizes and colours start from the view's static settings.
 */
public class IndexFastScrollRecyclerSection extends RecyclerView.AdapterDataObserver {

	private final IndexFastScrollRecyclerView recyclerView;
	private final float density;
	private final float scaledDensity;
	private float indexbarWidth;
	private float indexbarMargin;
	private int indexTextSize;
	private int cornerRadius;
	private float transparentValue;
	private String barColor;
	private String textColor;
	private String highlightTextColor;
	private boolean highlightTextVisible = true;
	private boolean visible = true;
	private Typeface typeface;
	private int listViewWidth;
	private int listViewHeight;
	private int currentSection = -1;
	private boolean isIndexing = false;
	private SectionIndexer indexer;
	private String[] sections;
	private RectF indexbarRect;

	public IndexFastScrollRecyclerSection(Context context, IndexFastScrollRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		indexbarWidth = IndexFastScrollRecyclerView.mIndexbarWidth * density;
		indexbarMargin = IndexFastScrollRecyclerView.mIndexbarMargin * density;
		indexTextSize = IndexFastScrollRecyclerView.setIndexTextSize;
		cornerRadius = IndexFastScrollRecyclerView.mIndexBarCornerRadius;
		transparentValue = IndexFastScrollRecyclerView.mIndexBarTransparentValue;
		barColor = IndexFastScrollRecyclerView.mIndexbarBackgroudColor;
		textColor = IndexFastScrollRecyclerView.mIndexbarTextColor;
		highlightTextColor = IndexFastScrollRecyclerView.mIndexbarHighLateTextColor;
	}

	public void draw(Canvas canvas) {
		if (!visible || indexbarRect == null || sections == null || sections.length == 0) {
			return;
		}
		Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		barPaint.setColor(Color.parseColor(barColor));
		barPaint.setAlpha((int) (255 * transparentValue));
		canvas.drawRoundRect(indexbarRect, cornerRadius * density, cornerRadius * density, barPaint);

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(indexTextSize * scaledDensity);
		if (typeface != null) {
			textPaint.setTypeface(typeface);
		}
		float sectionHeight = sectionHeight();
		float paddingTop = (sectionHeight - (textPaint.descent() - textPaint.ascent())) / 2;
		for (int i = 0; i < sections.length; i++) {
			boolean highlighted = highlightTextVisible && i == currentSection;
			textPaint.setColor(Color.parseColor(highlighted ? highlightTextColor : textColor));
			float paddingLeft = (indexbarWidth - textPaint.measureText(sections[i])) / 2;
			canvas.drawText(sections[i], indexbarRect.left + paddingLeft,
					indexbarRect.top + indexbarMargin + sectionHeight * i + paddingTop - textPaint.ascent(), textPaint);
		}
	}

	private float sectionHeight() {
		return (indexbarRect.height() - 2 * indexbarMargin) / sections.length;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (contains(ev.getX(), ev.getY())) {
					isIndexing = true;
					scrollToSection(sectionByPoint(ev.getY()));
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isIndexing) {
					if (contains(ev.getX(), ev.getY())) {
						scrollToSection(sectionByPoint(ev.getY()));
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isIndexing) {
					isIndexing = false;
					currentSection = -1;
					recyclerView.invalidate();
					return true;
				}
				break;
		}
		return false;
	}

	private void scrollToSection(int section) {
		if (indexer == null || section < 0) {
			return;
		}
		currentSection = section;
		int position = indexer.getPositionForSection(section);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
		} else if (layoutManager != null) {
			layoutManager.scrollToPosition(position);
		}
		recyclerView.invalidate();
	}

	/** A programmatic jump: the bar marks the section that holds the position. */
	public void scrollToPosition(int position) {
		if (indexer == null) {
			return;
		}
		currentSection = indexer.getSectionForPosition(position);
		recyclerView.invalidate();
	}

	private int sectionByPoint(float y) {
		if (sections == null || sections.length == 0 || y < indexbarRect.top + indexbarMargin) {
			return 0;
		}
		if (y >= indexbarRect.top + indexbarRect.height() - indexbarMargin) {
			return sections.length - 1;
		}
		return (int) ((y - indexbarRect.top - indexbarMargin) / sectionHeight());
	}

	public boolean contains(float x, float y) {
		return visible && indexbarRect != null && x >= indexbarRect.left && y >= indexbarRect.top
				&& y <= indexbarRect.top + indexbarRect.height();
	}

	public void onSizeChanged(int w, int h) {
		listViewWidth = w;
		listViewHeight = h;
		updateRect();
	}

	private void updateRect() {
		indexbarRect = new RectF(listViewWidth - indexbarMargin - indexbarWidth, indexbarMargin,
				listViewWidth - indexbarMargin, listViewHeight - indexbarMargin);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		if (indexer instanceof RecyclerView.Adapter) {
			((RecyclerView.Adapter) indexer).unregisterAdapterDataObserver(this);
		}
		if (adapter instanceof SectionIndexer) {
			adapter.registerAdapterDataObserver(this);
			indexer = (SectionIndexer) adapter;
			readSections();
		} else {
			indexer = null;
			sections = null;
		}
	}

	private void readSections() {
		Object[] all = indexer.getSections();
		sections = new String[all == null ? 0 : all.length];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = String.valueOf(all[i]);
		}
	}

	@Override
	public void onChanged() {
		super.onChanged();
		if (indexer != null) {
			readSections();
		}
	}

	public void setIndexBarVisibility(boolean shown) {
		visible = shown;
	}

	public void setIndexTextSize(int size) {
		indexTextSize = size;
	}

	public void setIndexbarWidth(float width) {
		indexbarWidth = width;
		updateRect();
	}

	public void setIndexbarMargin(float margin) {
		indexbarMargin = margin;
		updateRect();
	}

	public void setIndexBarCornerRadius(int radius) {
		cornerRadius = radius;
	}

	public void setIndexBarTransparentValue(float value) {
		transparentValue = value;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public void setIndexBarColor(String color) {
		barColor = color;
	}

	public void setIndexBarTextColor(String color) {
		textColor = color;
	}

	public void setIndexBarHighLateTextColor(String color) {
		highlightTextColor = color;
	}

	public void setIndexBarHighLateTextVisibility(boolean shown) {
		highlightTextVisible = shown;
	}
}
