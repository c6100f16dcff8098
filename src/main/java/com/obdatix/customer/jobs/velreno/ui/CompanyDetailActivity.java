/*
 * Shows one company's detail page: a header with background, logo, name, total open-position count
 * and an expandable description, above two tabbed lists of part-time jobs and internships.
 * initView builds the tabs, reads the company id, closes the screen if the id is empty, and
 * otherwise requests page 1. The presenter answers through showData, showEmptyView, showProgress,
 * hideProgress and noNet. Paging uses page, requestedPage and isLoading together: onRefresh and
 * loadMore set isLoading and requestedPage, showData copies requestedPage into page, and
 * hideProgress clears isLoading. Failures place an ErrorFragment over the root container, and the
 * next successful showData removes it.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.PagerFragmentAdapter;
import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.lib.base.mvp.AbsActivity;

import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import velreno.contract.CompanyDetailContract;
import velreno.presenter.CompanyInfoPresenter;
import app.tracking.ClickTracker;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jobs/famous_company_detail")
public class CompanyDetailActivity extends AbsActivity<CompanyDetailContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, CompanyDetailContract.View2, View.OnClickListener {

    public AutoSwipeRefreshLayout swipeRefresh;
    public AppBarLayout appBar;
    public QTabLayout tabs;
    public ViewPager pager;
    public Toolbar toolbar;
    public TextView titleView;
    public ImageView backgroundImage;
    public String companyId;
    public List<Fragment> fragments;
    public ImageView logoImage;
    public TextView nameView;
    public TextView jobCountView;
    public TextView descView;
    public TextView collapseButton;
    public List<String> titles;
    public ErrorFragment errorFragment;
    /**
     * Last page number actually shown; it changes only in showData and onRefresh.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Page number of the request in flight, which showData copies into page once that response
     * arrives.
     */
    private int requestedPage = 1;

    /**
     * Set by onRefresh and loadMore to drop overlapping requests, and cleared only in
     * hideProgress, which noNet also calls. The first request from initView does not set it.
     */
    public boolean isLoading;
    /**
     * Key shared by startCompanyDetail, which writes the id, and initView, which reads it.
     */
    public static final String  EXTRA_COMPANY_ID = "companyId";

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_detail;
    }

    @Override
    public void initView() {
        swipeRefresh = findViewById(R.id.swipe_coor);
        appBar = findViewById(R.id.appbar_coor);
        tabs = findViewById(R.id.tab_coor);
        pager = findViewById(R.id.vp_coor);
        toolbar = findViewById(R.id.toolbar_base);
        titleView = findViewById(R.id.tv_base_title);
        backgroundImage = findViewById(R.id.iv_company_detail_bg);
        logoImage = findViewById(R.id.iv_company_detail_logo);
        nameView = findViewById(R.id.tv_company_detail_name);
        jobCountView = findViewById(R.id.tv_company_detail_job);
        descView = findViewById(R.id.tv_company_detail_desc);
        collapseButton = findViewById(R.id.tvCollapse);

        tabs.setTabMode(QTabLayout.MODE_FIXED);
        titleView.setText("名企详情");
        // The default action bar title is hidden because titleView shows the page title instead.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        setupSwipeRefresh();

        // titles and fragments must stay in the same index order; showData expects the part-time
        // list at index 0 and the practice list at index 1.
        titles = new ArrayList<>();
        titles.add("在招兼职");
        titles.add("在招实习");
        fragments = new ArrayList<>();
        fragments.add(new PartJobListFragment());
        fragments.add(new PracticeListFragment());
        pager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        tabs.setupWithViewPager(pager);

        new CompanyInfoPresenter(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            companyId = bundle.getString(EXTRA_COMPANY_ID);
        }
        // A missing bundle or an empty id ends the screen with a toast; the return skips both the
        // request and the listener setup.
        if (TextUtils.isEmpty(companyId)) {
            ToastUtil2.showShortStr("参数错误");
            finish();
            return;
        }
        // requestedPage is still 1 here, so the first successful showData leaves page at 1.
        presenter.getCompanyDetail(companyId, page, pageSize);
        bindListeners();
    }

    private void bindListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                finish();
            }
        });

        collapseButton.setOnClickListener(this);
    }

    private void setupSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.green_v46);
        // Places the refresh spinner between 60dp and 85dp from the top.
        swipeRefresh.setProgressViewOffset(false, ScreenUtil2.dp2px(this, 60), ScreenUtil2.dp2px(this, 85));
        swipeRefresh.setOnRefreshListener(this);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0);
                // any upward scroll disables it.
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        if (view == collapseButton) {
            // The toggle keys off the current label, so the text set here and in the pre-draw
            // listener must match "点击展开" exactly. Expanded shows up to 10 lines and collapsed
            // shows 3.
            if (collapseButton.getText().toString().trim().equals("点击展开")) {
                collapseButton.setText("点击收缩");
                descView.setMaxLines(10);
            } else {
                collapseButton.setText("点击展开");
                descView.setMaxLines(3);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Resets both counters, so showData commits page 1 and the lists start over.
        page = 1;
        requestedPage = 1;
        presenter.getCompanyDetail(companyId, 1, pageSize);
    }

    public void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The page advances only once the response for the next page is shown.
        requestedPage = page + 1;
        // For example, with page 2 this requests page 3. If no data arrives, page stays 2 and the
        // next loadMore asks for page 3 again.
        presenter.getCompanyDetail(companyId, requestedPage, pageSize);
    }

    @Override
    public void showData(CompanyDetailEntity companyDetailEntity) {
        // A null response shows the empty state and leaves page unchanged.
        if (companyDetailEntity == null) {
            showErrorFrag(3);
            return;
        }
        // Clears any earlier error overlay before the content is refreshed.
        removeErrorFragment();
        page = requestedPage;
        if (fragments.get(0) instanceof PartJobListFragment) {
            ((PartJobListFragment) fragments.get(0)).showData(companyDetailEntity.getPagePartJobs(), page);
        }
        if (fragments.get(1) instanceof PracticeListFragment) {
            ((PracticeListFragment) fragments.get(1)).showData(companyDetailEntity.getPagePractices(), page);
        }
        ImageLoaderHolder.getLoader().displayImage(backgroundImage, companyDetailEntity.getBg());
        ImageLoaderHolder.getLoader().displayImage(logoImage, companyDetailEntity.getLogo());
        nameView.setText(companyDetailEntity.getName());
        // The two totals are added before the string is appended, because evaluation runs left to
        // right. For example, 12 + 8 gives "20个热招岗位".
        jobCountView.setText((companyDetailEntity.getPagePartJobs().getTotalCount()
                + companyDetailEntity.getPagePractices().getTotalCount() + "个热招岗位"));
        descView.setText(companyDetailEntity.getCompanyDesc());

        // The line count is known only after layout, so it is read in the next pre-draw pass. The
        // listener removes itself, so it runs once for each showData.
        final ViewTreeObserver observer = descView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                observer.removeOnPreDrawListener(this);
                int lineCount = descView.getLineCount();
                // Four or more lines means the text would be cut at 3, so the expand button is
                // shown; shorter text hides it.
                if (lineCount >= 4) {
                    collapseButton.setVisibility(View.VISIBLE);
                } else {
                    collapseButton.setVisibility(View.GONE);
                }
                // Every new description starts collapsed at 3 lines, with the label reset to
                // match, whatever state the previous company was left in.
                descView.setMaxLines(3);
                collapseButton.setText("点击展开");
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    @Override
    public void showEmptyView() {
        showErrorFrag(3);
    }

    @Override
    public void showProgress() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // This is the only place isLoading is cleared, which lets onRefresh and loadMore issue
        // requests again.
        isLoading = false;
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void noNet() {
        // A failed request ends without hideProgress, so isLoading is cleared here for the retry.
        hideProgress();
        // noNet passes status 2, while showData and showEmptyView pass 3.
        showErrorFrag(2);
    }

    private void removeErrorFragment() {
        // Does nothing if no error page was ever created or it is not attached.
        if (errorFragment == null) {
            return;
        }
        if (!errorFragment.isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss also commits after the activity state has been saved, and such a
        // change can be lost if the activity is restored.
        fragmentManager.beginTransaction().remove(errorFragment).commitAllowingStateLoss();
    }

    /**
     * 错误提示页面
     */
    private void showErrorFrag(int pageStatus) {
        // One ErrorFragment instance is reused; each call updates its status and tip and replaces
        // the root container's content with it.
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(pageStatus);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lay_famous_company_root, errorFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 跳转到企业详情页
     */
    public static void startCompanyDetail(Context context, String companyId) {
        // Puts the id under EXTRA_COMPANY_ID, and initView closes the screen if the id arrives
        // null or empty.
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COMPANY_ID, companyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
