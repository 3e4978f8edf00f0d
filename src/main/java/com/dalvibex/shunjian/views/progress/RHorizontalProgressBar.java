/*
 * Draws four rounded segments across the view. setCurIndex stores the index and invalidates, and
 * onDraw fills segment i when i is at most that index.
 */
package com.dalvibex.shunjian.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rating bar of {@link #STEPS} segments side by side; the segments up to the current index
 * (0..3) are filled, -1 fills none.
 */
public class RHorizontalProgressBar extends View {
    public static final int STEPS = 4;
    private static final int COLOR_ON = 0xFF2EB872;
    private static final int COLOR_OFF = 0xFFE0E0E0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts at -1, so no segment is filled. setCurIndex does no range check: any value above 3
     * fills all four segments, and any value below 0 fills none.
     */
    private int curIndex = -1;

    public RHorizontalProgressBar(Context context) {
        super(context);
    }

    public RHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        invalidate();
    }

    public int getCurIndex() {
        return curIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gap and the corner radius both equal half the height, so each segment has round
        // ends.
        float gap = getHeight() / 2f;
        // The width left after three gaps is split four ways: a view 220 px wide and 20 px tall
        // gets a 10 px gap and segments of (220 - 30) / 4 = 47.5 px.
        float width = (getWidth() - gap * (STEPS - 1)) / STEPS;
        float radius = getHeight() / 2f;
        for (int i = 0; i < STEPS; i++) {
            float left = i * (width + gap);
            rect.set(left, 0, left + width, getHeight());
            paint.setColor(i <= curIndex ? COLOR_ON : COLOR_OFF);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
