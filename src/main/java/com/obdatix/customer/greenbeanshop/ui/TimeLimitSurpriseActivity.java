/*
 * Shows a time-limited sale page whose tabs are rebuilt from the wall clock. From 10:00 onward it
 * shows today and tomorrow; before 10:00 it asks the presenter whether yesterday had data and
 * shows three tabs or two. initView sizes the pager, creates the adapter and presenter, starts a
 * ticking helper and calls setupTabs. setupTabs picks a build method that hands a list of
 * TimeTabEntity to setViewByData, which recreates every tab and its PanicBuyingFragment, while the
 * pager and tab listeners are registered only once. Each tick reruns setupTabs at 00:00 and 10:00,
 * guarded by isTimeUpNotified.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.ShopHomeFragAdapter;
import com.obdatix.customer.greenbeanshop.entity.TimeTabEntity;
import com.obdatix.customer.greenbeanshop.widget.NestedScrollerView;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.countdown.CountDownHelper;
import app.util.ScreenUtil2;
import bririvio.contract.YesterdayContract;
import app.bririvio.presenter.YesterdayPresenter;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 限时惊喜
 */
@Route(path = "/greenbeanshop/time_limit_suprice")
public class TimeLimitSurpriseActivity extends AbsBackActivity<YesterdayContract.YesterdayPresenter> implements YesterdayContract.YesterdayView {
    public QTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Created once in initView and kept; each tab rebuild only swaps its fragment list through
     * setFragment.
     */
    public ShopHomeFragAdapter adapter;
    public LinearLayout rootLayout;
    public NestedScrollerView scrollerView;

    public CountDownHelper countDown;
    /**
     * Passed unchanged to CountDownHelper.setCountDown as the tick setting for the clock check in
     * startCountDown.
     */
    public final long countDownInterval = 1000000L;
    /**
     * Set by the first tick that matches 10:00 or 00:00. Once true, later matches in that minute do
     * not rebuild the tabs again; it is cleared once the clock leaves that minute.
     */
    public boolean isTimeUpNotified = false;

    /**
     * True once the page and tab listeners are registered, so rebuilds do not register them again.
     */
    private boolean isTabListenersAdded = false;

