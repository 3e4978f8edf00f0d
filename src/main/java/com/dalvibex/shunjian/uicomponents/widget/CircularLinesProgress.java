/*
 * Draws a progress ring of 60 evenly spaced radial strokes that starts at the top and runs
 * clockwise. setCurrentProgress clamps and stores the percent and then invalidates, and onDraw
 * works out how many strokes get the accent paint.
 */
package com.dalvibex.shunjian.uicomponents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalvibex.shunjian.R;

/** A ring of short radial lines; the first currentProgress percent of them are drawn in the accent colour. */
public class CircularLinesProgress extends View {

    private static final int LINES = 60;

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentProgress;

    public CircularLinesProgress(Context context) {
        this(context, null);
    }

    public CircularLinesProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularLinesProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3 dp stroke converted to pixels, so at density 2.0 the lines are 6 px wide.
        float width = 3 * getResources().getDisplayMetrics().density;
        activePaint.setStrokeWidth(width);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        inactivePaint.setStrokeWidth(width);
        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        inactivePaint.setColor(ContextCompat.getColor(context, R.color.color_f0f0f0));
    }

    /** Progress in percent, 0..100. */
    public void setCurrentProgress(int progress) {
        // Clamps to 0..100: -5 becomes 0 and 150 becomes 100.
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by one stroke width so that the round caps stay inside the view.
        float outer = Math.min(cx, cy) - activePaint.getStrokeWidth();
        // Each line runs from 85% of the outer radius out to the outer radius.
        float inner = outer * 0.85f;
        // Number of strokes to colour: 50% of 60 gives 30, and 33% gives 19.8, rounded to 20.
        int active = Math.round(currentProgress * LINES / 100f);
        for (int i = 0; i < LINES; i++) {
            double angle = 2 * Math.PI * i / LINES - Math.PI / 2;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin,
                    i < active ? activePaint : inactivePaint);
        }
    }
}
