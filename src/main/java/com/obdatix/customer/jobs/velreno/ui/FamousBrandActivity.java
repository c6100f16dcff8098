/*
 * Tabbed screen with a collapsing header that shows the same famous-brand job list under three
 * sort orders. initView sets up the title bar and adds three tabs. It builds one
 * FamousJobListFragment per sort code, all sharing the launch intent's extras, and binds the tabs
 * to the ViewPager. An app bar offset listener fades the toolbar background in as the header
 * collapses, and renderTopView fills the header image and title. The page change listener keeps
 * currentPosition in step with the page shown.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import app.util.ImmersiveUtil;
import app.util.StringUtil2;
import app.jobs.contract.BlankContract;
import com.obdatix.common.view.TabLayout;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.PagerFragmentAdapter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jobs/famous_brand_index")
public class FamousBrandActivity extends AbsBackActivity<BlankContract.Presenter> implements BlankContract.View2 {


    public Context context;

    public ImageButton backButton;

    public TextView titleName;

    public AppBarLayout appBarLayout;

    public Toolbar toolbar3;

    public TabLayout tabLayout;

    public ImageView topBgImage;

    public Bundle arguments;

    public ViewPager viewPager;

    public List<String> titles = new ArrayList<>();

    public List<BaseFamousFragment> fragments = new ArrayList<>();

    /**
     * Index of the page currently shown, updated by the page change listener.
     */
    public int currentPosition = 0;


    /**
     * -1 means no pending page; it is reset to -1 on every page selection.
     */
    public int pendingPosition = -1;

    public List<String> sortTypes = new ArrayList<>();

    /**
     * Sort codes are kept as strings and parsed to int when the fragments are created. They must
     * stay numeric, or Integer.parseInt throws.
     */
    public String salarySortType = "5";
    public String distanceSortType = "2";
    public String newestSortType = "3";

    public ArrayList<TextView> tabViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_famous_brand;
    }

    public int changeAlpha(int color, float fraction) {
        // Only the alpha of color is used, scaled by fraction. The red, green and blue parts are
        // always the fixed values 3, 3 and 4.
        int alpha = (int) ((Color.alpha(color) * fraction));
        int red = 3;
        int green = 3;
        int blue = 4;
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void initView() {

        ImmersiveUtil.setImmersedMode(this, false);
        context = this;
        // Extras are null when the activity is launched without any. They are passed as they are
        // to every fragment.
        this.arguments = getIntent().getExtras();
        appBarLayout = findViewById(R.id.appbar);
        backButton = findViewById(R.id.title_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onBackPressed();
            }
        });
        titleName = findViewById(R.id.title_name_txt);
        toolbar3 = findViewById(R.id.cl_toolbar);
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar in immersive mode.
        toolbar3.setPadding(0, ImmersiveUtil.getStatusBarHeight(context), 0, 0);
        tabLayout = findViewById(R.id.tabLayout);
        topBgImage = findViewById(R.id.iv_top_bg);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setIndicatorRound(true);
        currentPosition = 0;

        // The index order of sortTypes matches the fragment and title order built in
        // initViewPager.
        sortTypes.add(0, salarySortType);
        sortTypes.add(1, distanceSortType);
        sortTypes.add(2, newestSortType);
        initViewPager();
        tabLayout.setupWithViewPager(viewPager);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // offset runs from 0 when expanded to minus the total scroll range when collapsed,
                // so the fraction goes from 0 to 1. For example, a range of 300 and an offset of
                // -150 give 0.5, which halves the color's alpha.
                toolbar3.setBackgroundColor(changeAlpha(ContextCompat.getColor(context, R.color.c_030304), Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange()));

            }
        });
    }

    public void renderTopView(String titleNameStr, String topImageStr) {
        ImageLoaderHolder.getLoader().displayImage(topBgImage, topImageStr);
        // With an empty title, the text view keeps whatever visibility and text it already had.
        if (!StringUtil2.isEmpty(titleNameStr)) {
            titleName.setVisibility(View.VISIBLE);
            titleName.setText(titleNameStr);
        }

    }

    private void initViewPager() {
        // 初始化数据
        fragments.add(FamousJobListFragment.getInstance(this.arguments, Integer.parseInt(salarySortType), true, false));
        fragments.add(FamousJobListFragment.getInstance(this.arguments, Integer.parseInt(distanceSortType), true, false));
        fragments.add(FamousJobListFragment.getInstance(this.arguments, Integer.parseInt(newestSortType), true, false));
        // Titles are matched to fragments by position, so the two lists must keep the same length
        // and order.
        titles.add("薪资优先");
        titles.add("距离优先");
        titles.add("最新发布");


        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate a list.
        viewPager.setOffscreenPageLimit(3);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FamousBrandActivity.this.currentPosition = position;
                pendingPosition = -1;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


}
