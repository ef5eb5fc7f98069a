package it.dorviza.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A wheel picker: a column of texts, the selected one in the middle. Dragging up or down moves
 * the selection by whole items; on release the listener gets the selected position. With
 * setCanLoop(true) the wheel wraps around from the last item to the first.
 */
public class LoopView extends View {

    public interface LoopScrollListener {
        void onItemSelect(int item);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> dataList = new ArrayList<>();
    private LoopScrollListener loopListener;
    private boolean canLoop = true;
    private int selected;
    private float offset;
    private float downY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setLoopListener(LoopScrollListener listener) {
        loopListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setTextSize(int sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paint.setTextSize(px);
        selectedPaint.setTextSize(px);
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        selectedPaint.setTypeface(typeface);
        invalidate();
    }

    public void setInitPosition(int position) {
        selected = position;
        invalidate();
    }

    /**
     * Replaces the texts; the selection stays where it was, or on the last item if the new list
     * is shorter.
     */
    public void setDataList(ArrayList<String> list) {
        dataList = list != null ? list : new ArrayList<>();
        if (selected >= dataList.size()) {
            selected = Math.max(0, dataList.size() - 1);
        }
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    private float itemHeight() {
        return selectedPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected + i;
            if (canLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight + offset + selectedPaint.getTextSize() / 3;
            canvas.drawText(dataList.get(index), getWidth() / 2f, y, i == 0 ? selectedPaint : paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = Math.round(-offset / itemHeight());
                offset = 0;
                moveBy(steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int steps) {
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        int target = selected + steps;
        selected = canLoop ? ((target % size) + size) % size : Math.max(0, Math.min(size - 1, target));
        invalidate();
        if (loopListener != null) {
            loopListener.onItemSelect(selected);
        }
    }
}
