/*
 * Draws a round water ball whose two sine waves rise from the bottom, then keep rolling in place,
 * with an optional gradient ring and white bubbles floating up. A WaveTask on the executor sleeps
 * frameDelay per step, lowers waterLevel by levelStep, advances wavePhase and posts a redraw; once
 * the level passes the keepPercent mark, finishFill switches it to moving only the phase. onDraw
 * rebuilds both wave paths from the shared waterLevel, wavePhase and size fields inside clipPath.
 * Attaching starts the task and detaching stops it; onMeasure must fill the size fields before
 * onSizeChanged builds the clip circle from them.
 */
package com.dalvibex.shunjian.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import lib.clean.core.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/*波浪背景的水球*/
public class WaterView extends View {

    /**
     * A background thread in drawBubbles adds bubbles while the draw pass removes them from a
     * snapshot, so a copy-on-write list lets both touch it at once.
     */
    public List<Bubble> bubbles = new CopyOnWriteArrayList<>();
    public Random random = new Random();
    /**
     * Set to 7dp in the constructor; a result of zero turns hasStroke off.
     */
    public float strokeWidth;

    /**
     * 裁剪成圆形的路径
     */
    public Path clipPath = new Path();

    /**
     * 路径（绘制在前面）
     */
    public Path frontPath = new Path();

    /**
     * 路径（绘制在后面）
     */
    public Path backPath = new Path();

    /**
     * 画笔（前面）
     */
    public Paint frontPaint;

    /**
     * 画笔（后面）
     */
    public Paint backPaint;

    /**
     * Stroke-style paint; its shader is replaced on every draw with a vertical gradient built from
     * gradientColors.
     */
    public Paint strokePaint;
    /**
     * 波浪频率
     */
    public float waveFrequency = 0.01f;
    /**
     * 波浪相位
     */
    public float wavePhase = 0f;
    /*
     *水面的位置
     *
     * */
    public float waterLevel = 0f;
    /*
     * 后面的波浪的颜色
     * */
    public int backColor = Color.parseColor(StringDecoder.decode(""));
    /*
     * 前面的波浪的颜色
     * */
    public int frontColor = Color.parseColor(StringDecoder.decode(""));
    /**
     *控件的宽度
     */
    public int viewWidth;
    /**
     *控件的高度
     */
    public int viewHeight;
    /**
     *控件的中心点
     */
    public float centerX;
    /**
     * Both centers come from integer division before widening to float, so a 415 px width gives
     * centerX 207, not 207.5.
     */
    public float centerY;
    /**
     * 波浪幅度
     */
    public int waveAmplitude = 30;
    /**
     * 波浪水平方向移动速度
     */
    public float phaseSpeed = 0.4f;
    /**
     * 纵向移动速度,移动一帧移动的距离
     */
    public int levelStep = 5;
    /**
     * 动画每一帧间隔时间
     */
    public int frameDelay = 100;
    /**
     * 进度最终停留的百分比
     */
    public float keepPercent = 0.5f;
    public boolean hasStroke;

    public ScheduledThreadPoolExecutor executor =
            new ScheduledThreadPoolExecutor(30);
    /**
     * These flags are written on the UI thread and read by the WaveTask loop, so volatile makes
     * each change visible on the loop's next pass.
     */
    public volatile boolean running = true;
    public volatile boolean finishing = false;
    public volatile boolean holding = false;
    public int[] gradientColors = new int[2];
    public WaveTask waveTask;
    /**
     * Set after every posted redraw and cleared when drawBubbles starts; the bubble thread spawns
     * only if no redraw was posted in between.
     */
    public boolean redrawPending = false;

    public boolean bubblesEnabled = true;
    /**
     * Counts bubble frames from 0 to 24 and wraps; a bubble can be spawned only when it reads 1,
     * so at most once per 25 frames.
     */
    public int frameCounter = 0;

    static {
        StringDecoder.decode("");
    }

    /*气泡*/
    public class Bubble {
        /**
         * Positions are in view pixels; velocityY is subtracted from y each frame, so a positive
         * value moves the bubble up.
         */
        public float x, y;
        public int radius;
        public float velocityY;
        public float velocityX;

        public int getRadius() {
            return radius;
        }

        public float getVelocityX() {
            return velocityX;
        }

