/*
 * Shows a company home screen: a header with logo and name above a two-page pager (summary and
 * comments), plus a share action. initView creates the presenter, reads the toModel flag, wires
 * the views and calls presenter.task(). setCompanyWithData is the view callback that fills the
 * header, stores the share fields and builds the pages. A scroll listener on the ScrollableLayout
 * fades the top bar, slides the title and swaps icon colours from the scroll offset, measuring
 * view positions on the first scroll events. The fragments list is shared by the pager adapter,
 * onPageSelected and the scroll helper, so index 0 must stay the summary page and index 1 the
 * comments page.
 */
package com.obdatix.customer.jobs.job.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.view.scrollablelayout.ScrollableLayout;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.CompanySummaryEntity;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.share.entity.ShareType;

import app.core.common.view.scrollable.ScrollableHelper;
import app.share.ShareHelper;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.jobs.contract.CompanySummaryContract;
import app.jobs.presenter.CompanySummaryPresenterImpl;
import app.core.sharekit.media.ShareImage;
import app.tracking.ClickTracker;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomeActivity extends AbsActivity<CompanySummaryContract.CompanySummaryPresenter> implements CompanySummaryContract.CompanySummaryView,
        ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager viewPager;
    public TextView titleView;
    public TextView nameView, summaryTab, commentsTab;
    public ImageView fadingView, spitTopView, logoView, placeholderImage;
    public View summaryIndicator, commentsIndicator;
    public ImageButton backButton, shareButton;
    public ScrollableLayout scrollLayout;

    /**
     * Each entry serves as a scroll container for the ScrollableLayout helper and, after a cast,
     * as a Fragment for the adapter. It is filled only in setCompanyWithData, so the adapter count
     * is 0 until then.
     */
    public final List<ScrollableHelper.ScrollableContainer> fragments = new ArrayList<>();

    public ShareContentClassifys shareClassifys;
    public String shareLogo;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareProgramUrl;
    public boolean toModel = false;// whether to open on the comments page
    // header height, top of the name and the logo, and the title's base offset
    public float headerHeight, nameTop, logoTop, titleOffset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_home_new;
    }

    @Override
    public void initView() {
        // The new presenter is not assigned to anything here; it receives the extras, which may be
        // null.
        new CompanySummaryPresenterImpl(this, getIntent().getExtras());
        if (getIntent() != null && getIntent().getExtras() != null) {
            toModel = getIntent().getExtras().getBoolean("toModel", false);
        }

        showProgress(getString(R.string.loading_msg));

        scrollLayout = findViewById(R.id.sl_root);
        viewPager = findViewById(R.id.vp_scroll);
        titleView = findViewById(R.id.tv_title);
        fadingView = findViewById(R.id.iv_fadding_view);
        backButton = findViewById(R.id.ib_back);
        shareButton = findViewById(R.id.ib_share);
        spitTopView = findViewById(R.id.iv_spit_top);
        nameView = findViewById(R.id.tv_companyhome_name);
        logoView = findViewById(R.id.sdv_companyhome_logo);

        summaryTab = findViewById(R.id.tv_company_summary);
        summaryTab.setOnClickListener(view -> viewPager.setCurrentItem(0));
        commentsTab = findViewById(R.id.tv_company_comments);
        commentsTab.setOnClickListener(view -> viewPager.setCurrentItem(1));
        summaryIndicator = findViewById(R.id.v_company_summary_indicator);
        commentsIndicator = findViewById(R.id.v_company_comments_indicator);

        spitTopView.setVisibility(View.INVISIBLE);

        // Keeps the title off-screen until the first scroll event places it.
        titleView.setTranslationY(-1000);
        scrollLayout.setOnScrollListener((currentY, maxY) -> {
            // The checks below treat negative values as scrolled past a view: with logoTop 200 and
            // a negated currentY of -250, logoTop + currentY is -50, so the logo counts as
            // scrolled past.
            currentY = -currentY;
            // Positions are read on scroll rather than in initView because views have no layout
            // positions yet there; titleOffset is recomputed in both branches because either value
            // may be measured first.
            if (headerHeight == 0) {
                headerHeight = ((View) titleView.getParent()).getBottom() - titleView.getTop();
                titleOffset = nameTop + headerHeight;
            }
            if (nameTop == 0) {
                nameTop = nameView.getTop();
                titleOffset = nameTop + headerHeight;
            }
            if (logoTop == 0) {
                logoTop = logoView.getTop();
            }

            int alpha = 0;
            if (0 > (logoTop + currentY)) {
                // Alpha grows from 60 and is capped at 255. For example logoTop 100, nameTop 300
                // and currentY -150 give 50 * 195 / 200 + 60, which is 108.
                alpha = Math.min(255, (int) (Math.abs(logoTop + currentY) * (255 - 60) / (nameTop - logoTop) + 60));
                spitTopView.setVisibility(View.VISIBLE);
            } else {
                spitTopView.setVisibility(View.INVISIBLE);
            }
            if (spitTopView.getBackground() != null)
                spitTopView.getBackground().mutate().setAlpha(alpha <= 255 ? alpha : 255);

            float barh = ScreenUtil2.dp2px(this, 48);
            // The title follows the content but stops at the 48dp bar: with titleOffset 400,
            // currentY -300 and a bar height of 144px, offset is -44 and the translation is
            // clamped to 0.
            float offset = (titleOffset + currentY - barh);
            titleView.setTranslationY(Math.max(0, offset));

            // Progress is the scroll distance measured in bar heights. Up to one bar height the
            // fading view's alpha follows it and the icons stay white; beyond that the bar is
            // opaque and the icons turn dark.
            float progress = Math.abs(currentY) / barh;
            if (progress <= 1 && progress >= 0) {
                fadingView.setAlpha(progress);
                backButton.setImageResource(R.drawable.back_white);
                shareButton.setImageResource(R.drawable.jobs_ic_share_white);
            } else if (progress > 1) {
                fadingView.setAlpha(1.0f);
                backButton.setImageResource(R.drawable.back_dark);
                shareButton.setImageResource(R.drawable.share_dark);
            }
        });

        backButton.setOnClickListener(v -> finish());

        // Loading starts only after every view and listener above is in place.
        presenter.task();
    }

    @Override
    public void setCompanyWithData(String logo, String name, CompanySummaryEntity companyEntity, String source, long companyId) {
        if (!TextUtils.isEmpty(logo)) {
            ImageLoaderHolder.getLoader().displayCircleImage(logoView, logo);
        }
        nameView.setText(name);
        titleView.setText(name);
        // companyEntity must be non-null, since its fields are read without a check.
        shareClassifys = companyEntity.shareContentClassifys;
        shareLogo = companyEntity.companyShareLogo;
        shareTitle = companyEntity.companyShareTitle;
        shareContent = companyEntity.companyShareContent;
        shareUrl = companyEntity.companyShareUrl;
        shareProgramUrl = companyEntity.companyShareProgramUrl;

        commentsTab.setText("用户评价(" + companyEntity.evaluateCount + ")");

        CommonFragmentPagerAdapter commonFragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        // The insertion order sets the page indices used by both tab click handlers and
        // onPageSelected.
        fragments.add(CompanySummaryFragment.newInstance(companyEntity, source));
        fragments.add(CompanyCommentsFragment.newInstance(companyId));

        viewPager.setAdapter(commonFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The page listener is added first, so moving to page 1 restyles the tabs through
        // onPageSelected.
        viewPager.setCurrentItem(toModel ? 1 : 0);// the comments page is at index 1
        // Set directly because staying on page 0 does not trigger onPageSelected.
        scrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(toModel ? 1 : 0));
    }

    @Override
    public void showToast(String err) {
        ToastUtil2.showShortStr(err);
    }

    @Override
    public void onPageSelected(int position) {
        // Makes the header scroll hand off to the scrolling content of the page now shown.
        scrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(position));// scroll together with the selected page
        if (position == 0) {
            summaryTab.setTextColor(getResources().getColor(R.color.green_v46));
            commentsTab.setTextColor(getResources().getColor(R.color.gray9));
            summaryIndicator.setVisibility(View.VISIBLE);
            commentsIndicator.setVisibility(View.INVISIBLE);
        } else {
            summaryTab.setTextColor(getResources().getColor(R.color.gray9));
            commentsTab.setTextColor(getResources().getColor(R.color.green_v46));
            summaryIndicator.setVisibility(View.INVISIBLE);
            commentsIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Uses the fields stored by setCompanyWithData; before that callback they are all null.
     */
    public void toShare(View view) {
        //share
        ShareHelper.getInstance().withTitle(shareTitle)
                .withDesc(shareContent)
                .withDescEntity(shareClassifys)
                .withTargetUrl(shareUrl)
                .withPath(shareProgramUrl)
                .withQmImage(new ShareImage(shareLogo))
                .withType(com.obdatix.share.entity.ShareType.NORMAL)
                .withTrackerSecId(1007L)
                .build(this);
    }

    public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

        public CommonFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the list yield null; the cast requires every container to be a
            // Fragment.
            return getCount() > position ? (Fragment) fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked; no view id is handled further.
        ClickTracker.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }
}
