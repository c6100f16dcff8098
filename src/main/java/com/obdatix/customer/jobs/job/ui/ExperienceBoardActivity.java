/*
 * Hosts an evaluation board made of a tab pager with a request fragment and a report fragment,
 * plus a looping banner. initView constructs the presenter, calls presenter.task() and creates
 * both fragments, and onExperienceBoardResponse fills them. refreshType decides what a response
 * updates: -1 rebuilds tabs, titles and banners, 0 refreshes only the request list, and 1
 * refreshes only the report list. The fragments set it through refresh(type), and the error page's
 * retry resets it to -1. A bad network or a first load missing either section replaces the root
 * with ErrorFragment.
 */
package com.obdatix.customer.jobs.job.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.common.component.loopviewpager.LoopViewPager;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.common.fragment.BaseFragmentPagerAdapter;
import com.obdatix.customer.greenbeanshop.adapter.VpBannerAdapter;
import com.obdatix.customer.jobs.job.entity.ExperienceBoardEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.lib.image.ImageLoaderHolder;
import app.jobs.contract.ExperienceBoardContract;
import app.jobs.presenter.ExperienceBoardPresenter;
import router.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

@Route(name = "体验测评列表页",
        path = "/jobs/experience_board")
public class ExperienceBoardActivity extends AbsBackActivity<ExperienceBoardContract.ExperienceBoardPresenter>
        implements ExperienceBoardContract.ExperienceBoardView, SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener {

    public AppBarLayout appBar;
    public QTabLayout tabLayout;
    public ViewPager viewPager;
    public BaseFragmentPagerAdapter pagerAdapter;
    public List<Fragment> fragments;
    public ExperienceBoardReportFragment reportFragment;
    public ExperienceBoardRequestFragment requestFragment;
    public List<String> titles;
    public LoopViewPager bannerPager;
    public LinearLayout dotsLayout;
    public List<View> dotViews;
    public ErrorFragment errorFragment;
    public FrameLayout bannerContainer;

    /**
     * -1 means full load, 0 the request list and 1 the report list. The value is kept after a
     * response until the next refresh or retry.
     */
    public int refreshType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.jobs_experience_board;
    }

    @Override
    public void badNet() {
        // Bad network shows the retry page with status 2; missing data on the first load uses
        // status 3.
        showErrorFrag(2);
    }

    @Override
    public void initView() {
        setTitle("体验测评");
        // creates the presenter for this view
        new ExperienceBoardPresenter(this);
        presenter.task();
        appBar = findViewById(R.id.appbar_coor);
        tabLayout = findViewById(R.id.tab_coor);
        viewPager = findViewById(R.id.vp_coor);
        bannerPager = findViewById(R.id.vpBanner);
        dotsLayout = findViewById(R.id.layDot);
        bannerContainer = findViewById(R.id.layBannerContainer);

        initFragments();
    }

    private void removeErrorFragment() {
        // Nothing to remove if the error page was never created.
        if (errorFragment == null) return;

        if (errorFragment.isAdded()) {
            // commitAllowingStateLoss lets the removal go ahead even after the activity state has
            // been saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onExperienceBoardResponse(ExperienceBoardEntity experienceBoardEntity) {
        if (refreshType == -1) { // 首次加载
            // A first load needs both sections. If either is null, the retry page is shown and the
            // pager is left unbuilt.
            if (experienceBoardEntity.experience == null || experienceBoardEntity.report == null) {
                showErrorFrag(3);
            } else {
                removeErrorFragment();
                reportFragment.setItems(experienceBoardEntity.report.getResources());
                requestFragment.setItems(experienceBoardEntity.experience.getResources());

                // Titles are added in the same order as the fragments (request, then report).
                // Empty titles are added as empty strings.
                titles.clear();
                if (!TextUtils.isEmpty(experienceBoardEntity.experience.getTitle())) {
                    titles.add(experienceBoardEntity.experience.getTitle());
                } else {
                    titles.add("");
                }

                if (!TextUtils.isEmpty(experienceBoardEntity.report.getTitle())) {
                    titles.add(experienceBoardEntity.report.getTitle());
                } else {
                    titles.add("");
                }

                // The adapter is created only once titles exist, so title i labels fragment i.
                pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);

                showBanners(experienceBoardEntity.fouces);
            }
        } else if (refreshType == 0) { // 更新体验任务列表
            // A partial refresh ignores a missing section and keeps the list already shown.
            if (experienceBoardEntity.experience != null)
                requestFragment.setItems(experienceBoardEntity.experience.getResources());
        } else if (refreshType == 1) { //更新报告列表
            if (experienceBoardEntity.report != null)
                reportFragment.setItems(experienceBoardEntity.report.getResources());
        }
    }

    @Override
    public void onRefresh() {

    }


    private void showBanners(List<JumpEntity> banners) {
        // A null or empty banner list hides the whole banner area.
        if (banners == null || banners.isEmpty()) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }

        bannerContainer.setVisibility(View.VISIBLE);

        int size = banners.size();
        // Works on a copy so the padding below does not add duplicates to the entity's own list.
        List<JumpEntity> mShowBanners = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            mShowBanners.add(banners.get(i));
        }

        if (mShowBanners.size() <= 0) {
            return;
        }

        // Dots follow the real banner count, not the padded count; onPageSelected maps padded
        // pages back to them with a modulo.
        initDots(size, dotsLayout);
        // A single banner cannot be swiped or looped and shows no dots.
        if (mShowBanners.size() == 1) {
            bannerPager.setScrollable(false);
            bannerPager.setLooperPic(false);
            bannerPager.setBoundaryLooping(false);
            dotsLayout.setVisibility(View.GONE);
        } else {
            // Several banners auto-loop with a 4000 delay. The listener is removed before being
            // added so repeated calls do not register it twice.
            bannerPager.setDelayLongDutation(4000);
            bannerPager.setLooperPic(true);
            bannerPager.removeOnPageChangeListener(this);
            bannerPager.addOnPageChangeListener(this);
            dotsLayout.setVisibility(View.VISIBLE);
        }

        // Pads so the looping pager has at least three pages: one banner A becomes A,A,A, and two
        // banners A,B become A,B,A,B, which keeps position modulo 2 aligned with the dots.
        if (mShowBanners.size() == 1) {
            //一张banner的情况，伪造3张banner轮播
            mShowBanners.add(mShowBanners.get(0));
            mShowBanners.add(mShowBanners.get(0));
        } else if (mShowBanners.size() == 2) {
            //二张banner的情况，伪造4张banner轮播
            mShowBanners.add(mShowBanners.get(0));
            mShowBanners.add(mShowBanners.get(1));
        }

        List<View> bannerViews = new ArrayList<>();

        for (int i = 0; i < mShowBanners.size(); i++) {
            View bannerView = getLayoutInflater().inflate(R.layout.experience_vp_banner, bannerPager, false);
            ImageView bannerImage = bannerView.findViewById(R.id.ivBanner);
            ImageLoaderHolder.getLoader().displayImage(bannerImage, (mShowBanners.get(i).image));

            // The loop index is copied for the lambda; tapping a banner jumps to that banner's own
            // target.
            final int finalI = i;
            bannerImage.setOnClickListener(v -> JumpUtil.jump(ExperienceBoardActivity.this, mShowBanners.get(finalI)));
            bannerViews.add(bannerView);
        }
        VpBannerAdapter vpBannerAdapter = new VpBannerAdapter(bannerViews);
        bannerPager.setAdapter(vpBannerAdapter);
    }

    /**
     * 初始化tipDots小圆点
     */
    private void initDots(int dotsNum, LinearLayout parentView) {
        // Dots are rebuilt on each call. At least one dot must exist because the first is enabled
        // as the initial selection, and showBanners only calls this for a non-empty list.
        dotViews = new ArrayList<>();
        parentView.removeAllViews();
        for (int i = 0; i < dotsNum; i++) {
            ImageView dot = (ImageView) getLayoutInflater().inflate(R.layout.experience_tv_dots, parentView, false);
            dotViews.add(dot);
            parentView.addView(dot);
        }
        parentView.requestLayout();
        dotViews.get(0).setEnabled(true);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        reportFragment = new ExperienceBoardReportFragment();
        requestFragment = new ExperienceBoardRequestFragment();
        // Request comes first and report second; the titles in onExperienceBoardResponse follow
        // this order.
        fragments.add(requestFragment);
        fragments.add(reportFragment);

        titles = new ArrayList<>();
    }

    private void showErrorFrag(int errorType) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }

        // The listener is replaced on each call. Retry resets refreshType to -1 so the next
        // response rebuilds the whole screen.
        errorFragment.setStatus(errorType);
        errorFragment.setTextTip(getString(R.string.clickRefresh));
        errorFragment.setListener(new ErrorFragment.OnRootClickListener() {
            @Override
            public void onClickRoot() {
                refreshType = -1;
                presenter.task();
            }
        });
        // Replaces the content of the root container with the error page.
        getSupportFragmentManager().beginTransaction().replace(R.id.layRoot, errorFragment).commitAllowingStateLoss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Lights the dot at position modulo dot count. For example, with two banners padded to
        // four pages, page 3 lights dot 1.
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == position % dotViews.size()) {
                dotViews.get(i).setEnabled(true);
            } else {
                dotViews.get(i).setEnabled(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called by the fragments' retry pages. Without a presenter, only refreshType changes.
     */
    public void refresh(int type) {
        refreshType = type;

        if (presenter != null) {
            presenter.task();
        }
    }
}
