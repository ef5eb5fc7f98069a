package it.ericsson.indexfastscroll.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.ericsson.indexfastscroll.R;
import it.ericsson.indexfastscroll.listener.OnFastScrollStateChangeListener;

public class FastScroller extends LinearLayout {

    public interface SectionIndexer {
        /**
         * Restituisce la stringa della sezione corrente
         *
         * @param position indice
         * @return stringa nella posizione passata
         */
        String getSectionText(int position);
    }

    private Drawable mTrackImage;           // Drawable colorato della traccia
    private Drawable mHandleImage;          // Drawable colorato del pulsante
    private Drawable mRectImage;            // Drawable colorato del rettangolo
    private ImageView mTrackView;           // Immagine della barra di scorrimento
    private ImageView mHandleView;          // Pulsante della barra di scorrimento
    private AppCompatTextView mRectView;    // Rettangolo con il testo della sezione
    private RecyclerView mRecyclerView;     // RecyclerView registrato
    private SectionIndexer mSectionIndexer; // Sezione registrata
    private int mHeight;                    // Altezza della vista
    private OnFastScrollStateChangeListener mFastScrollStateChangeListener; // Listener OnFastScrollStateChangeListener registrato
    private float mDensity = 0;
    private int mHandleColor;
    private int mRectColor;
    private int rectWidth = 0;

    /**
     * Tolleranza in pixel per considerare il pulsante alla fine della traccia
     */
    private static final int sTrackSnapRange = 5;

    public FastScroller(@NonNull Context context) {
        super(context);

        mDensity = context.getResources().getDisplayMetrics().density;

        layout(context, null);
        //imposto di default il layout params a wrap_content in larghezza e match_parent in altezza
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public FastScroller(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScroller(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDensity = metrics.density;

        layout(context, attrs);

        LayoutParams params = generateLayoutParams(attrs);

        setLayoutParams(params);
    }

    /**
     * Width is forced to WRAP_CONTENT whatever the caller passes; height is kept.
     */
    @Override
    public void setLayoutParams(@NonNull ViewGroup.LayoutParams params) {
        //la larghezza è sempre wrap_content
        params.width = LayoutParams.WRAP_CONTENT;

        super.setLayoutParams(params);
    }

    /**
     * Effettua il setup del layout params utilizzando il layout padre
     *
     * @param parent View contenitore
     */
    public void setLayoutParams(@NonNull ViewGroup parent) {
        if (mRecyclerView == null) return;

        final int parentId = mRecyclerView.getId();
        final int marginTop = getResources().getDimensionPixelSize(R.dimen.fastscroll_scrollbar_margin_top);
        final int marginBottom = getResources().getDimensionPixelSize(R.dimen.fastscroll_scrollbar_margin_bottom);

        if (parentId == View.NO_ID) {
            throw new IllegalArgumentException("RecyclerView must have a view ID");
        }

        // Utilizza diverse implementazioni di layout params in base alle impostazioni di layout corrette.
        // Il posizionamento comporta l'ancoraggio del FastScroller sul lato destro del RecyclerView
        if (parent instanceof ConstraintLayout) {
            ConstraintSet constraintSet = new ConstraintSet();
            // ConstraintSet constraints are keyed by this view's id, so it needs an id too.
            final int fastScrollId = getId();
            constraintSet.connect(fastScrollId, ConstraintSet.TOP, parentId, ConstraintSet.TOP);
            constraintSet.connect(fastScrollId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM);
            constraintSet.connect(fastScrollId, ConstraintSet.END, parentId, ConstraintSet.END);
            constraintSet.applyTo((ConstraintLayout) parent);

            ConstraintLayout.LayoutParams fastScrollLayoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
            fastScrollLayoutParams.setMargins(0, marginTop, 0, marginBottom);
            setLayoutParams(fastScrollLayoutParams);
        } else if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams fastScrollLayoutParams = (CoordinatorLayout.LayoutParams) getLayoutParams();
            fastScrollLayoutParams.setAnchorId(parentId);
            fastScrollLayoutParams.anchorGravity = Gravity.END;
            fastScrollLayoutParams.setMargins(0, marginTop, 0, marginBottom);
            setLayoutParams(fastScrollLayoutParams);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams fastScrollLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            fastScrollLayoutParams.gravity = (Gravity.END);
            fastScrollLayoutParams.setMargins(0, marginTop, 0, marginBottom);
            setLayoutParams(fastScrollLayoutParams);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams fastScrollLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            // ALIGN_END exists only from API 17; older versions fall back to ALIGN_RIGHT.
            final int layoutAlign = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? RelativeLayout.ALIGN_END : RelativeLayout.ALIGN_RIGHT;
            fastScrollLayoutParams.addRule(RelativeLayout.ALIGN_TOP, parentId);
            fastScrollLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, parentId);
            fastScrollLayoutParams.addRule(layoutAlign, parentId);
            fastScrollLayoutParams.setMargins(0, marginTop, 0, marginBottom);
            setLayoutParams(fastScrollLayoutParams);
        } else {
            throw new IllegalArgumentException("Parent ViewGroup must be a ConstraintLayout, CoordinatorLayout, FrameLayout, or RelativeLayout");
        }
    }

