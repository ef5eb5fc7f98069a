/*
 * A RecyclerView that draws an index bar over its own content and hosts a separate FastScroller
 * view beside it in the parent layout. Construction first reads XML attributes and creates the
 * index-bar section, then creates the FastScroller and wires its start and stop callbacks to show
 * and hide the index bar. Drawing and touch events pass through the section before normal
 * RecyclerView handling. Adapter changes and scroll jumps are forwarded to both helpers. The
 * FastScroller is inserted into the parent ViewGroup on attach and unbound on detach, and most
 * public setters simply forward to one of the two helpers.
 */
package it.ericsson.indexfastscroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.ericsson.indexfastscroll.listener.OnFastScrollStateChangeListener;
import it.ericsson.indexfastscroll.view.FastScroller;

/**
 * RecyclerView with fast scroll bar
 */
public class IndexFastScrollRecyclerView extends RecyclerView {


  /**
   * Styling defaults are static, so values that init reads from one view's XML become the defaults
   * for every later instance of this class.
   */
  protected static int mIndexBarCornerRadius  = 0;
  public static float mIndexbarWidth = 20;
  public static float mIndexbarMargin = 0;

  /**
   * index bar text size
   */
  protected static int setIndexTextSize = 12;
  /**
   * Per-instance flag read from the setDarkWallpaper attribute, so unlike the styling fields it is
   * not shared between views.
   */
  public boolean mDarkWallpaper = false;


  /**
   * Assigned in layout(), which runs after init(), so it is still null while init executes.
   */
  private FastScroller mFastScroller;
  /**
   * Receives the draw, touch, size, adapter and scroll events forwarded from this view.
   */
  private IndexFastScrollRecyclerSection mScroller = null;
  protected static float mIndexBarTransparentValue = (float) 0.6;
  protected static String mIndexbarBackgroudColor = "#FFFFFF";
  protected static String mIndexbarTextColor = "#B1B6B8";
  protected static String mIndexbarHighLateTextColor = "#000000";
  public static final String SEARCH_KEY="Ricerca";


