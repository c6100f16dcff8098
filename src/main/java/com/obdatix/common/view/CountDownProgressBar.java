/*
 * A square ring showing a countdown held in currentTicks, counted in tenths of a second.
 * setDuration wraps an Android CountDownTimer with a 100 ms interval. Each tick rewrites
 * currentTicks from the remaining time, redraws and reports the remaining fraction, and the
 * timer's end goes to finishListener. onDraw paints a background ring, a filled centre and an arc
 * sized by currentTicks against maxValue, plus the remaining whole seconds as text. Values set
 * directly in seconds are stored times ten.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obdatix.common.R;

import app.util.ScreenUtil2;
import common.countdown.CountDownTimer2;

import java.text.DecimalFormat;

public class CountDownProgressBar extends View {

    //第一圈颜色值
    public int firstColor;
    //第二圈颜色值 默认蓝色
    public int secondColor;
    //内部圆颜色值
    public int centerColor;
    //进度条的宽/厚度 默认2dp
    public int circleWidth;
    //文字颜色 默认蓝色
    public int textColor;
    //文字大小
    public int textSize;
    //是否使用渐变色 默认不使用：false
    public boolean useGradient;
    //外圈及内容圈画笔
    public Paint ringPaint;
    //文字画笔
    public Paint textPaint;

    /**
     * Replaced on each setDuration call, with the previous one cancelled.
     */
    public CountDownTimer countDownTimer;
    public CountDownTimer2.CountDownListener finishListener;
    /**
     * Remaining time in 100 ms ticks; 0 means finished.
     */
    public long currentTicks;
    //进度条最大值
    public long maxValue = 100L;
    public int[] gradientColors = { Color.parseColor("#2773FF"), Color.parseColor("#27C0D2"), Color.parseColor("#40C66E") };
    //是否隐藏圆环中的文字 默认不
    public boolean hideText;
    //能够控制圆环是否顺时针还是逆时针走
    public boolean clockwise;

    public final DecimalFormat timeFormat = new DecimalFormat("0.00");
    public float sweepAngle;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /*这里构造方法也很重要，不加这个很多属性不能在XML里面定义*/
    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyle, 0);
        firstColor = typedArray.getColor(R.styleable.CountDownProgressBar_firstColor, Color.parseColor("#C3E5FF"));
        secondColor = typedArray.getColor(R.styleable.CountDownProgressBar_secondColor, Color.parseColor("#0091FF"));
        centerColor = typedArray.getColor(R.styleable.CountDownProgressBar_centerColor, Color.parseColor("#ECFBFF"));
        hideText = typedArray.getBoolean(R.styleable.CountDownProgressBar_hideText, false);
        clockwise = typedArray.getBoolean(R.styleable.CountDownProgressBar_clockwise, false);
        // Stroke width in px, default 2 dp, truncated to int.
        circleWidth = (int) typedArray.getDimension(R.styleable.CountDownProgressBar_circleWidth, ScreenUtil2.dp2px(getContext(),2));
        typedArray.recycle();

        //可以直接修改值
        textColor = Color.parseColor("#0091FF");
        textSize = ScreenUtil2.dp2px(getContext(),14);
        useGradient = false;

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStrokeWidth(circleWidth);

        //文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

    }

    /**
     * Half the width serves as both centre coordinates, relying on onMeasure's square size. The
     * radius backs off half the stroke so the ring stays inside the bounds.
     */
    @Override
    public void onDraw(Canvas canvas) {
        //画圆心坐标
        int center = getWidth() / 2;
        //画圆半径
        int radius = center - circleWidth / 2;
        //画圆环（底层）
        drawRing(canvas, center, radius);
        // 画中间的文字
        if (!hideText) {
            drawCenterText(canvas, center);
        }
    }

    /*画中间的文字*/
    private void drawCenterText(Canvas canvas, int center) {
        String mCountDownText;
        // At zero ticks the text is "0". The finish listener is invoked by the timer itself.
        if (0 == currentTicks) {
            mCountDownText = "0";
        } else {
            // Whole seconds, truncated: 49 ticks shows 4.
            mCountDownText = String.valueOf(getCurrentValueSecond());
        }
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(0);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(mCountDownText, 0, mCountDownText.length(), textBounds);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Shifts the baseline from the centre by half the full font height minus the bottom,
        // centring the text vertically.
        int baseline = center + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(mCountDownText, center, baseline, textPaint);
    }

    public long getCurrentValue() {
        return currentTicks;
    }

    public long getCurrentValueSecond() {
        // Integer division truncates: 49 ticks is 4 s.
        return currentTicks / 10;
    }

    public boolean isFinish(){
        return currentTicks==0;
    }

    /*画RingProgressBar*/
    private void drawRing(Canvas canvas, int center, int radius) {
        //初始化
        ringPaint.setShader(null);
        //画第一圈颜色
        ringPaint.setColor(firstColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center, center, radius, ringPaint);
        // 内圆
        ringPaint.setColor(centerColor);
        ringPaint.setStyle(Paint.Style.FILL);
        // The fill stops at the inner edge of the ring's stroke.
        canvas.drawCircle(center, center, radius- circleWidth/2, ringPaint);

        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        // 是否使用渐变色
        if (useGradient) {
            // The gradient runs diagonally inside the stroke; useGradient is false by default.
            LinearGradient linearGradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, gradientColors, null, Shader.TileMode.MIRROR);
            ringPaint.setShader(linearGradient);
        } else {
            ringPaint.setShader(null);
        }

        // 画第二圈颜色
        ringPaint.setColor(secondColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        if (clockwise) {
            // The arc starts at twelve o'clock (-90). With maxValue 100 and 25 ticks, the default
            // sweeps 90 degrees; clockwise gives 360 - 90 = 270.
            sweepAngle = 360 - (currentTicks * 360.0f / maxValue) * 1.0f;
        } else {
            sweepAngle = (currentTicks * 360.0f / maxValue) * 1.0f;
        }
        canvas.drawArc(oval, -90, sweepAngle, false, ringPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side is the smallest of the screen width, screen height and both spec sizes. An
        // unspecified spec falls back to the screen size.
        int defaultWidth = getResources().getDisplayMetrics().widthPixels;
        int defaultHeight = getResources().getDisplayMetrics().heightPixels;
        // With a 1080 x 1920 screen, a width of exactly 300 and a height of at most 500, the view
        // measures 300 x 300.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? defaultWidth : MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? defaultHeight : MeasureSpec.getSize(heightMeasureSpec);
        defaultWidth = Math.min(defaultWidth, measuredWidth);
        defaultHeight = Math.min(defaultHeight, measuredHeight);
        setMeasuredDimension(Math.min(defaultWidth, defaultHeight), Math.min(defaultWidth, defaultHeight));
    }

    public void setCircleWidth(int circleWidthDP) {
        // Input is in dp: 3 dp at density 2 gives 6 px.
        circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidthDP, getResources().getDisplayMetrics());
        ringPaint.setStrokeWidth(circleWidth);
        invalidate();
    }

    public void setColorArray(int[] colors) {
        gradientColors = colors;
        invalidate();
    }

    public void setCurrentValueSecond(long currentSecond) {
        // Stored in ticks: 5 s becomes 50. A running timer overwrites this on its next tick.
        currentTicks = currentSecond * 10;
        invalidate();
    }

    /**
     * 配置倒计时时间
     * @param millis 倒计时时间
     */
    public void setDuration(long millis, CountDownTimer2.CountDownListener listener) {
        finishListener = listener;
        // Cancels the old timer so two never write currentTicks at once.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millis, 100) {
            @Override
            public void onFinish() {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // 4350 ms left gives 43 ticks. A tick landing on the current tenth is skipped, so
                // redraws and onTick reports happen at most once per tenth.
                if (currentTicks == (millisUntilFinished / 100)) {
                    return;
                }
                currentTicks = millisUntilFinished / 100;
                invalidate();
                if (finishListener != null) {
                    // Reports currentTicks / maxValue: 43 ticks of 100 gives 0.43.
                    finishListener.onTick((float)Math.round(currentTicks*100)/(float)maxValue/100);
                }
            }
        };
        countDownTimer.start();
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        ringPaint.setColor(firstColor);
        invalidate();
    }

    /**
     *
     * @param maxValue 最大秒数
     */
    public void setMaxValue(int  maxValue) {
        // Seconds to ticks: 30 gives 300.
        this.maxValue = maxValue*10;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        ringPaint.setColor(secondColor);
        invalidate();
    }

    public void start(){
        if(countDownTimer!=null){
            // CountDownTimer.start counts its full duration again from now, so after stop this
            // restarts rather than resumes.
            countDownTimer.start();
        }
    }

    public void stop(){
        if(countDownTimer!=null){
            // Cancels without resetting currentTicks, so the ring keeps its last value and no
            // finish callback follows.
            countDownTimer.cancel();
        }
    }

}