    /**
     * Setto il SectionIndexer
     *
     * @param sectionIndexer SectionIndexer impl
     */
    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        mSectionIndexer = sectionIndexer;
    }

    /**
     * Aggancia il FastScroller a RecyclerView
     *
     * @param recyclerView RecyclerView
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        detachRecyclerView();
        mRecyclerView = recyclerView;

        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mScrollListener);
        }
    }

    public void detachRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);

            mRecyclerView = null;
        }
    }

    /**
     * Colori
     */

    public void setTrackColor(int trackColor) {
        // The drawable is wrapped and mutated once, then reused, so tinting changes only this
        // instance and not other users of the same resource.
        if (mTrackImage == null) {
            mTrackImage = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.fastscroll_track));
            mTrackImage.mutate();
        }
        DrawableCompat.setTint(mTrackImage, trackColor);
        mTrackView.setImageDrawable(mTrackImage);
    }

    public void setHandleColor(int handleColor) {
        mHandleColor = handleColor;
        if (mHandleImage == null) {
            mHandleImage = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.fastscroll_handle));
            mHandleImage.mutate();
        }
        DrawableCompat.setTint(mHandleImage, mHandleColor);
        mHandleView.setImageDrawable(mHandleImage);
    }

    public void setRectColor(int rectColor) {
        mRectColor = rectColor;
        if (mRectImage == null) {
            mRectImage = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.fastscroll_rect));
            mRectImage.mutate();
        }
        DrawableCompat.setTint(mRectImage, mRectColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRectView.setBackground(mRectImage);
        } else {
            mRectView.setBackgroundDrawable(mRectImage);
        }
    }

    /**
     * Returns an empty string rather than null.
     */
    public String getRectText() {
        if (mRectView != null) {
            String value = mRectView.getText().toString();
            if (!TextUtils.isEmpty(value)) return value;
        }
        return "";
    }

    public void setRectText(String text) {
        if (mRectView != null) {
            // The exact text "Ricerca" shows the search icon with no text. Any other text, empty
            // included, clears the icon.
            if (TextUtils.isEmpty(text) || !text.equals("Ricerca")) {
                mRectView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mRectView.setText(text);
            } else {
                mRectView.setText("");
                mRectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
            }
        }
    }

    /**
     * Imposta il testo del rettangolo solo se ancora vuoto.
     *
     * @param text rect text.
     */
    public void setRectTextFirstTime(String text) {
        if (mRectView != null && TextUtils.isEmpty(mRectView.getText().toString())) {
            setRectText(text);
        }
    }

    public void setRectTextColor(int rectTextColor) {
        if (mRectView != null) mRectView.setTextColor(rectTextColor);
    }

    public void setFastScrollStateChangeListener(OnFastScrollStateChangeListener fastScrollStateChangeListener) {
        mFastScrollStateChangeListener = fastScrollStateChangeListener;
    }

    /**
     * Imposta lo stato abilitato del cursore
     *
     * @param enabled abilita lo scrollbar
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Disabling also hides the view with GONE, and the scroll listener ignores events while
        // disabled.
        super.setEnabled(enabled);

        setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Recupero la prima dimensione auspicabile e la utilizzo ad ogni modifica dello stato
     */
    public void saveRectWidth() {
        //converte 80dp in pixel, aggiungendo 0.5 per arrotondare
        rectWidth = (int) (getContext().getResources().getDisplayMetrics().density * 80 + 0.5f);
    }

    /**
     * Gestione degli eventi di tocco
     *
     * @param event evento MotionEvent
     * @return true se controllato altrimenti super.onTouchEvent(...)
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            // A DOWN is accepted only inside the rect's vertical span on screen and at or right of
            // the handle's left edge, padding included. Returning false on DOWN means this view
            // gets no later MOVE or UP events for that gesture.
            case MotionEvent.ACTION_DOWN: {
                //recupero il rect espresso in forma di rettangolo
                Rect rect = new Rect();
                mRectView.getGlobalVisibleRect(rect);
                //se il tocco è sopra il top del rettangolo oppure sotto il bottom del rettangolo
                if (event.getRawY() < rect.top || event.getRawY() > rect.bottom)
                    return false;

                //se il tocco è minore del x del pulsante recuperato
                if (event.getX() < mHandleView.getX() - ViewCompat.getPaddingStart(mHandleView))
                    return false;

                //attiva il settaggio della dimensione più ampia del cursore
                setBigSize(true);
                //abilita il cursore
                setHandleSelected(true);
                //controllo che il listener di FastScroller sia in ascolto
                if (mFastScrollStateChangeListener != null)
                    mFastScrollStateChangeListener.onFastScrollStart();
                //recupero il tocco sull'asse delle Y dell'oggetto event più 20xDensity
                float newY = event.getY() + 20 * mDensity;
                //setto la posizione del rettangolo e del pulsante
                setViewPositions(newY);
                //setto la posizione del RecyclerView
                setRecyclerViewPosition(newY);
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                //recupero il tocco sull'asse delle Y dell'oggetto event più 20xDensity
                float newY = event.getY() + 20 * mDensity;
                //setto la posizione del rettangolo e del pulsante
                setViewPositions(newY);
                //setto la posizione del RecyclerView
                setRecyclerViewPosition(newY);
                return true;
            }

            case MotionEvent.ACTION_UP:
            // Both UP and CANCEL restore the normal size and colour and report onFastScrollStop,
            // so a cancelled gesture never leaves the handle selected.
            case MotionEvent.ACTION_CANCEL: {
                setBigSize(false);
                setHandleSelected(false);
                if (mFastScrollStateChangeListener != null) {
                    mFastScrollStateChangeListener.onFastScrollStop();
                }
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // mHeight stays 0 until the first layout; every position calculation divides or clamps by
        // it.
        mHeight = h;
    }

    /**
     * Maps a touch Y to an adapter position and scrolls there. The snap checks read the handle's
     * current Y, so setViewPositions must run before this call, as onTouchEvent does. Example:
     * itemCount 200, mHeight 1000, y 450 gives 0.45 and position 90; a snapped 1 gives 200,
     * clamped to 199.
     */
    private void setRecyclerViewPosition(float y) {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            int itemCount = mRecyclerView.getAdapter().getItemCount();
            float targetPos = 0;
            // The handle at exactly 0 maps to the first item. Within sTrackSnapRange of the bottom
            // it maps to the last item, so the end stays reachable despite rounding.
            if (mHandleView.getY() == 0) {
                targetPos = 0;
            } else if (mHandleView.getY() + mHandleView.getHeight() >= mHeight - sTrackSnapRange) {
                targetPos = 1;
            } else {
                targetPos = y / (float) mHeight;
            }
            int position = getValueInRange(0, itemCount - 1, (int) (targetPos * (float) itemCount));
            mRecyclerView.getLayoutManager().scrollToPosition(position);

            if (mSectionIndexer != null) {
                setRectText(mSectionIndexer.getSectionText(position));
            }
        }
    }

    /**
     * Recupero la proporzione dello scorrimento sulla base della posizione
     *
     * @param recyclerView recycler view
     * @return scorrimento
     */
    private float getScrollProportion(RecyclerView recyclerView) {
        // Turns the list's scroll offset into a Y on this view: offset / (scroll range - mHeight)
        // * mHeight. Example: range 5000, mHeight 1000, offset 2000 gives 2000 / 4000 = 0.5, so Y
        // 500. When the range is not larger than mHeight the divisor becomes 1; setViewPositions
        // then clamps the result.
        final int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        final float verticalScrollRange = recyclerView.computeVerticalScrollRange() - mHeight;
        final float proportion = (float) verticalScrollOffset / (verticalScrollRange > 0 ? verticalScrollRange : 1f);
        return mHeight * proportion;
    }

    /**
     * Clamps value into [min, max]. When the bounds cross, max wins: (0, -1, 5) returns -1, which
     * is what an item count of 0 produces.
     */
    private int getValueInRange(int min, int max, int value) {
        int minimum = Math.max(min, value);
        return Math.min(minimum, max);
    }

    /**
     * Puts the bottom of the rect at y and centres the handle on y, each kept inside the view.
     * Example: mHeight 1000, rect height 100, handle height 40, y 500 gives rect Y 400 and handle
     * Y 480.
     */
    private void setViewPositions(float y) {
        final int rectViewHeight = mRectView.getHeight();
        final int handleViewHeight = mHandleView.getHeight();

        mRectView.setY(getValueInRange(0, mHeight - rectViewHeight - handleViewHeight / 2, (int) (y - rectViewHeight)));
        mHandleView.setY(getValueInRange(0, mHeight - handleViewHeight, (int) (y - handleViewHeight / 2)));
    }

    /**
     * Aggiorno la posizione del cursore e il testo del rettangolo
     *
     * @param adapter dati da ascoltare
     */
    public void updatePosition(@NonNull RecyclerView.Adapter adapter) {
        //se il recycler view è valorizzato
        if (mRecyclerView != null) {
            //recupero lo scrolling
            float y = getScrollProportion(mRecyclerView);
            //setto la posizione
            setViewPositions(y);
        }

        if (mSectionIndexer != null) {
            int itemCount = adapter.getItemCount();
            float targetPos = 0;
            if (mHandleView.getY() == 0) {
                targetPos = 0;
            } else if (mHandleView.getY() + mHandleView.getHeight() >= mHeight - sTrackSnapRange) {
                targetPos = 1;
            } else {
                targetPos = mHandleView.getY() / (float) mHeight;
            }
            int position = getValueInRange(0, itemCount - 1, (int) (targetPos * (float) itemCount));
            setRectText(mSectionIndexer.getSectionText(position));
        }
    }

    public void showRect() {
        if (mRectView != null) mRectView.setVisibility(View.VISIBLE);
    }

    public void hideRect() {
        if (mRectView != null) mRectView.setVisibility(View.GONE);
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Skipped while the handle is selected, so list-driven updates do not fight an active
            // drag. Skipped while disabled.
            if (!mHandleView.isSelected() && isEnabled()) {
                float y = getScrollProportion(recyclerView);
                setViewPositions(y);
                if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                    int itemCount = mRecyclerView.getAdapter().getItemCount();
                    float targetPos = 0;
                    if (mHandleView.getY() == 0) {
                        targetPos = 0;
                    } else if (mHandleView.getY() + mHandleView.getHeight() >= mHeight - sTrackSnapRange) {
                        targetPos = 1;
                    } else {
                        targetPos = mHandleView.getY() / (float) mHeight;
                    }
                    int position = getValueInRange(0, itemCount - 1, (int) (targetPos * (float) itemCount));

                    if (mSectionIndexer != null) {
                        setRectText(mSectionIndexer.getSectionText(position));
                    }

                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // When the user starts dragging the list itself, the list first jumps to the position
            // under the handle.
            if (isEnabled() && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                    int itemCount = mRecyclerView.getAdapter().getItemCount();
                    float targetPos = 0;
                    if (mHandleView.getY() == 0) {
                        targetPos = 0;
                    } else if (mHandleView.getY() + mHandleView.getHeight() >= mHeight - sTrackSnapRange) {
                        targetPos = 1;
                    } else {
                        targetPos = mHandleView.getY() / (float) mHeight;
                    }

                    int position = getValueInRange(0, itemCount - 1, (int) (targetPos * (float) itemCount));

                    mRecyclerView.getLayoutManager().scrollToPosition(position);

                    if (mSectionIndexer != null) {
                        setRectText(mSectionIndexer.getSectionText(position));
                    }
                }
            }
        }
    };

    /**
     * Decide di disegnare l'oggetto se l'handle è selezionato o meno
     * Utilizza il DrawableCompat di supporto
     *
     * @param isSelected se l'handle è selezionato
     */
    private void setHandleSelected(boolean isSelected) {
        // While selected the handle takes the rect colour, otherwise its own. mHandleImage must
        // already exist, as layout ensures through setHandleColor.
        mHandleView.setSelected(isSelected);
        final int color = isSelected ? mRectColor : mHandleColor;
        DrawableCompat.setTint(mHandleImage, color);
    }

    /**
     * The child views must be found before the colour setters run, since those setters write to
     * them.
     */
    private void layout(Context context, AttributeSet attrs) {
        inflate(context, R.layout.fastscroller, this);
        // Lets children moved with setY draw outside their own bounds.
        setClipChildren(false);
        setOrientation(LinearLayout.HORIZONTAL);

        mRectView = findViewById(R.id.fastscroll_rect);
        mHandleView = findViewById(R.id.fastscroll_handle);
        mTrackView = findViewById(R.id.fastscroll_track);

        //salvo solo all'inizio il valore espresso in pixel per la dimensione del rect
        saveRectWidth();

        int rectColor = Color.GRAY;
        int handleColor = Color.DKGRAY;
        int trackColor = Color.LTGRAY;
        int rectTextColor = Color.WHITE;
        // Recupero i colori se presenti.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexFastScrollRecyclerView, 0, 0);
            if (a != null) {
                // The TypedArray is recycled even if reading a colour throws. Missing attributes
                // keep the default colours.
                try {
                    rectColor = a.getColor(R.styleable.IndexFastScrollRecyclerView_rectColor, Color.GRAY);
                    handleColor = a.getColor(R.styleable.IndexFastScrollRecyclerView_handleColor, Color.DKGRAY);
                    trackColor = a.getColor(R.styleable.IndexFastScrollRecyclerView_trackColor, Color.LTGRAY);
                    rectTextColor = a.getColor(R.styleable.IndexFastScrollRecyclerView_rectTextColor, Color.WHITE);
                } finally {
                    a.recycle();
                }
            }
        }

        setTrackColor(trackColor);
        setHandleColor(handleColor);
        setRectColor(rectColor);
        setRectTextColor(rectTextColor);
    }

    /**
     * Imposta la larghezza doppia del rettangolo se isBig == true altrimenti il suo valore di origine
     *
     * @param isBig se il cursore è grande
     */
    private void setBigSize(boolean isBig) {
        if (mRectView != null) {
            ViewGroup.LayoutParams lp = mRectView.getLayoutParams();

            if (lp != null) {
                if (isBig) {
                    // While dragging, the rect is twice the saved width. Nothing changes if the
                    // rect has no layout params yet.
                    lp.width = rectWidth * 2;
                } else {
                    lp.width = rectWidth;
                }
                mRectView.setLayoutParams(lp);
            }
        }
    }
}