  /**
   * Each constructor runs init before layout, because layout hides the index bar through
   * mScroller, which init creates; the match-parent width and wrap-content height replace any
   * params set earlier.
   */
  public IndexFastScrollRecyclerView(Context context) {
    super(context);
    init(context,null);
    layout(context,null);
    this.setLayoutParams(new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

  }

  public IndexFastScrollRecyclerView(Context context,AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
    layout(context,attrs);
    this.setLayoutParams(new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


  }

  public IndexFastScrollRecyclerView(Context context, AttributeSet attrs,
                                     int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
    layout(context,attrs);
    this.setLayoutParams(new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
 }


  /**
   * Set visibility of index bar
   * @param visibility to set
   */
  public void setIndexBarVisibility(boolean visibility) {
    if (mScroller != null) {
      mScroller.setIndexBarVisibility(visibility);
      this.invalidate();
    }
  }

  public FastScroller getFastScroller() {
    return mFastScroller;
  }

  private void init(Context context, AttributeSet attrs) {
    mScroller = new IndexFastScrollRecyclerSection(context, this);

    // setScrollBarSize needs API 16; a size of zero shrinks the platform scrollbar so it does not
    // compete with the index bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      setScrollBarSize(0);
    }

    if (attrs != null) {
      // get attributes
      final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexFastScrollRecyclerView, 0, 0);
      if (a != null) {
        try {

          setIndexTextSize = a.getInt(R.styleable.IndexFastScrollRecyclerView_setIndexTextSize, setIndexTextSize);
          mIndexbarWidth = a.getFloat(R.styleable.IndexFastScrollRecyclerView_setIndexbarWidth, mIndexbarWidth);
          mIndexbarMargin = a.getFloat(R.styleable.IndexFastScrollRecyclerView_setIndexbarMargin, mIndexbarMargin);
          mDarkWallpaper = a.getBoolean(R.styleable.IndexFastScrollRecyclerView_setDarkWallpaper, mDarkWallpaper);
          mIndexBarCornerRadius = a.getInt(R.styleable.IndexFastScrollRecyclerView_setIndexBarCornerRadius, mIndexBarCornerRadius);
          mIndexBarTransparentValue = a.getFloat(R.styleable.IndexFastScrollRecyclerView_setIndexBarTransparentValue, mIndexBarTransparentValue);
          // getString returns null when the attribute is absent, in which case the current default
          // is kept.
          mIndexbarBackgroudColor = a.getString(R.styleable.IndexFastScrollRecyclerView_setIndexBarColor)!=null?
                  a.getString(R.styleable.IndexFastScrollRecyclerView_setIndexBarColor):mIndexbarBackgroudColor;
          mIndexbarTextColor = a.getString(R.styleable.IndexFastScrollRecyclerView_setIndexBarTextColor)!=null?
                  a.getString(R.styleable.IndexFastScrollRecyclerView_setIndexBarTextColor):mIndexbarTextColor;
          mIndexbarHighLateTextColor = a.getString(R.styleable.IndexFastScrollRecyclerView_setIndexBarHighlightTextColor)!=null?
                  a.getString(R.styleable.IndexFastScrollRecyclerView_setIndexBarHighlightTextColor):mIndexbarHighLateTextColor;
        } finally {
          // Recycling in finally releases the TypedArray even if one of the reads throws.
          a.recycle();
        }
      }
    }
  }

  @Override

  public void draw(Canvas c) {
    // The index bar is drawn after the list so it sits on top of the items.
    super.draw(c);
    if (mScroller != null) {
      mScroller.draw(c);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // The section gets the event first; only when it does not consume it does normal RecyclerView
    // scrolling handle the event.
    return (mScroller != null && mScroller.onTouchEvent(ev)) || super.onTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Touches that land inside the index bar's area are intercepted, so child item views never
    // receive them and they go to onTouchEvent instead.
    return (mScroller != null && mScroller.contains(ev.getX(), ev.getY()))
            || super.onInterceptTouchEvent(ev);
  }

  @Override
  public void setAdapter(Adapter adapter) {
    super.setAdapter(adapter);
    if (mScroller != null) {
      mScroller.setAdapter(adapter);

    }
    // An adapter that implements SectionIndexer is handed to the FastScroller. A null adapter
    // clears the indexer and hides the rect, while any other adapter leaves the previous indexer
    // in place.
    if (adapter instanceof FastScroller.SectionIndexer) {
      setSectionIndexer((FastScroller.SectionIndexer)adapter);
    } else {
      if (adapter == null) {
        setSectionIndexer(null);
        setRectVisibility(false);
        
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (mScroller != null) {
      mScroller.onSizeChanged(w, h);
    }
  }

  /**
   * These setters use mScroller without a null check because init assigns it in every constructor
   * path.
   */
  public void setIndexTextSize(int size) {
    mScroller.setIndexTextSize(size);
  }

  public void setIndexbarWidth(float indexbarWidth){
    mScroller.setIndexbarWidth(indexbarWidth);
  }

  public void setIndexbarMargin(float indexbarMargin){
    mScroller.setIndexbarMargin(indexbarMargin);
  }

  public void setIndexBarCornerRadius(int set){
    mScroller.setIndexBarCornerRadius(set);
  }

  public void setIndexBarTransparentValue(float set){
    mScroller.setIndexBarTransparentValue(set);
  }

  public void setTypeface(Typeface typeface) {
    mScroller.setTypeface(typeface);
  }

  public void setIndexBarColor(String set){
    mScroller.setIndexBarColor(set);
  }

  public void setIndexBarTextColor(String set){
    mScroller.setIndexBarTextColor(set);
  }

  public void setIndexbarHighLateTextColor(String set){
    mScroller.setIndexBarHighLateTextColor(set);
  }

  public void setIndexBarHighLateTextVisibility(boolean set){
    mScroller.setIndexBarHighLateTextVisibility(set);
  }

  private void layout(Context context, AttributeSet attrs)
  {
    mFastScroller = new FastScroller(context, attrs);
    mFastScroller.setId(R.id.fastscroller);
    // The index bar starts hidden; the listener below shows it only while a fast-scroll drag is in
    // progress.
    setIndexBarVisibility(false);
    setFastScrollStateChangeListener(new OnFastScrollStateChangeListener() {
      @Override
      public void onFastScrollStart() {
        setIndexBarVisibility(true);
      }

      @Override
      public void onFastScrollStop() {
        setIndexBarVisibility(false);
      }

    });
  }

  public void setRectVisibility(boolean showRect) {
    if (mFastScroller != null) {
      if (showRect) mFastScroller.showRect();
      else mFastScroller.hideRect();
    }
  }

  public void setSectionIndexer(FastScroller.SectionIndexer indexer) {
    if (mFastScroller != null) {
      mFastScroller.setSectionIndexer(indexer);
    }
  }

  public void setFastScrollEnabled(boolean isEnable) {
    if (mFastScroller != null) {
      mFastScroller.setEnabled(isEnable);
    }
  }

  public void setRectTextFirstTime(String firstWordText) {
    if (mFastScroller != null) {
      mFastScroller.setRectTextFirstTime(firstWordText);
    }
  }

  public void setTrackColor(int color) {
    if (mFastScroller != null) {
      mFastScroller.setTrackColor(color);
    }
  }

  public void setHandleColor(int color) {
    if (mFastScroller != null) {
      mFastScroller.setHandleColor(color);
    }
  }

  public void setRectColor(int color) {
    if (mFastScroller != null) {
      mFastScroller.setRectColor(color);
    }
  }

  public void setRectTextColor(int color) {
    if (mFastScroller != null) {
      mFastScroller.setRectTextColor(color);
    }
  }

  public void setFastScrollStateChangeListener(
          OnFastScrollStateChangeListener fastScrollStateChangeListener) {
    if (mFastScroller != null) {
      mFastScroller.setFastScrollStateChangeListener(fastScrollStateChangeListener);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mFastScroller != null) {
      mFastScroller.attachRecyclerView(this);
      // The FastScroller becomes a sibling of this view in the parent layout. A view may have only
      // one parent, so it is removed from any earlier parent first; otherwise addView would throw
      // when the view is reattached.
      ViewParent parent = getParent();
      if (parent instanceof ViewGroup) {
        ViewGroup parentViewGroup = (ViewGroup) parent;
        if (mFastScroller.getParent() != null)
          ((ViewGroup) mFastScroller.getParent()).removeView(mFastScroller);
        parentViewGroup.addView(mFastScroller);

        mFastScroller.setLayoutParams(parentViewGroup);
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // This only unbinds the FastScroller from this view and does not remove it from the parent;
    // the next attach moves it.
    if (mFastScroller != null)
      mFastScroller.detachRecyclerView();
    super.onDetachedFromWindow();
  }

  @Override
  public void scrollToPosition(int position) {
    // Jumps are mirrored into the section, and afterwards the FastScroller records its rect width.
    super.scrollToPosition(position);
    if(mScroller!=null) {
      mScroller.scrollToPosition(position);
    }
    if(mFastScroller!=null){
      mFastScroller.saveRectWidth();
    }
  }

  /**
   * Acts only when the manager is non-null and the FastScroller's rect text is empty. It then
   * places adapter position 2 twenty pixels below the top edge, scrolling the earlier rows out of
   * view.
   */
  public void hideSearch(LinearLayoutManager manager){
    if (mFastScroller != null && manager!=null ) {
      if(mFastScroller.getRectText().equals("")){
        manager.scrollToPositionWithOffset(2,20);
      }
    }
  }

  public boolean ismDarkWallpaper() {
    return mDarkWallpaper;
  }

  public void setmDarkWallpaper(boolean mDarkWallpaper) {
    this.mDarkWallpaper = mDarkWallpaper;
  }
}
