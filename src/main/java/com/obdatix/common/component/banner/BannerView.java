/*
 * Shows a carousel of images, one page per JumpEntity, in a ViewPager with a row of dots marking
 * the current page. setData builds the pages and dots, then starts auto-advance. Auto-advance is
 * scrollRunnable posted 5 seconds after each startTimer call; it moves currentIndex forward modulo
 * the entity count, selects that page and posts itself again. The page listener keeps the
 * highlighted dot and currentIndex in step with user swipes and reports each shown entity through
 * BannerListener. Taps first navigate with JumpUtil, then report the click. Attaching and
 * detaching the view start and stop the timer.
 */
package com.obdatix.common.component.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.R;
import com.obdatix.common.route.entity.JumpEntity;

import app.util.ScreenUtil2;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {
    public static final String TAG = BannerView.class.getSimpleName();
    public LinearLayout dotLayout;
    public ViewPager viewPager;
    public List<JumpEntity> entities;
    public BannerAdapter adapter;
    /**
     * Index into both entities and dots of the highlighted dot; each place that reads it first
     * resets it to 0 if it has run past the dots list.
     */
    public int currentIndex = 0;
    public List<View> dots;
    public boolean loopAble = true;
    /**
     * It is read only while pages are built in setData, so it must be set before setData to take
     * effect.
     */
    public int roundingRadius = 0;
    public static final int SCROLL_MESSAGE = 10000;
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the view.
     * SCROLL_MESSAGE calls the page listener with position 0, which highlights the first dot and
     * reports the first entity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_MESSAGE) {
                if (null != pageChangeListener)
                    pageChangeListener.onPageSelected(0);
            }
        }
    };
    public BannerListener callBack;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BannerListener getBannerCallBack() {
        return callBack;
    }

    public int getmBannerCurrentIndex() {
        return currentIndex;
    }

    public void setBannerCallBack(BannerListener callBack) {
        this.callBack = callBack;
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_item_banner, this, true);
        viewPager = view.findViewById(R.id.banner_view_pager);
        dotLayout = view.findViewById(R.id.ll_tips_dot);
        // Field initializers run before the constructor body, so pageChangeListener is already
        // assigned when the constructor calls initViews.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Dots exist only for two or more entities, so a single-image banner never reports
            // from here; setData and scrollRunnable report it instead.
            if (dots == null || dots.size() == 0) {
                return;
            }
            if (dots.size() <= currentIndex) {
                currentIndex = 0;
            }
            dots.get(currentIndex).setBackgroundResource(R.drawable.common_banner_dot_normal);
            // The modulo keeps the position inside the entity list; for example, with 3 entities,
            // position 4 gives index 1.
            currentIndex = position % (entities.size());
            dots.get(currentIndex).setBackgroundResource(R.drawable.common_banner_dot_selected);
            if (callBack != null) {
                callBack.onBannerShow(currentIndex, entities.get(currentIndex));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            stopTimer();
            startTimer();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void startTimer() {
        // When loopAble is false nothing is posted, so auto-advance stops after any runnable
        // already queued.
        if (loopAble) {
            handler.postDelayed(scrollRunnable, 5 * 1000);
        }
    }

    public void stopTimer() {
        handler.removeMessages(0);
    }

    public Runnable scrollRunnable = () -> {
        // With one entity, no dots exist, so this reports index 0 and the guard below returns
        // without posting again.
        if (entities != null && entities.size() == 1) {
            if (callBack != null) {
                callBack.onBannerShow(0, entities.get(0));
            }
        }
        if (dots == null || dots.size() == 0) {
            return;
        }
        if (dots.size() <= currentIndex) {
            currentIndex = 0;
        }
        dots.get(currentIndex).setBackgroundResource(R.drawable.common_banner_dot_normal);
        // Pre-increment then wrap: with 3 entities, index 2 becomes 3 and then 0.
        currentIndex = ++currentIndex % entities.size();
        dots.get(currentIndex).setBackgroundResource(R.drawable.common_banner_dot_selected);
        // Selecting the page also triggers onPageSelected, which highlights the dot again and
        // fires onBannerShow.
        viewPager.setCurrentItem(currentIndex);
        startTimer();
    };

    public void setData(final List<JumpEntity> entities) {
        // 先停止播放
        stopTimer();
        // 移除小圆点
        dotLayout.removeAllViews();
        // Keeps the caller's list itself; the modulo and index lookups later read its current
        // size.
        this.entities = entities;
        currentIndex = 0;
        if (dots == null) {
            dots = new ArrayList<>();
        } else {
            dots.clear();
        }
        List<View> pages = generalImageViews(this.entities);
        adapter = new BannerAdapter(pages, viewPager);
        viewPager.setAdapter(adapter);
        if (entities.size() > 1) {
            int dotLength = ScreenUtil2.dp2px(getContext(), 5);
            // One LayoutParams object is shared by every dot, so all dots get the same 5 dp size
            // and 3 dp side margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(dotLength, dotLength));
            int marginHorizontal = ScreenUtil2.dp2px(getContext(), 3);
            for (int i = 0; i < entities.size(); i++) {
                View dot = new View(getContext());
                dots.add(dot);
                if (i == currentIndex) {
                    dot.setBackgroundResource(R.drawable.common_banner_dot_selected);
                } else {
                    dot.setBackgroundResource(R.drawable.common_banner_dot_normal);
                }
                lp.leftMargin = marginHorizontal;
                lp.rightMargin = marginHorizontal;
                dotLayout.addView(dot, lp);
            }
        }
        // With two or more entities, the first dot is reported after 1 second and advancing starts
        // after 5; one entity is reported at once; an empty list shows nothing and reports
        // nothing.
        if (entities.size() > 1) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(SCROLL_MESSAGE, 1000);
            }
            startTimer();
        } else if (entities.size() == 1) {
            if (callBack != null) {
                callBack.onBannerShow(0, entities.get(0));
            }
        }
    }

    /**
     * The cast requires the dot row's parent to give it RelativeLayout params. The row then moves
     * from centred to the bottom-right corner, with a 16 dp right margin and the given bottom
     * margin.
     */
    public void setDotToRightBottom(int marginBottomDp) {
        LayoutParams layoutParams = (LayoutParams) dotLayout.getLayoutParams();
        layoutParams.removeRule(CENTER_HORIZONTAL);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, ScreenUtil2.dp2px(getContext(), 16), ScreenUtil2.dp2px(getContext(), marginBottomDp));
        dotLayout.setLayoutParams(layoutParams);
    }

    public void setLoopAble(boolean loopAble) {
        this.loopAble = loopAble;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is restarted only for multi-page data, matching setData.
        if (entities != null && entities.size() > 1) {
            stopTimer();
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    public void setRoundingRadius(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    public List<View> generalImageViews(final List<JumpEntity> ads) {
        List<View> list = new ArrayList<>();
        for (final JumpEntity ad : ads) {
            // Pages are inflated without attaching; the adapter is left to add them to the pager.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.common_item_banner_image, viewPager, false);
            ImageView imageView = view.findViewById(R.id.iv_home_image);
            if (roundingRadius > 0) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView, ad.image, roundingRadius, 0);
            } else {
                ImageLoaderHolder.getLoader().displayImage(imageView, ad.image);
            }
            view.setOnClickListener(v -> {
                JumpUtil.jump(v.getContext(), ad);
                if (callBack != null) {
                    // indexOf returns the first equal element, so duplicate entries report the
                    // index of the first one.
                    callBack.onBannerClicked(ads.indexOf(ad), ad);
                }
            });
            list.add(view);
        }
        return list;
    }

    public interface BannerListener {
        void onBannerShow(int index, JumpEntity jumpEntity);

        void onBannerClicked(int index, JumpEntity jumpEntity);
    }

}