        public float getVelocityY() {
            return velocityY;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setVelocityX(float velocityX) {
            this.velocityX = velocityX;
        }

        public void setVelocityY(float velocityY) {
            this.velocityY = velocityY;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    public WaterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Color.parseColor(StringDecoder.decode(""));
        backColor = Color.parseColor(StringDecoder.decode(""));
        frontColor = Color.parseColor(StringDecoder.decode(""));
        waveAmplitude = 20;
        phaseSpeed = 0.4f;
        levelStep = 5;
        frameDelay = 150;
        Color.parseColor(StringDecoder.decode(""));
        gradientColors[0] = Color.parseColor(StringDecoder.decode(""));
        gradientColors[1] = Color.parseColor(StringDecoder.decode(""));
        strokeWidth = dpToPx(context, 7);

        // The assignments from here overwrite the earlier ones, so the settings that hold are
        // amplitude 30, level step 10 and 150 ms per frame.
        hasStroke = false;
        frontColor = Color.parseColor(StringDecoder.decode(""));
        backColor = Color.parseColor(StringDecoder.decode(""));
        waveAmplitude = 30;
        phaseSpeed = 0.4f;
        levelStep = 10;
        frameDelay = 150;
        Color.parseColor(StringDecoder.decode(""));
        // The ring stays on unless 7dp rounds to zero pixels at this density.
        hasStroke = true;
        if (strokeWidth == 0)
            hasStroke = false;
        frontPaint = new Paint();
        frontPaint.setColor(frontColor);
        frontPaint.setAntiAlias(true);
        backPaint = new Paint();
        backPaint.setColor(backColor);
        backPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        executor.allowCoreThreadTimeOut(true);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWave();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopWave();
    }

    @Override
    public void onDraw(Canvas canvas) {

        //只在圆形区域内绘制
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        // After stopWave the waves and bubbles are skipped, but the ring is still drawn.
        if (running) {
            // 绘制在后面的水波
            backPath = createBackWave();
            canvas.drawPath(backPath, backPaint);

            // 绘制在前面的水波
            frontPath = createFrontWave();
            canvas.drawPath(frontPath, frontPaint);
        }

        if (hasStroke)//绘制渐变描边
        {
            // The gradient runs along the vertical center line, from gradientColors[0] at the
            // bottom to gradientColors[1] at the top.
            strokePaint.setShader(new LinearGradient(viewWidth / 2, viewHeight, viewWidth / 2, 0, gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP));
            // Subtracting half the stroke keeps the ring inside the clip circle: height 416 and
            // stroke 14 give radius 201, so the stroke spans 194 to 208.
            canvas.drawCircle(centerX, centerY, (viewHeight / 2 - strokeWidth / 2), strokePaint);
        }

        //加气泡
        if (running && bubblesEnabled) {
            drawBubbles(canvas);

            frameCounter += 1;
            if (25 == frameCounter) frameCounter = 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width_specMode = MeasureSpec.getMode(widthMeasureSpec);
        int width_specSize = MeasureSpec.getSize(widthMeasureSpec);
        // Any mode but EXACTLY, including AT_MOST, falls back to 208dp, which is 624 px at density
        // 3.
        if (width_specMode == MeasureSpec.EXACTLY) {
            viewWidth = width_specSize;
        } else {
            viewWidth = dpToPx(getContext(), 208);
        }

        int height_specMode = MeasureSpec.getMode(heightMeasureSpec);
        int height_specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (height_specMode == MeasureSpec.EXACTLY) {
            viewHeight = height_specSize;
        } else {
            viewHeight = dpToPx(getContext(), 208);
        }
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        //将水平高度设置为高度
        waterLevel = viewHeight;

        clipPath.reset();
        // The radius uses only the height, so on a wider view the circle is still centered but
        // narrower than the width.
        clipPath.addCircle(centerX, centerY, viewHeight / 2, Path.Direction.CCW);
        // Also puts the flags, level and phase back at their starting values for the new size.
        reset();
    }

    /**
     * 回调接口
     */
    public interface WaterListener {
    }

    /**
     * Has two phases: a rise that moves level and phase until the hold mark, then a hold that
     * moves only the phase; stopWave clears running to end the loop.
     */
    public class WaveTask implements Runnable {
        @Override
        public void run() {
            while (running) {

                if (finishing) {
                    if (holding) {
                        try {
                            Thread.sleep(frameDelay);
                            //波形在移动
                            wavePhase += phaseSpeed;
                            // 重绘
                            postInvalidate();

                        } catch (InterruptedException e) {

                            e.printStackTrace();

                        }

                    }

                } else {
                    //没有到最高点的时候
                    try {
                        Thread.sleep(frameDelay);
                        //纵向移动——————升起来
                        waterLevel -= levelStep;
                        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + waterLevel);
                        //波形在移动
                        wavePhase += phaseSpeed;
                        // With height 400 and keepPercent 0.5 the level steps 400, 390, ..., 200;
                        // 200 is not below 200, so the hold starts at 190, after 21 steps or about
                        // 3.15 s.
                        if (waterLevel < viewHeight * (1 - keepPercent)) {
                            finishFill();//到达停留位置后只让波形移动
                        }
                        // 重绘
                        postInvalidate();
                        //判断是否完成了进度，起波峰线小于0
                        if ((waterLevel + waveAmplitude) < 0) {
                            break;
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }

        }

    }


    /**
     * 创建前面的波浪
     *
     * @return 波浪
     */
    public final Path createFrontWave() {
        // Adds one vertex per pixel column from 0 to viewWidth, then closes along the bottom; at
        // width 400 that is 401 points spanning 4 radians, under one full period, and the extra 40
        // radians shifts this wave against the back one.
        frontPath.reset();
        frontPath.moveTo(0, viewHeight);
        float y = 0;

        for (float x = 0; x <= viewWidth; x++) {
            y = (float) (waveAmplitude * Math.sin(waveFrequency * x + wavePhase + 40f)) + waterLevel;
            frontPath.lineTo(x, y);
        }

        frontPath.lineTo(viewWidth, viewHeight);
        frontPath.lineTo(0, viewHeight);
        frontPath.close();

        return frontPath;
    }

    /**
     * 创建后面的波浪
     *
     * @return 波浪
     */
    public final Path createBackWave() {
        // Same shape as the front wave without the phase offset, so the two crests do not line up.
        backPath.reset();
        backPath.moveTo(0, viewHeight);
        float y = 0;

        for (float x = 0; x <= viewWidth; x++) {
            y = (float) (waveAmplitude * Math.sin(waveFrequency * x + wavePhase)) + waterLevel;
            backPath.lineTo(x, y);
        }

        backPath.lineTo(viewWidth, viewHeight);
        backPath.lineTo(0, viewHeight);
        backPath.close();

        return backPath;
    }

    public void finishFill() {
        finishing = true;
        holding = true;
    }

    /**
     * dp 转 px
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; 7dp at density 2 is 14.5,
        // giving 14.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A fraction of the height the water rises to before holding; the task reads it on its next
     * step.
     */
    public void setKeepPercent(float keepPercent) {
        this.keepPercent = keepPercent;
    }

    public void reset() {
        // remove drops the task only while it is still queued; a task already looping keeps
        // running and picks up the restored level and flags.
        executor.remove(waveTask);
        finishing = holding = false;
        waterLevel = viewHeight;
        wavePhase = 0;

        invalidate();
    }

    public void setListener(WaterView.WaterListener listener) {

    }

    /**
     * 开启动画
     */
    public void startWave() {
        running = true;
        finishing = holding = false;
        // Each call submits a fresh task, so every attach starts its own loop.
        waveTask = new WaveTask();
        executor.execute(waveTask);
    }

    /**
     * 关闭动画
     */
    public void stopWave() {
        executor.remove(waveTask);

        // The loop sees this after its current sleep and exits.
        running = false;
        finishing = true;
        holding = false;
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
        redrawPending = true;
    }

    /*绘制并添加气泡*/
    public final void drawBubbles(Canvas canvas) {
        redrawPending = false;
        // The spawn decision runs on a separate thread, so the frame is drawn without waiting for
        // it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + frameCounter);
                if (!redrawPending && frameCounter == 1) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + frameCounter);
                    Bubble bubble = new Bubble();
                    int randomRadius = 0;
                    // nextInt(10) + 10 gives a radius of 10 to 19 px.
                    while (randomRadius == 0) {
                        randomRadius = random.nextInt(10) + 10;

                    }
                    float velocityY = random.nextFloat();
                    // Redraws until the value is at least 0.2, so the rise speed is 1 to 5 px per
                    // frame.
                    while (velocityY * 5 < 1) {
                        velocityY = random.nextFloat();

                    }
                    bubble.setRadius(randomRadius);
                    bubble.setVelocityY(velocityY * 5);
                    bubble.setX(viewWidth / 2);
                    // New bubbles start at the horizontal center, two stroke widths above the
                    // bottom edge.
                    bubble.setY(viewHeight - strokeWidth * 2);

                    // Values in [-0.5, 0.5), non-zero, doubled to a drift of under 1 px per frame
                    // either way.
                    float velocityX = random.nextFloat() - 0.5f;
                    while (velocityX == 0) {
                        velocityX = random.nextFloat() - 0.5f;

                    }
                    bubble.setVelocityX(velocityX * 2);

                    bubbles.add(bubble);//气泡只加入一次，但是执行多次，就可以当加入多个球
                }
            }
        };
        thread.start();

        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
        paint.reset();
        paint.setColor(Color.WHITE);
        // White at alpha 100 of 255 gives translucent bubbles.
        paint.setAlpha(100);
        // Iterating a snapshot lets the loop remove items from the live list safely.
        List<Bubble> bubblesCopy = new ArrayList<>(bubbles);
        for (Bubble bubble : bubblesCopy) {//遍历气泡
            // A bubble is dropped once its next step would take it above the top edge.
            if (bubble.getY() + bubble.getVelocityY() < 0) {//如果气泡溢出了，就把气泡去掉
                bubbles.remove(bubble);
                continue;
            }

            float nextX;
            int index = bubbles.indexOf(bubble);

            // Keeps x within [radius, width - radius]: at width 400, radius 15, x 384.6 with drift
            // 0.8 reaches 385.4, so it is held at 385.
            if (bubble.getX() + bubble.getVelocityX() <= bubble.getRadius()) {
                nextX = bubble.getRadius();
            } else if (bubble.getX() + bubble.getVelocityX() >= viewWidth - bubble.getRadius()) {
                nextX = viewWidth - bubble.getRadius();
            } else {
                nextX = bubble.getX() + bubble.getVelocityX();
            }
            bubble.setX(nextX);
            bubble.setY(bubble.getY() - bubble.getVelocityY());
            // The bubble was already updated in place, so this writes the same object back to its
            // slot.
            bubbles.set(index, bubble);
            canvas.drawCircle(bubble.getX(), bubble.getY(), bubble.getRadius(), paint);
        }
    }
}