    //上午10点之前tab布局（昨日有数据时）
    //0:昨天10点-1:今天10点-2:明天10点
    //上午10点之后tab布局
    //0:今天10点-1:明天10点
    //当前已过上午10点为true，反之false
    public boolean isTodayOpened = false;

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_time_limit_surprise_activity;
    }

    @Override
    public void initView() {
        setTitle("限时惊喜");
        rootLayout = findViewById(R.id.root);
        tabLayout = findViewById(R.id.tab_time_limit);
        viewPager = findViewById(R.id.vp_limit_goods);
        scrollerView = findViewById(R.id.scroll_limit);

        // The pager height is set after the first layout pass, because rootLayout.getHeight() is 0
        // until the view has been measured.
        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                // The pager gets the root height minus ScreenUtil2.dp2px of 112 (80 + 32); for
                // example, if that call returns 336 and the root is 2000px tall, the pager is
                // 1664px.
                params.height = rootLayout.getHeight() - ScreenUtil2.dp2px(TimeLimitSurpriseActivity.this, 80 + 32);
                viewPager.setLayoutParams(params);
                // Removing the listener makes the sizing run once; otherwise every later layout
                // pass would set the height again.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        enableScrolling();
        // The null check keeps an existing adapter if initView runs again.
        if (adapter == null) {
            adapter = new ShopHomeFragAdapter(getSupportFragmentManager());
        }
        // Built before setupTabs, whose before-10:00 branch calls the presenter field.
        new YesterdayPresenter(this);

        // Caps the scroll area at 140dp, converted to pixels.
        scrollerView.setMaxHeight(ScreenUtil2.dp2px(this, 140));

        //开始倒计时
        startCountDown();
        // The first tabs come from this call, because a tick only rebuilds at exactly 00:00 or
        // 10:00.
        setupTabs();

    }

    /**
     * Picks the tab set for the current hour. For example, at 14:00 it builds two tabs with today
     * marked as started; at 09:30 with yesterday data, the callback builds yesterday, today and
     * tomorrow. isTodayOpened is set before each build because setViewByData reads it to number
     * the fragments.
     */
    private void setupTabs() {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        if (currentHour >= 10) {
            isTodayOpened = true;
            buildTwoTabs(true);
        } else {
            // Before 10:00 the new tabs appear only when this callback fires; until then, any
            // earlier tabs stay on screen.
            presenter.getYesterDate("1", new YesterdayPresenter.SizeCallback() {
                @Override
                public void getSize(boolean isToday) {
                    if (isToday) {
                        //昨天有数据
                        isTodayOpened = false;
                        buildThreeTabs();
                    } else {
                        //昨天没有数据
                        isTodayOpened = false;
                        buildTwoTabs(false);
                    }
                }
            });
        }
    }

    /**
     * Builds one custom tab view and one PanicBuyingFragment per entry, in list order, so tab
     * index and page index match. The first fragment gets type 0 and the rest get 1. The id string
     * is the index plus 2 when isTodayOpened is true, else plus 1: after 10:00 the two tabs get
     * "2" and "3", and the three-tab case gets "1", "2" and "3", matching each entity's type.
     */
    private void setViewByData(List<TimeTabEntity> timeList) {
        List<Fragment> list = new ArrayList<>();
        tabLayout.removeAllTabs();
        for (int i = 0; i < timeList.size(); i++) {
            QTabLayout.Tab tab = tabLayout.newTab();
            // Inflated with no parent, so the XML root's layout attributes are not applied here.
            View view = LayoutInflater.from(this).inflate(R.layout.meldelio_time_limit_tab, null);
            TextView time = view.findViewById(R.id.tv_start_time);
            time.setText(timeList.get(i).getTime());
            TextView status = view.findViewById(R.id.tv_time_status);
            status.setText(timeList.get(i).getStatus());
            tab.setCustomView(view);
            tabLayout.addTab(tab);
            int type = i == 0 ? 0 : 1;
            if (isTodayOpened) {
                list.add(PanicBuyingFragment.newInstance(String.valueOf(i + 2), type));
            } else {
                list.add(PanicBuyingFragment.newInstance(String.valueOf(i + 1), type));
            }

        }
        adapter.setFragment(list);
        // Keeps up to three pages on each side of the current one, so with two or three tabs every
        // fragment stays created.
        viewPager.setOffscreenPageLimit(3);
        // Setting the adapter again after setFragment makes the pager load pages for the new list.
        viewPager.setAdapter(adapter);
        // On rebuilds, the listeners from the first call are still attached to the same pager and
        // tab layout, so returning here avoids duplicate callbacks.
        if (isTabListenersAdded) {
            return;
        }
        isTabListenersAdded = true;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab indicator when the user swipes pages.
                tabLayout.setScrollPosition(position, 0f, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.addOnTabSelectedListener(new QTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(QTabLayout.Tab tab) {
                // The selected tab's time text grows to 22 and an unselected one goes back to 18;
                // this relies on every tab having the custom view set in the loop above.
                View tabView = tab.getCustomView();
                TextView tv_start_time = tabView.findViewById(R.id.tv_start_time);
                tv_start_time.setTextSize(22);
                // Tab taps drive the pager, and onPageSelected drives the tabs, so the two stay in
                // step both ways.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(QTabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                TextView tv_start_time = tabView.findViewById(R.id.tv_start_time);
                tv_start_time.setTextSize(18);
            }

            @Override
            public void onTabReselected(QTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Lets the scroll view take focus before its children, with FOCUS_BEFORE_DESCENDANTS and both
     * focusable flags on.
     */
    private void enableScrolling() {
        scrollerView.setDescendantFocusability(
                ViewGroup.FOCUS_BEFORE_DESCENDANTS
        );
        scrollerView.setFocusable(true);
        scrollerView.setFocusableInTouchMode(true);

    }

    private void disableScrolling() {
        scrollerView.setDescendantFocusability(
                ViewGroup.FOCUS_AFTER_DESCENDANTS
        );
        scrollerView.setFocusable(false);
        scrollerView.setFocusableInTouchMode(false);
        scrollerView.setOnTouchListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDown is created in initView through startCountDown, and stopping it here ends the
        // clock ticks with the page.
        countDown.onDestroy();
    }

    private void handleTransaction(FragmentTransaction transaction) {
    }

    /**
     * Each tick reads the wall clock and reruns setupTabs once per matching minute at 10:00 or
     * 00:00.
     */
    private void startCountDown() {
        countDown = new CountDownHelper();
        countDown.setCountDown(countDownInterval, new Action() {
            @Override
            public void run() throws Exception {
                Calendar calendar = Calendar.getInstance();
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = calendar.get(Calendar.MINUTE);
                if (currentHour == 10 && currentMinute == 0) {
                    if (!isTimeUpNotified) {
                        setupTabs();
                        isTimeUpNotified = true; // 标记已经通知
                    }
                }
                // At midnight the hour is 0, so setupTabs takes the before-10:00 branch and asks
                // the presenter again.
                if (currentHour == 0 && currentMinute == 0) {
                    if (!isTimeUpNotified) {
                        setupTabs();
                        isTimeUpNotified = true; // 标记已经通知
                    }
                }
                // For example, the first tick at 10:00 rebuilds and sets the flag, a second tick
                // at 10:00 does nothing, and a tick at 10:01 clears it.
                if (currentMinute != 0 || (currentHour != 10 && currentHour != 0)) {
                    isTimeUpNotified = false;
                }
            }
        });
    }

    /**
     * The before-10:00 tabs for when yesterday had data: yesterday marked started, today and
     * tomorrow upcoming, with types "1" to "3".
     */
    private void buildThreeTabs() {
        List<TimeTabEntity> list = new ArrayList<>();
        TimeTabEntity yesTdEntity = new TimeTabEntity();
        yesTdEntity.setTime("昨日10:00");
        yesTdEntity.setStatus("已开抢");
        yesTdEntity.setType("1");

        TimeTabEntity tdEntity = new TimeTabEntity();
        tdEntity.setTime("10:00");
        tdEntity.setStatus("即将开始");
        tdEntity.setType("2");

        TimeTabEntity todayEntity = new TimeTabEntity();
        todayEntity.setTime("明日10:00");
        todayEntity.setStatus("即将开始");
        todayEntity.setType("3");
        list.add(yesTdEntity);
        list.add(tdEntity);
        list.add(todayEntity);
        setViewByData(list);
    }

    /**
     * The parameter shadows the field of the same name and only sets today's status, started when
     * true and upcoming when false; tomorrow is always upcoming.
     */
    private void buildTwoTabs(boolean isTodayOpened) {
        List<TimeTabEntity> list = new ArrayList<>();
        TimeTabEntity tdEntity = new TimeTabEntity();
        tdEntity.setTime("10:00");
        if (isTodayOpened) {
            tdEntity.setStatus("已开抢");
        } else {
            tdEntity.setStatus("即将开始");
        }
        tdEntity.setType("2");
        TimeTabEntity todayEntity = new TimeTabEntity();
        todayEntity.setTime("明日10:00");
        todayEntity.setStatus("即将开始");
        todayEntity.setType("3");
        list.add(tdEntity);
        list.add(todayEntity);
        setViewByData(list);
    }

}
