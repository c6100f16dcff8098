/*
 * Shows the job listing for one area under a collapsing image header, with three sortable job
 * tabs. initView first creates the presenter, then reads the area id, display mode and fallback
 * location name from the intent extras, binds the views, and wires the listeners and the pager.
 * Scrolling the app bar fades the title from white to black, and near full collapse it switches
 * the toolbar to a white background with a second, pinned tab row. Both tab rows follow the same
 * ViewPager of three FamousJobsFragment pages. setData fills the header text, count and background
 * image, and acts only on its first call.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.common.fragment.BaseFragmentPagerAdapter;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.jobs.contract.BlankContract;
import velreno.presenter.CompanyPresenter;
import app.tracking.ClickTracker;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jobs/famous_business_district")
public class BusinessDistrictActivity extends AbsBackActivity<BlankContract.Presenter> implements BlankContract.View2 {
    /**
     * Read from the extras and passed unchanged to each of the three fragments.
     */
    public int companyAreaId;
    /**
     * Passed to each fragment, and setData uses it to choose between the two count texts.
     */
    public int tipIdentification;
    public TextView titleView3;
    public ImageView shareButton;
    public AppBarLayout appBar;
    public ImageView backButton;
    public ImageView backgroundImage;
    public QTabLayout topTabs;
    public QTabLayout tabs;
    public ViewPager jobListPager;
    public List<Fragment> fragments = new ArrayList<>();
    public TextView locationView;
    public TextView countView;
    public TextView typeView;
    public ConstraintLayout contentLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public String locationName;
    /**
     * Starts true and is cleared by the first setData call, so later calls leave the header
     * unchanged.
     */
    public boolean isDataPending = true;
    public CoordinatorLayout.Behavior behavior;

    @Override
    public int getLayoutId() {
        return R.layout.business_district_activity;
    }

    /**
     * Blends each RGB channel linearly from colorFrom to colorTo, rounds by adding 0.5 before
     * truncating, and forces alpha to 255. For example, white to black at ratio 0.5 gives 255 +
     * (-127.5 + 0.5) = 128 for every channel, a mid gray. A ratio outside 0 to 1 yields channel
     * values beyond 0 to 255.
     */
    public int getColorFrom(int colorFrom, int colorTo, float ratio) {
        int redFrom = Color.red(colorFrom);
        int redTo = Color.red(colorTo);
        int blueFrom = Color.blue(colorFrom);
        int blueTo = Color.blue(colorTo);
        int greenFrom = Color.green(colorFrom);
        int greenTo = Color.green(colorTo);

        int red = (int) (redFrom + ((redTo - redFrom) * ratio + 0.5));
        int green = (int) (greenFrom + ((greenTo - greenFrom) * ratio + 0.5));
        int blue = (int) (blueFrom + ((blueTo - blueFrom) * ratio + 0.5));
        return Color.argb(255, red, green, blue);
    }

    @Override
    public void initView() {
        presenter = new CompanyPresenter(this);
        // Extras must be read before setupListenersAndPager, because each fragment is created with
        // companyAreaId and tipIdentification. bindViews must run before it as well, because the
        // listeners dereference the bound views.
        readIntentExtras();
        bindViews();
        setupListenersAndPager();
    }

    private void readIntentExtras() {
        // The launching intent must carry extras; an absent int key reads as 0 and an absent
        // locationName as null.
        companyAreaId = getIntent().getExtras().getInt("companyAreaId");
        //tipIdentification==1代表展示名企，其他值则是展示兼职
        tipIdentification = getIntent().getExtras().getInt("tipIdentification");
        locationName = getIntent().getExtras().getString("locationName");
    }

    private void bindViews() {
        titleView3 = findViewById(R.id.work_title);
        // Starts white to match the expanded header, and the offset listener then darkens it as
        // the bar collapses.
        titleView3.setTextColor(Color.WHITE);
        titleView3.setVisibility(View.VISIBLE);
        titleView3.setText("名企兼职");

        shareButton = findViewById(R.id.perfect_share);
        shareButton.setVisibility(View.GONE);
        appBar = findViewById(R.id.app_bar);
        backButton = findViewById(R.id.perfect_back);
        topTabs = findViewById(R.id.tb_item_top);
        tabs = findViewById(R.id.tb_item);
        jobListPager = findViewById(R.id.vp_job_list);
        backgroundImage = findViewById(R.id.iv_bg);
        locationView = findViewById(R.id.tv_location_name);
        countView = findViewById(R.id.tv_count);
        typeView = findViewById(R.id.tv_type);
        contentLayout = findViewById(R.id.cl_layout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);
    }

    private void setupListenersAndPager() {
        backButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            finish();
        });
        //有关toolbar滑动的操作
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while collapsing, so its absolute value
                // measures how far the bar has scrolled.
                int abs = Math.abs(verticalOffset);
                // Collapse counts as complete once the image has scrolled to within 52dp of its
                // bottom. For example, a 600px image at density 3 gives 600 - 156 = 444px.
                int maxOffset = backgroundImage.getHeight() - (ScreenUtil2.dp2px(BusinessDistrictActivity.this, 52));
                // A zero or negative maxOffset, as before layout or with an image shorter than
                // 52dp, always takes this branch, so the division in the else branch never divides
                // by zero.
                if (abs >= maxOffset) {
                    backButton.setImageResource(R.drawable.back_dark);
                    titleView3.setTextColor(Color.parseColor("#000000"));
                    topTabs.setVisibility(View.VISIBLE);
                    findViewById(R.id.cl_toolbar).setBackgroundColor(Color.WHITE);
                } else {
                    findViewById(R.id.cl_toolbar).setBackgroundColor(Color.TRANSPARENT);
                    // INVISIBLE rather than GONE keeps the pinned tab row's space, so the toolbar
                    // layout does not shift when it appears.
                    topTabs.setVisibility(View.INVISIBLE);
                    backButton.setImageResource(R.drawable.back_white);
                    // The ratio runs from 0 to just under 1. With the 444px example, an offset of
                    // -222 gives 0.5 and a gray title of 128, 128, 128.
                    titleView3.setTextColor(getColorFrom(Color.WHITE, Color.BLACK, (float) abs / maxOffset));
                }
                behavior = ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
            }
        });

        // Builds the pages only while fragments is empty, so a repeated call does not add a second
        // set of three.
        if (ListUtils.isEmpty(fragments)) {

            List<String> tabs = new ArrayList<>();
            // All three pages share the mode and area and differ only in the third argument, which
            // pairs in order with the tab title added right after it.
            fragments.add(FamousJobsFragment.newInstance(tipIdentification, companyAreaId, 2));
            tabs.add("离我最近");
            fragments.add(FamousJobsFragment.newInstance(tipIdentification, companyAreaId, 5));
            tabs.add("薪资最高");
            fragments.add(FamousJobsFragment.newInstance(tipIdentification, companyAreaId, 3));
            tabs.add("最新发布");
            jobListPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabs));
            // A limit of 3 with only three pages keeps every page alive, so switching tabs never
            // recreates a list.
            jobListPager.setOffscreenPageLimit(3);
            // Both tab rows are bound to one pager, so a selection in either one moves the pager
            // and highlights the same tab in the other.
            this.tabs.setupWithViewPager(jobListPager);
            topTabs.setupWithViewPager(jobListPager);
            topTabs.addOnTabSelectedListener(new QTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(QTabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(QTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(QTabLayout.Tab tab) {

                }
            });
            jobListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Flags the newly selected page as visible to the user; the instanceof check
                    // skips any fragment of another type.
                    Fragment fragment = fragments.get(position);
                    if (fragment instanceof FamousJobsFragment) {
                        ((FamousJobsFragment) fragment).setUserVisibleHint(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * The location falls back to locationName only when areaName is empty and locationName is not;
     * otherwise areaName is shown, even if it is empty.
     */
    public void setData(String areaName, String imageUrl, String number) {
        if (isDataPending) {
            if (TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(locationName)) {
                locationView.setText(locationName);
            } else {
                locationView.setText(areaName);
            }

            typeView.setText("附近");
            // With number "12", mode 1 shows "12家名企招聘中"; any other mode shows "周边12个兼职".
            if (tipIdentification == 1) {
                countView.setText(number + "家名企招聘中");
            } else {
                countView.setText("周边" + number + "个兼职");
            }
            ImageLoaderHolder.getLoader().displayImage(backgroundImage, imageUrl);
            isDataPending = false;
        }
    }
}
