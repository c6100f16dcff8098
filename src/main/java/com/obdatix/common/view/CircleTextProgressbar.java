/*
 * A TextView drawn as a round badge: a filled inner circle, an outline ring, the text centred
 * inside, and a progress arc whose sweep follows progress from 0 to 100. start posts tickRunnable
 * on the view's own queue. Each run steps progress by one toward 100 or 0, as progressType says,
 * then notifies progressListener, redraws and reposts itself until progress leaves 0..100. stop
 * removes the pending post, and start calls stop first so only one chain runs. onMeasure squares
 * the view and pads it so the ring clears the text.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

public class CircleTextProgressbar extends androidx.appcompat.widget.AppCompatTextView {

    public int progressColor;
    public int innerColor;
    public int outLineColor;
    public ColorStateList inCircleColor;
    public Paint ringPaint;
    public RectF ringRect;
    public int progressLineWidth;
    public int outLineWidth;
    public int startAngle;

    public boolean coverBg;
    public ProgressListener progressListener;
    public int listenerId;
    public Paint.Cap strokeCap;

    public int progress;
    public ProgressType progressType;
    public long timeMillis;
    public final Rect textBounds;

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // 首先取消
            removeCallbacks(this);

            // 调整
            switch (progressType) {
                case COUNT:
                    ++progress;
                    break;
                case COUNT_BACK:
                    --progress;
                default:
                    break;
            }

            // 0 and 100 are still reported and drawn. The next step leaves the range, is clamped
            // back and is not reposted, so the chain ends. Counting back from 100, the listener
            // sees 99 down to 0, and progress then rests at 0.
            if (progress >= 0 && progress <= 100) {
                if (progressListener != null) {
                    progressListener.onProgress(listenerId, progress);
                }
                invalidate();
                // The delay is timeMillis / 100 per step. The default of 1000 gives 10 ms steps,
                // so 100 steps take about timeMillis ms in total.
                postDelayed(this, timeMillis / 100);
            } else {
                progress = clamp(progress);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outLineColor = Color.BLACK;
        outLineWidth = 2;

        progressColor = Color.BLUE;
        progressLineWidth = 8;

        innerColor = Color.TRANSPARENT;
        inCircleColor = ColorStateList.valueOf(Color.TRANSPARENT);


        ringPaint = new Paint();
        ringRect = new RectF();

        // Defaults give a countdown that starts full, with 1000 ms for the whole run.
        progress = 100;
        progressType = ProgressType.COUNT_BACK;
        timeMillis = 1000;
        textBounds = new Rect();
        listenerId = 0;
        startAngle = 0;

        initPaint();
    }

    /**
     * 绘制圆环防止锯齿
     */
    private void initPaint() {
        //圆环进度画笔
        ringPaint.setAntiAlias(true);
        //默认内填充色
        inCircleColor = ColorStateList.valueOf(Color.TRANSPARENT);
        // The list holds one transparent colour, so this resolves to transparent whatever the
        // state.
        innerColor = inCircleColor.getColorForState(getDrawableState(), Color.TRANSPARENT);
    }

    /**
     * Keeps values in 0..100, the range the arc and the tick loop use.
     */
    private int clamp(int val) {
        int maxVal = 100;
        if (val > maxVal) val = maxVal;
        else if (val < 0) val = 0;
        return val;
    }

    /**
     * Moves progress to the starting end for the current type: 0 when counting up, 100 when
     * counting back.
     */
    private void resetProgress() {
        switch (progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
            default:
                break;
        }
    }

    private void updateInnerColor() {
        // Redraws only when a state change alters the resolved colour.
        int color = inCircleColor.getColorForState(getDrawableState(), Color.TRANSPARENT);
        if (innerColor != color) {
            innerColor = color;
            invalidate();
        }
    }

    /**
     * 覆盖底部颜色
     */
    public void coverBgCircle(boolean coverBg) {
        // Picks between two outline radii in onDraw. No redraw is requested, so it shows at the
        // next one.
        this.coverBg = coverBg;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        updateInnerColor();
    }

    public int getProgress() {
        return progress;
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.getDrawingRect(textBounds);
        // 正方形, 获取矩形最短边
        float r = Math.min(textBounds.height(), textBounds.width()) / 2;

        int color = inCircleColor.getColorForState(getDrawableState(), Color.TRANSPARENT);

        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(color);
        // The fill is inset by the full outline width.
        canvas.drawCircle(textBounds.centerX(), textBounds.centerY(), r - outLineWidth, ringPaint);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(outLineWidth);
        ringPaint.setColor(outLineColor);
        // With coverBg, the outline is centred on the fill's edge at r - outLineWidth; otherwise
        // at r - outLineWidth / 2, so its outer edge reaches r.
        if (coverBg) {
            canvas.drawCircle(textBounds.centerX(), textBounds.centerY(), r - outLineWidth, ringPaint);
        } else {
            canvas.drawCircle(textBounds.centerX(), textBounds.centerY(), r - outLineWidth / 2, ringPaint);
        }

        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setAntiAlias(true);

        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting the mean of descent and ascent lowers the baseline by
        // half the glyph height, centring the text vertically.
        float y = textBounds.centerY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(getText().toString(), textBounds.centerX(), y, paint);

        ringPaint.setColor(progressColor);
        ringPaint.setStyle(Paint.Style.STROKE);

        ringPaint.setStrokeWidth(progressLineWidth);
        if (strokeCap != null) {
            ringPaint.setStrokeCap(strokeCap);
        }
        ringPaint.setStrokeJoin(Paint.Join.ROUND);

        // Insets the arc rectangle by half of both line widths combined: with defaults 8 + 2 = 10,
        // the inset is 5 px per side.
        int width = progressLineWidth + outLineWidth;
        ringRect.set(textBounds.left + width / 2, textBounds.top + width / 2, textBounds.right - width / 2, textBounds.bottom - width / 2);

        // Integer maths: progress 33 sweeps 360 * 33 / 100 = 118 degrees. Angle 0 is three
        // o'clock, and positive sweeps run clockwise.
        canvas.drawArc(ringRect, startAngle, 360 * progress / 100, false, ringPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Adds four times the combined line widths to the larger measured side and uses it for
        // both sides. Defaults add 40 px, so a 60 x 30 text measures 100 x 100.
        int offset = (outLineWidth + progressLineWidth) * 4;
        int maxWidth = Math.max(getMeasuredWidth(), getMeasuredHeight()) + offset;

        setMeasuredDimension(maxWidth, maxWidth);

    }

    public void reStart() {
        // Resets first, so the new run begins at the type's starting value, not where the last run
        // stopped.
        resetProgress();
        start();
    }

    /**
     * 进度改变监听
     *
     * @param listener 事件监听
     */
    public void setCountdownProgressListener(int id, ProgressListener listener) {
        this.listenerId = id;
        // The id is passed back with each value, so one listener can tell several bars apart.
        this.progressListener = listener;
    }

    public void setInCircleColor(@ColorInt int inCircleColor) {
        this.inCircleColor = ColorStateList.valueOf(inCircleColor);
        invalidate();
    }

    public void setOutLineColor(@ColorInt int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setOutLineWidth(@ColorInt int width) {
        this.outLineWidth = width;
        invalidate();
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100.
        progress = clamp(progress);
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        this.progressLineWidth = width;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        // Changing the type also resets progress to that type's starting value.
        this.progressType = progressType;
        resetProgress();
        invalidate();
    }

    public void setStartAngle(int startAngle) {
        // No redraw is requested; the new angle shows at the next draw.
        this.startAngle = startAngle;
    }

    public void setStrokeCap(Paint.Cap cap) {
        this.strokeCap = cap;
    }

    public void setTimeMillis(long timeMillis) {
        // Only delays posted after this call use the new value; a step already queued keeps its
        // delay.
        this.timeMillis = timeMillis;
        invalidate();
    }

    public void start() {
        // 首先停止计时器
        stop();

        //启动
        post(tickRunnable);
    }

    public void stop() {
        // Removes any pending step; progress stays where it was.
        removeCallbacks(tickRunnable);
    }


    public enum ProgressType {

        COUNT,              // 正计时
        COUNT_BACK       // 倒计时

    }

    public interface ProgressListener {
        void onProgress(int id, int progress);
    }
}
