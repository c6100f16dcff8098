/*
 * Shows a volunteer page with a banner and a tabbed ViewPager of resources, filled through
 * showBanner and showPager. Exposure tracking runs through computerMap, which is shared with the
 * tab strip. The handler scans it whenever RESHOW_MESSAGE is sent (on resume, on tab strip scroll
 * and after the pager is set) and reports a view the moment it moves from off-screen to on-screen.
 * Page selection stores currentPosition, which the previous-review button reads to open and track
 * that page's resource.
 */
package com.obdatix.customer.jobs.job.ui;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.common.component.banner.BannerView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.QTVViewPagerAdapter;
import com.obdatix.customer.jobs.job.entity.QTVolunteerResp;
import com.obdatix.lib.base.mvp.AbsActivity;

import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.jobs.contract.BannerPagerContract;
import app.jobs.presenter.VolunteerPresenter;
import router.util.JumpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Route(path = "/jobs/volunteer")
public class QTVolunteerActivity extends AbsActivity<BannerPagerContract.BannerPagerPresenter> implements BannerPagerContract.BannerPagerView {
    public QTabLayout tabLayout;
    public BannerView banner;
    public ViewPager viewPager;
    public AppBarLayout appBar;
    public View perfectBack;
    public CollapsingToolbarLayout toolBar;
    /**
     * Every TrackPositionIdEntity built here starts with pageId; the second value marks the area:
     * 1001 for the banner, 1002 for the tabs, and 1101 plus the page index for the previous-review
     * button.
     */
    public final long pageId = 1014;
    /**
     * Keys are strings compared against view tags by the handler, and the same map instance is
     * given to tabLayout below.
     */
    public Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();
    public ViewPager.OnPageChangeListener pageChangeListener;
    public static final int RESHOW_MESSAGE = 1000;
    public TextView previousReview;

    /**
     * Written by onPageSelected and read when previousReview is clicked, so a click always targets
     * the page last selected.
     */
    public int currentPosition = 0;

