/*
 * A floating task bubble. render chooses the bubble background and icon by task type, fills in the
 * reward and description texts, reports exposure, and sets a click handler that reports the click
 * and passes the bubble's data to a FloatClickListener. While shown, the view bobs up and down by
 * up to 20% of its height, and the motion reverses at each end. The motion starts when the view is
 * attached or made visible, and stops when it is detached or hidden. The first call to
 * startFloatAnimation only builds the animation and schedules a delayed start. As a result, each
 * bubble starts at a random moment and moves at a random speed.
 */
package com.obdatix.customer.greenbeanmall.weldelin.component;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import app.util.StringUtil2;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BubbleBean;

import java.util.Random;

/**
 * 青豆商城漂浮按钮
 */
public class BeanTaskFloatView extends FrameLayout {
    public TextView descView;
    public ImageView bubbleView;
    public TextView incomeView;
    public ImageView iconView;
    /**
     * This field is static, so every bubble reports under the same entity; only the position
     * passed to render tells them apart.
     */
    public static final TrackPositionIdEntity exposureEntity =
        new TrackPositionIdEntity(1480L, 1019L);

    public FloatClickListener clickListener;
    public Random random;
    public TranslateAnimation floatAnimation;

    public BeanTaskFloatView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BeanTaskFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BeanTaskFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BeanTaskFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bean_gold_float_layout, this);
        incomeView = findViewById(R.id.tv_income);
        bubbleView = findViewById(R.id.iv_bubble);
        descView = findViewById(R.id.tv_desc);
        iconView = findViewById(R.id.iv_icon);
    }

    /**
     * The result is base plus a random value from 0 up to bound minus 1. For example, base 11 with
     * bound 15 gives 11 to 25. Random.nextInt requires a positive bound.
     */
    private long randomDelay(long base, int bound) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(bound) + base;
    }

    /**
     * Shrinks the view to 30% on both axes and back again over one second.
     */
    private void playPulse() {
        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f, 1f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

            }
        });
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void setIncome(BubbleBean bubbleBean, String incomeDesc) {
        incomeView.setVisibility(View.VISIBLE);
        if (bubbleBean.getStatus() == BubbleBean.TODO_STATUS && bubbleBean.getTaskType() == 101) {
            incomeView.setText("+?");
        } else if (!StringUtil2.isEmpty(incomeDesc)) {
            incomeView.setText(incomeDesc);
        } else {
            incomeView.setVisibility(View.GONE);
        }
    }

    private void setDesc(BubbleBean bubbleBean) {
        // In DOING status the text asks the user to claim the reward. Otherwise the title is
        // shown, with the progress text appended when there is one.
        if (bubbleBean.getStatus() == BubbleBean.DOING_STATUS) {
            descView.setText("点击领取");
        } else {
            if (TextUtils.isEmpty(bubbleBean.getProgressDesc())) {
                descView.setText(bubbleBean.getTitle());
            } else {
                descView.setText(bubbleBean.getTitle() + bubbleBean.getProgressDesc());
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation starts only if the view is visible; onDetachedFromWindow clears it.
        if (getVisibility() == View.VISIBLE) {
            startFloatAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    public void render(final BubbleBean bubbleBean, final int position) {
        if (bubbleBean != null) {
            // The icon stays hidden for types 101, 8 and 11, which use their own backgrounds. Any
            // other type gets a gray bubble with the icon loaded from the bean's image.
            iconView.setVisibility(INVISIBLE);
            if (101 == bubbleBean.getTaskType()) {
                bubbleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bean_mall_a));
            } else if (8 == bubbleBean.getTaskType()) {
                bubbleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bean_mall_b));
            } else if (11 == bubbleBean.getTaskType()) {
                bubbleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bean_mall_c));
            } else {
                bubbleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_bubble_gray));
                iconView.setVisibility(VISIBLE);
                ImageLoaderHolder.getLoader().displayImage(iconView, bubbleBean.getImage());
            }
            setIncome(bubbleBean, bubbleBean.getRewardDesc());
            setDesc(bubbleBean);

            // Exposure is reported on every render call, with a 1-based position.
            TraceDataUtil.Companion.traceExposureEvent(exposureEntity, position + 1);

            // Each render replaces the listener, which then holds this render's bean and position.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    TraceDataUtil.Companion.traceClickEvent(exposureEntity, position + 1);
                    if (clickListener != null) {
                        clickListener.onFloatClick(BeanTaskFloatView.this, bubbleBean);
                    }
                }
            });
        }
    }

    public void setFloatClickListener(FloatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Setting VISIBLE again while already visible calls startFloatAnimation again.
        if (visibility != View.VISIBLE) {
            clearAnimation();
        } else {
            startFloatAnimation();
        }
    }

    /**
     * On the first call, the animation gets a half-cycle of 100 × 11 to 25 ms, so 1.1 to 2.5 s,
     * and the method schedules itself after 100 × 10 to 24 ms, so 1.0 to 2.4 s. On that later
     * call, or on any later call, the animation already exists and is started directly.
     */
    public void startFloatAnimation() {
        if (floatAnimation == null) {
            floatAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.2f);
            floatAnimation.setDuration(100 * randomDelay(11, 15));
            floatAnimation.setRepeatCount(Animation.INFINITE);
            floatAnimation.setRepeatMode(Animation.REVERSE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed start checks visibility first, so a view hidden during the delay
                    // stays still.
                    if (getVisibility() == VISIBLE) {
                        startFloatAnimation();
                    }
                }
            }, 100 * randomDelay(10, 15));
        } else {
            startAnimation(floatAnimation);
        }
    }

    public interface FloatClickListener {
        void onFloatClick(BeanTaskFloatView view, BubbleBean bubbleBean);
    }

}
