/*
 * Base for a view that cycles items. It stacks two copies of a layout the subclass supplies and,
 * every animDuration ms, animates one out and the other in. playData stores the list, binds the
 * first item and starts a Handler loop. Each tick binds, runs the switch animation and advances
 * itemIndex. The two views trade the currentView and nextView roles when the out animation starts,
 * so subclasses bind through these fields. Detaching stops the loop, and reattaching replays the
 * stored list.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.obdatix.common.R;

import java.util.List;

/**
 * 上下滚动轮播基类
 */
public abstract class BaseMarqueeView<T> extends RelativeLayout {
    public View currentView, nextView;
    /** 动画时长 */
    public long animDuration = 2800L;
    public Animation outAnimation, inAnimation;
    public boolean looping = false;
    public long lastPlayTime = 0L;
    public List<T> dataList;
    public int itemIndex;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    public Handler handler = new Handler();

    public BaseMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentView = LayoutInflater.from(context).inflate(getItemLayoutId(), this, false);
        addView(currentView);
        nextView = LayoutInflater.from(context).inflate(getItemLayoutId(), this, false);
        nextView.setVisibility(View.INVISIBLE);
        addView(nextView);
        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.marquee_up);
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.marquee_show);
    }

    public abstract void updateItemViews();

    public abstract int getItemLayoutId();

    /** 绑定数据 */
    public abstract void bindCurrentItem();

    /**
     * 设置动画时长,正常情况不需要更改
     */
    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    /** 开始轮播 */
    public void startLooper() {
        // Clearing pending posts first keeps a single tick scheduled when startLooper is called
        // repeatedly, and each tick schedules the next.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            showNext();
            handler.removeCallbacksAndMessages(null);
            startLooper();
        }, animDuration);
    }

    /** 停止轮播 */
    public void stopLooper() {
        // Restores the resting state: current view shown, next view hidden, animations cleared and
        // no further ticks.
        currentView.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.INVISIBLE);

        currentView.clearAnimation();
        nextView.clearAnimation();

        handler.removeCallbacksAndMessages(null);
    }

    private void showNext(){
        bindCurrentItem();
        startSwitchAnimation();
        // Advanced after binding, so bindCurrentItem sees the index from before this step.
        itemIndex++;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (dataList != null && dataList.size() > 0){
            // Resetting the time lets the throttle in playData accept the replay right after
            // reattaching.
            lastPlayTime = 0L;
            playData(dataList);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopLooper();
        super.onDetachedFromWindow();
    }

    public void playData(List<T> data){
        // Calls within animDuration of the last accepted call are ignored: with the default 2800
        // ms, a second call 1000 ms later changes nothing.
        if (System.currentTimeMillis() - lastPlayTime >= animDuration){
            stopLooper();
            dataList = data;
            bindCurrentItem();
            startLooper();
            lastPlayTime = System.currentTimeMillis();
        }

    }

    public List<T> getPlayData(){
        return dataList;
    }

    public void playDataClear() {
        currentView.setVisibility(View.INVISIBLE); // 当前View清空隐藏，下一个显示
        nextView.setVisibility(View.VISIBLE);
        startLooper();
    }

    /** start replace view animation */
    private void startSwitchAnimation() {
        nextView.setVisibility(View.VISIBLE);
        currentView.setVisibility(View.VISIBLE);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 开始动画时交换两个View的角色
                View tempView = currentView;
                currentView = nextView;
                nextView = tempView;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后隐藏现在正显示的
                nextView.setVisibility(View.INVISIBLE);
            }
        });
        // The out animation runs on the leaving view and the in animation on the arriving one. The
        // swap in the start callback makes the arriving view currentView, and the end callback
        // hides the view that left.
        currentView.startAnimation(outAnimation);
        outAnimation.setFillAfter(true);
        nextView.startAnimation(inAnimation);
    }
}