    // Reports an exposure event for each tracked view that has just come into the screen
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == RESHOW_MESSAGE) {
                if (computerMap != null && computerMap.size() > 0) {
                    Iterator iter = computerMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry colum = (Map.Entry) iter.next();
                        if (colum.getKey() == null || colum.getValue() == null) {
                            continue;
                        }
                        ViewAndDataEntity entity = (ViewAndDataEntity) colum.getValue();
                        boolean isShow = ViewUtil.isInScreen(entity.view, QTVolunteerActivity.this);
                        // A null view is skipped; later entries are still checked this pass.
                        if (entity.view == null) {
                            continue;
                        }
                        Object tag = entity.view.getTag();

                        // An event fires only on a transition from off-screen to on-screen, for an
                        // untagged view or one whose tag equals its map key. Example: an entry
                        // stored with isShow false that is now on screen is reported and set to
                        // true; the next pass, still on screen, reports nothing. A view tagged
                        // with some other string is never reported.
                        if (tag == null && isShow && !entity.isShow) {
                            TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                        } else if (colum.getKey() != null && ((String) colum.getKey()).equals(tag) && isShow && !entity.isShow) {
                            TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                        }
                        // The state is stored even when no event fires, so repeated messages do
                        // not report the same view again until it has left the screen.
                        entity.isShow = isShow;
                    }
                }
            }

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_qt_volunteer_main;
    }

    @Override
    public void initView() {
        new VolunteerPresenter(this);
        banner = findViewById(R.id.banner);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        appBar = findViewById(R.id.app_bar);
        perfectBack = findViewById(R.id.perfect_back);
        previousReview = findViewById(R.id.previous_review);
        // The tab strip gets the same map the handler scans, so any entries it places there are
        // checked on each pass.
        tabLayout.setComputerMap(computerMap);
        tabLayout.setTrackPositionIdEntity(new TrackPositionIdEntity(pageId, 1002));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicatorRound(false);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setOnScrollListener(new QTabLayout.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (handler != null) {
                    // Scrolling the tab strip can bring tabs into view, so the exposure check runs
                    // again.
                    handler.sendEmptyMessage(RESHOW_MESSAGE);
                }

            }
        });
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        perfectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                finish();
            }
        });
        banner.setDotToRightBottom(16);
        banner.setRoundingRadius(ScreenUtil2.dp2px(this, 8));
        // Runs after the banner has its dot position and corner radius set, so data passed to
        // showBanner is shown with that styling.
        presenter.task();
        toolBar = findViewById(R.id.tool_bar);
        tabLayout.addOnTabSelectedListener(new QTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(QTabLayout.Tab tab) {
                // A tab without a custom view gets only the typeface change, while a custom view's
                // android.R.id.text1 also gets a text color.
                if (tab.getCustomView() == null) {
                    if (tab.getView() != null) {
                        tab.getView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab.getView().setSingleLine(true);
                        tab.getView().setLines(1);
                    }
                } else {
                    TextView tabtext = tab.getCustomView().findViewById(android.R.id.text1);
                    tabtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tabtext.setTextColor(getResources().getColor(R.color.c_3c3c3c));
                    tabtext.setSingleLine(true);
                    tabtext.setLines(1);
                }
            }

            @Override
            public void onTabUnselected(QTabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    if (tab.getView() != null) {
                        tab.getView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab.getView().setSingleLine(true);
                        tab.getView().setLines(1);
                    }
                } else {
                    TextView tabtext = tab.getCustomView().findViewById(android.R.id.text1);
                    tabtext.setTextColor(getResources().getColor(R.color.c_6c6c6c));
                    tabtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tabtext.setSingleLine(true);
                    tabtext.setLines(1);
                }
            }

            @Override
            public void onTabReselected(QTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks visibility again on return, so views on screen that were recorded as off-screen
        // are reported.
        reShow();
    }

    private void reShow() {
        handler.sendEmptyMessage(RESHOW_MESSAGE);
    }

    @Override
    public void showBanner(final List<JumpEntity> bannerEntities) {
        // A null or empty list hides the banner.
        if (bannerEntities != null && bannerEntities.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setData(bannerEntities);
            banner.setBannerCallBack(new BannerView.BannerListener() {
                @Override
                public void onBannerShow(int pos, JumpEntity jumpEntity) {
                    // pos is zero-based here and is reported as one-based, so the first item is
                    // position 1.
                    TrackEventUtil.statisticNewEventActionP(new TrackPositionIdEntity(pageId, 1001), pos + 1, jumpEntity);
                }

                @Override
                public void onBannerClicked(int pos, JumpEntity jumpEntity) {
                    TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(pageId, 1001), pos + 1, jumpEntity);
                }

            });
            // The first item is reported at once as position 1 when the data is set.
            TrackEventUtil.statisticNewEventActionP(new TrackPositionIdEntity(pageId, 1001), 1L, bannerEntities.get(0));
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPager(List<QTVolunteerResp.ResourcesBeanX> resourceList) {
        // A null list is treated as empty, so the adapter and the listeners below still get a
        // list.
        if (resourceList == null) {
            resourceList = new ArrayList<>();
        }
        QTVViewPagerAdapter adapter = new QTVViewPagerAdapter(getSupportFragmentManager(), resourceList);
        viewPager.setAdapter(adapter);
        final List<QTVolunteerResp.ResourcesBeanX> resources = resourceList;
        previousReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Opens the jump resource of the page last selected and reports a click with area
                // 1101 plus that index and a fixed position of 101.
                JumpUtil.jump(v.getContext(), resources.get(currentPosition).getJumpResource());
                TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(pageId, 1101 + currentPosition), 101L, resources.get(currentPosition).getJumpResource());
            }
        });
        // Checks exposure again now that the pager has its pages.
        reShow();
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Hides the review button when the selected index has no resource or its entry is
                // null.
                if (position >= resources.size() || resources.get(position) == null) {
                    previousReview.setVisibility(View.GONE);
                } else {
                    previousReview.setVisibility(View.VISIBLE);
                    TrackEventUtil.statisticNewEventActionP(new TrackPositionIdEntity(pageId, 1101 + position), 101L, resources.get(currentPosition).getJumpResource());
                }

                // Each selection also sends a click event for the tab area with the one-based page
                // position and an empty JumpEntity.
                TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(pageId, 1002), currentPosition + 1, new JumpEntity());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The listener is added after the adapter, so the first page is never reported through it;
        // calling it by hand sets currentPosition to 0 and the button visibility. Example: with an
        // empty list, 0 >= 0 holds, so the button is hidden.
        pageChangeListener.onPageSelected(0);
    }

}
