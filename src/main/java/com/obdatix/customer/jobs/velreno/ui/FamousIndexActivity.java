/*
 * Tabbed screen of famous-company jobs with four sort tabs and a horizontal bar of filter tags
 * above the list. initView reads the launch extras and sets up exposure tracking, tag sizes, the
 * toolbar, the four FamousJobListFragments and the top image. It then ties the tabs to the
 * ViewPager. Tags arrive through the FilterBarCallback methods: renderFilterBar stores them and
 * rebuilds the tag views, and a tag click reloads the current tab's fragment filtered by that tag.
 * Tag clicks and exposures are reported through one shared TraceData, and the toolbar fades in and
 * shows its title as the header collapses.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.jobapp.base.track.exposure.ExposureTracker;
import app.util.ImmersiveUtil;
import app.util.ScreenUtil2;
import app.util.ThreadUtils;
import app.jobs.contract.BlankContract;
import app.velreno.filter.FilterBarCallback;
import com.obdatix.common.component.scrollview.QtsHorizontalScrollView;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.view.TabLayout;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.PagerFragmentAdapter;
import com.obdatix.customer.jobs.velreno.entity.TagEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import app.tracking.ClickTracker;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jobs/famous_company_index")
public class FamousIndexActivity extends AbsBackActivity<BlankContract.Presenter> implements BlankContract.View2, FilterBarCallback {


    public Context context;

    public ImageButton backButton;

    public TextView titleName;

    public AppBarLayout appBarLayout;

    public Toolbar toolbar4;

    public TabLayout tabLayout;

    public ImageView topBgImage;

    public Bundle arguments;

    public ViewPager viewPager;

    public List<BaseFamousFragment> fragments = new ArrayList<>();

    public QtsHorizontalScrollView tagScrollView;
    /**
     * tagViews, tags and tagViewIds share indexes: position i in each refers to the same tag, as
     * long as renderTags has run since tags last changed.
     */
    public ArrayList<TextView> tagViews = new ArrayList<>();
    public List<TagEntity> tags = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    /**
     * Minimum tag width in pixels, computed once in initTagSizes.
     */
    public int tagWidth = 0;
    public LinearLayout tagContainer;
    public FrameLayout.LayoutParams tagLayoutParams;

    public static final int MODEL_INDEX = 0;
    public static final int MODEL_LOCAL = 1;
    /**
     * Chosen from the "job_model" extra in initTopBackground; a missing extra reads as 0, which is
     * MODEL_INDEX.
     */
    public int jobModel = MODEL_INDEX;


    //埋点数据
    public List<Integer> tagViewIds = new ArrayList<>();
    /**
     * Reports tag views that become visible in tagScrollView. Its registered views are replaced on
     * every renderTags call.
     */
    public ExposureTracker exposureListener;
    /**
     * One TraceData object is reused for every click and exposure event, and its fields are
     * overwritten before each report.
     */
    public TraceData traceData;
    public int tagGap;
    public int tagPadding;


    @Override
    public int getLayoutId() {
        return R.layout.activity_famous_index;
    }

    public int changeAlpha(int color, float fraction) {
        int alpha = (int) ((Color.alpha(color) * fraction));
        int red = 3;
        int green = 3;
        int blue = 4;
        // The title shows only when fraction is exactly 1.0, that is, when the header is fully
        // collapsed. Any smaller value hides it again.
        if (fraction == 1.0f) {
            titleName.setVisibility(View.VISIBLE);
        } else {
            titleName.setVisibility(View.GONE);
        }
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void initView() {
        ImmersiveUtil.setImmersedMode(this, false);
        context = this;
        // Must be set before initExposure, which reads job_model from it.
        this.arguments = getIntent().getExtras();
        appBarLayout = findViewById(R.id.appbar);
        // tagScrollView must be found before initExposure, which attaches the exposure listener to
        // it.
        tagScrollView = findViewById(R.id.sl_tag);

        initExposure();

        // Needs context, assigned above, to convert dp to pixels.
        initTagSizes();
        backButton = findViewById(R.id.title_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                onBackPressed();
            }
        });
        // titleName must be assigned before the app bar listener below can call changeAlpha, which
        // sets its visibility.
        titleName = findViewById(R.id.title_name_txt);
        titleName.setText("大牌兼职");
        titleName.setVisibility(View.GONE);
        toolbar4 = findViewById(R.id.cl_toolbar);
        toolbar4.setPadding(0, ImmersiveUtil.getStatusBarHeight(context), 0, 0);
        tabLayout = findViewById(R.id.tabLayout);
        tagContainer = findViewById(R.id.ll_tag);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setIndicatorRound(true);
        currentTab = 0;

        // The index order of sortTypes matches the fragments and titles built in initFragments.
        sortTypes.add(0, typeAll);
        sortTypes.add(1, typeSalary);
        sortTypes.add(2, typeDistance);
        sortTypes.add(3, typeNewest);
        initTopBackground();
        initFragments();
        tabLayout.setupWithViewPager(viewPager);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                toolbar4.setBackgroundColor(changeAlpha(ContextCompat.getColor(context, R.color.c_030304), Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
    }


    /**
     * 标签数据改变，有可能是加载标签，有可能是空的状态
     *
     * @param filterTabStr 当前列表的tab标签
     * @param tabList      内部实现，列表实际的标签
     */
    @Override
    public void renderFilterBar(String filterTabStr, List<TagEntity> tabList, boolean broadCast) {
        // The tag list is replaced in place. Without broadcast, the views and the selection are
        // left as they were.
        tags.clear();
        tags.addAll(tabList);
        if (broadCast) {
            // A broadcast clears the selection before the views are rebuilt, so no stale index
            // points into the new tags.
            selectedTagIndex = -1;
            renderTags(true);
        }

    }

    /**
     * 是否隐藏filterBar
     */
    @Override
    public boolean getFilterStatus() {
        // Counts the tag views, not the tags list, so the result reflects what renderTags last
        // built.
        return tagContainer.getChildCount() <= 0;
    }

    /**
     * 列表默认的tab
     */
    @Override
    public long getFilterTab() {
        long result = -1;
        // The range check covers a selection left over after tags were replaced by a shorter list
        // without broadcast. -1 means no tag filter.
        if (selectedTagIndex >= 0 && selectedTagIndex < tags.size()) {
            result = tags.get(selectedTagIndex).tagId;
        }

        return result;
    }

    /**
     * Index of the page shown; selectTag uses it to pick which fragment to reload.
     */
    public int currentTab = 0;

    /**
     * Index into tags and tagViews of the selected tag, or -1 when none is selected.
     */
    public int selectedTagIndex = -1;

    private void selectTag(int index) {
        int currentSelect = selectedTagIndex;
        // 表明当前可能有tag处于被选中状态
        if (currentSelect != -1) {
            // 表明选择的就是当前这个
            TextView textView;
            // Tapping the selected tag again clears the selection and reloads the current list
            // with -1L, that is, with no tag filter.
            if (currentSelect == index) {
                textView = tagViews.get(currentSelect);
                textView.setBackgroundResource(R.drawable.famous_not_select_tag_bg);
                textView.setTextColor(Color.WHITE);
                fragments.get(currentTab).clearSameJob();
                fragments.get(currentTab).setNeedLoadingDialog(true);
                selectedTagIndex = -1;
                fragments.get(currentTab).getFamousData(false, -1L, true);
                return;
            } else {
                textView = tagViews.get(currentSelect);
                textView.setBackgroundResource(R.drawable.famous_not_select_tag_bg);
                textView.setTextColor(Color.WHITE);
                textView = tagViews.get(index);
                textView.setBackgroundResource(R.drawable.famous_select_tag_bg);
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_111E38));
            }

        } else {
            TextView textView = tagViews.get(index);
            textView.setBackgroundResource(R.drawable.famous_select_tag_bg);

            textView.setTextColor(ContextCompat.getColor(context, R.color.c_111E38));

            // 当前没有被选择的
        }
        // For a new selection, the current fragment clears its jobs, turns on its loading dialog
        // and reloads with the chosen tag's id. For example, tapping index 2 loads
        // tags.get(2).tagId.
        fragments.get(currentTab).clearSameJob();
        fragments.get(currentTab).setNeedLoadingDialog(true);
        selectedTagIndex = index;
        fragments.get(currentTab).getFamousData(false, tags.get(index).tagId, true);


    }

    private void initTagSizes() {
        // Five tags fit across the screen after 64dp are taken off. For example, a 1080px-wide
        // screen at density 3 gives (1080 - 192) / 5 = 177px, with integer division dropping the
        // remainder.
        tagWidth = (ScreenUtil2.getDisplayWidth(context) - ScreenUtil2.dp2px(context, 64)) / 5;
        tagGap = ScreenUtil2.dp2px(context, 8);
        tagPadding = ScreenUtil2.dp2px(context, 12);
        tagLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void renderTags(boolean broadcast) {
        tagContainer.removeAllViews();


        tagViews.clear();
        tagViewIds.clear();
        // Old registrations are dropped along with the old views, so exposure events only refer to
        // the current tags.
        exposureListener.removeAllRegisterView();
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            TextView textView = new TextView(context);
            // A generated id per view lets the exposure tracker report views by id, and tagViewIds
            // maps that id back to its tag position.
            int id = View.generateViewId();
            tagViewIds.add(id);
            textView.setId(id);
            exposureListener.registerView(id, textView);
            textView.setMinWidth(tagWidth);
            textView.setPadding(tagPadding, tagGap, tagPadding, tagGap);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setTextColor(Color.WHITE);
            textView.setText(tags.get(i).tagName);
            textView.setBackgroundResource(R.drawable.famous_not_select_tag_bg);
            // The first tag gets a double left margin, so the row starts inset from the edge.
            if (i == 0) {
                tagLayoutParams.setMargins(tagGap * 2, 0, tagGap, 0);
            } else {
                tagLayoutParams.setMargins(0, 0, tagGap, 0);
            }
            textView.setBackgroundResource(R.drawable.famous_not_select_tag_bg);
            textView.setTextColor(Color.WHITE);

            textView.setLayoutParams(tagLayoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    selectTag(index);
                    traceData.setPositionSec(1101L);
                    // Positions are reported 1-based, so the first tag is 1.
                    traceData.setPositionThi(index + 1);
                    TraceDataUtil.instance.traceClickEvent(traceData);
                }
            });
            tagViews.add(textView);
            tagContainer.addView(textView);
        }
        if (broadcast) {
            // A broadcast resets the row to its start and then reports exposure for the visible
            // tags after a 200 ms delay on the UI thread.
            tagScrollView.scrollTo(0, 0);

            ThreadUtils.INSTANCE.uiDelay(200L, () -> {
                exposureListener.onPageResume();
            });
        }
    }

    private void initTopBackground() {
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is missing, which selects MODEL_INDEX and the index
            // background.
            jobModel = getIntent().getExtras().getInt("job_model");
        }
        topBgImage = findViewById(R.id.iv_top_bg);
        if (jobModel == MODEL_INDEX) {
            topBgImage.setImageResource(R.drawable.icon_famous_index_bg);
        } else {
            topBgImage.setImageResource(R.drawable.icon_famous_local_bg);
        }
        setTitle("大牌兼职");
    }

    private void initExposure() {
        traceData = new TraceData();
        // Null extras or model 0 report one position code and any other model the other code. This
        // is the same test initTopBackground uses to pick its image.
        if (arguments == null || arguments.getInt("job_model") == MODEL_INDEX) {
            traceData.setPositionFir(3004L);
        } else {
            traceData.setPositionFir(3005L);
        }
        exposureListener = new ExposureTracker() {
            @Override
            public void onViewShow(@NotNull List<Integer> viewIds) {
                // Each shown id is checked against tagViewIds. Ids of other views are ignored, and
                // matching ones are reported with their 1-based tag position.
                super.onViewShow(viewIds);
                for (Integer id : viewIds) {
                    if (tagViewIds.contains(id)) {
                        traceData.setPositionSec(1101L);
                        traceData.setPositionThi(tagViewIds.indexOf(id) + 1);
                        TraceDataUtil.instance.traceExposureEvent(traceData);
                    }
                }
            }
        };
        // Scrolling the tag row drives the tracker, so tags scrolled into view get exposure
        // events.
        tagScrollView.setOnScrollListener(exposureListener);
    }

    public List<String> sortTypes = new ArrayList<>();
    /**
     * Sort codes are kept as strings and parsed to int for the fragments. typeAll's fragment is
     * the only one created with the last flag set to true.
     */
    public String typeAll = "1";
    public String typeSalary = "5";
    public String typeDistance = "2";
    public String typeNewest = "3";

    private void initFragments() {
        // 初始化数据

        fragments.add(FamousJobListFragment.getInstance(this.arguments, Integer.parseInt(typeAll), false, true));
        fragments.add(FamousJobListFragment.getInstance(this.arguments, Integer.parseInt(typeSalary), false, false));
        fragments.add(FamousJobListFragment.getInstance(this.arguments, Integer.parseInt(typeDistance), false, false));
        fragments.add(FamousJobListFragment.getInstance(this.arguments, Integer.parseInt(typeNewest), false, false));

        titles.add("全部");
        titles.add("薪资优先");
        titles.add("距离优先");
        titles.add("最新发布");


        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all four pages alive, since each side of the current page can hold up
        // to three others.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only currentTab changes here. selectedTagIndex is kept, so a tag stays
                // highlighted across page switches, and a later tap reloads the newly shown
                // fragment.
                FamousIndexActivity.this.currentTab = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public boolean firstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers onResume running before initView has assigned tagContainer. With
        // no tag views, there is nothing to report.
        if (tagContainer != null && tagContainer.getChildCount() > 0) {
            ThreadUtils.INSTANCE.uiDelay(200L, () -> {
                exposureListener.onPageResume();
            });
        }

    }
}
