/*
 * Shows a paged list of streaming or course jobs for one category, under a collapsing header
 * styled by the "type" extra and with swipe-to-refresh. Every load goes through loadData, which
 * asks module 1042 of the job API for jobs matching classIds. If the first page comes back short,
 * it switches once to a recommendation phase that asks for defaultDataType jobs and excludes the
 * ids already shown. The paging fields (pageNum, noMoreData, existsJobIds, showPageState) are
 * shared by loadData, its result callback, loadMore and onRefresh, and onRefresh resets them
 * before each fresh load.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.viewholder.CommonJobItemHolder;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;

import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import e.g0.b.f.listener.LoadMoreListener;
import e.g0.b.pagestate.PageStateHelper;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.ImmersiveUtil;
import adapter.jobdetail.JobListAdapterHelper;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.tracking.ClickTracker;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reached through the router path; callers pass "classIds" and "type" as string extras, which
 * onCreate reads before initView uses them.
 */
@Route(path = "/jobs/game_anchor_list_job")
public class SecondAnchorListActivity extends PageActivity implements View.OnClickListener,
        LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Multi-type list adapter; rows of view type 1 get their tracking entity through the callback
     * registered in initView.
     */
    public CommonMuliteAdapter adapter;
    /**
     * Wraps the adapter and turns WorkListEntity results into rows, either as the main job list or
     * as a titled recommendation block.
     */
    public JobListAdapterHelper jobListView;

    /**
     * Advanced only after a non-final page is shown, and reset to 1 by onRefresh. It is not
     * advanced when the first page triggers the switch to recommendations, so that request also
     * asks for page 1.
     */
    public int pageNum = 1;// 当前页
    public static final int PAGE_SIZE = 10;// pagesize
    /**
     * Sent as the "classIds" filter only during the category phase, while noMoreData is false.
     */
    public String classIds;
    public String type = "1";//分类
    /**
     * True means the category list ran short on page 1 and loading has moved to the recommendation
     * phase; it is decided only from page 1 results.
     */
    public boolean noMoreData;
    public String categoryTitle = "";//这个职位列表，分类模板标题
    /**
     * Cleared by the first successful result, so only the first request after a refresh gets the
     * full-page loading and error states; later pages and the recommendation request do not.
     */
    public boolean showPageState = true;//是否显示加载框和网络请求失败
    /**
     * Set per category by applyCategory ("4" for types 1 to 4, "13" for 5 to 8) and sent only in
     * the recommendation phase.
     */
    public String defaultDataType = "4";//默认的值
    /**
     * Comma-joined partJobId values of the short first page, sent as "existsJobIds" so
     * recommendations can leave them out; when empty, the parameter is omitted.
     */
    public String existsJobIds = "";//已加载的职位id

    public ImageView backButton;//返回按钮
    public TextView toolbarTitle;//标题栏title
    public ImageView topBgImage;//bg图
    public TextView titleText;//title
    public TextView describeText;//描述
    public ImageView categoryImage;//icon
    public TextView labelOne;//标签
    public TextView labelTwo;//标签
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public FrameLayout pageStateView;

    /**
     * Built in applyCategory from page id 3007 and the category code; the holder callback reads
     * this field each time it is asked, so it reflects the latest value.
     */
    public TrackPositionIdEntity trackPositionIdEntity;//打点

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView offsets the toolbar and back button by the status-bar height to match this
        // immersive setup.
        ImmersiveUtil.setImmersedMode(this, true);
        setContentView(R.layout.activity_game_anchor_list);
        if (getIntent() != null) {
            classIds = getIntent().getStringExtra("classIds");
            type = getIntent().getStringExtra("type");
        }
        initView();
    }

    private void initView() {
        int statusHeight = ImmersiveUtil.getStatusBarHeight(this);
        backButton = findViewById(R.id.iv_back);//返回
        backButton.setOnClickListener(this);

        // Only when a status-bar height is known: the toolbar grows to 48dp plus that height and
        // takes the same top padding, so its content keeps a 48dp band below the status bar, and
        // the back button gets the same top margin.
        if (statusHeight > 0) {
            Toolbar toolBar = findViewById(R.id.toolbar);//标题
            Toolbar.MarginLayoutParams toolParams = (Toolbar.MarginLayoutParams) toolBar.getLayoutParams();
            toolParams.height = ScreenUtil2.dp2px(this, 48) + statusHeight;
            toolBar.setLayoutParams(toolParams);
            toolBar.setPadding(0, statusHeight, 0, 0);

            ViewGroup.MarginLayoutParams backLp = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
            backLp.topMargin = statusHeight;
            backButton.setLayoutParams(backLp);
        }

        topBgImage = findViewById(R.id.iv_top_bg);
        toolbarTitle = findViewById(R.id.tool_bar_title);
        titleText = findViewById(R.id.title_tv);
        labelOne = findViewById(R.id.label_one);
        labelTwo = findViewById(R.id.label_two);
        describeText = findViewById(R.id.describe_tv);
        categoryImage = findViewById(R.id.iv_img);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green_v46));
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.rv_icon_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonMuliteAdapter(this);
        jobListView = new JobListAdapterHelper(adapter);
        // Reaching the end of the list calls loadMore, which reuses loadData with the current
        // pageNum and phase.
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        pageStateView = findViewById(R.id.fl_content);
        setPageStateView(pageStateView);
        // Resets the paging state, shows the refresh spinner and issues the first category
        // request.
        onRefresh();
        applyCategory(type);

        // Returning the field rather than a captured value lets rows see whatever applyCategory
        // last set.
        adapter.registerHolderCallBack(1, new CommonJobItemHolder.CommonJobItemCallback() {
            @Override
            public TrackPositionIdEntity getTrackPositionIdEntity() {
                return trackPositionIdEntity;
            }
        });
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarLayout != null) {
                    // Once the header has scrolled up by 134dp or more, the collapsed toolbar
                    // shows its title and the dark back icon. Below that, the title is hidden and
                    // the white icon is used over the header image. The back button is made
                    // visible here but never hidden.
                    int hinddenRange = ScreenUtil2.dp2px(SecondAnchorListActivity.this, 134);//隐藏高度
                    if (Math.abs(verticalOffset) >= (hinddenRange)) {
                        toolbarTitle.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        backButton.setImageResource(R.drawable.back);
                    } else {
                        toolbarTitle.setVisibility(View.GONE);
                        backButton.setImageResource(R.drawable.back_white);
                    }
                }
            }
        });

    }

    /**
     * Joins the partJobId of each result with commas and drops the trailing one, so jobs 11, 12
     * and 13 give "11,12,13". With a null or empty result list the builder stays empty and
     * existsJobIds keeps its previous value, which onRefresh has set to "".
     */
    private void buildExistingJobIds(WorkListEntity workListEntity) {
        StringBuilder stringBuilder = new StringBuilder();
        if (workListEntity != null && ListUtils.isNotEmpty(workListEntity.getResults())) {
            for (WorkEntity work : workListEntity.getResults()) {
                stringBuilder.append(work.partJobId).append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            existsJobIds = stringBuilder.toString();
        }
    }

    /**
     * Styles the header for one of eight categories and records the matching defaultDataType,
     * recommendation title and tracking category (1001 to 1008). Types 1, 2 and 5 to 8 fill both
     * labels, while 3 and 4 fill only the first. Any other value leaves the header as the layout
     * defines it and tracks category 0.
     */
    private void applyCategory(String type) {
        long category = 0;
        switch (type) {
            case "1":
                //语音主播
                categoryImage.setImageResource(R.drawable.jobs_icon_anchor_one);
                topBgImage.setImageResource(R.drawable.bg_anchor_voice);
                categoryTitle = getResources().getString(R.string.anchor_category_voice) + "岗位较少，看看其他主播岗位吧";
                toolbarTitle.setText(getResources().getString(R.string.anchor_category_voice));
                titleText.setText(getResources().getString(R.string.anchor_category_voice));
                describeText.setText(getString(R.string.anchor_voice_describe));
                labelOne.setText(getString(R.string.anchor_label_1));
                labelTwo.setText(getString(R.string.anchor_label_3));
                labelOne.setVisibility(View.VISIBLE);
                labelTwo.setVisibility(View.VISIBLE);
                defaultDataType = "4";
                category = 1001;
                break;
            case "2":
                //聊天主播
                categoryImage.setImageResource(R.drawable.jobs_icon_anchor_two);
                topBgImage.setImageResource(R.drawable.bg_anchor_chat);
                categoryTitle = getResources().getString(R.string.anchor_category_chat) + "岗位较少，看看其他主播岗位吧";
                toolbarTitle.setText(getResources().getString(R.string.anchor_category_chat));
                titleText.setText(getResources().getString(R.string.anchor_category_chat));
                describeText.setText(getString(R.string.anchor_chat_describe));
                labelOne.setText(getString(R.string.anchor_label_1));
                labelTwo.setText(getString(R.string.anchor_label_3));
                labelOne.setVisibility(View.VISIBLE);
                labelTwo.setVisibility(View.VISIBLE);
                defaultDataType = "4";
                category = 1002;
                break;
            case "3":
                //颜值主播
                categoryImage.setImageResource(R.drawable.jobs_icon_anchor_three);
                topBgImage.setImageResource(R.drawable.bg_anchor_appearance);
                labelOne.setVisibility(View.VISIBLE);
                categoryTitle = getResources().getString(R.string.anchor_category_appearance) + "岗位较少，看看其他主播岗位吧";
                toolbarTitle.setText(getResources().getString(R.string.anchor_category_appearance));
                titleText.setText(getResources().getString(R.string.anchor_category_appearance));
                describeText.setText(getString(R.string.anchor_appearance_describe));
                labelOne.setText(getString(R.string.anchor_label_5));
                defaultDataType = "4";
                category = 1003;
                break;
            case "4":
                //游戏主播
                categoryImage.setImageResource(R.drawable.jobs_icon_anchor_four);
                topBgImage.setImageResource(R.drawable.bg_anchor_game);
                categoryTitle = getResources().getString(R.string.anchor_category_game) + "岗位较少，看看其他主播岗位吧";
                toolbarTitle.setText(getResources().getString(R.string.anchor_category_game));
                titleText.setText(getResources().getString(R.string.anchor_category_game));
                describeText.setText(getString(R.string.anchor_game_describe));
                labelOne.setText(getString(R.string.anchor_label_4));
                labelOne.setVisibility(View.VISIBLE);
                defaultDataType = "4";
                category = 1004;
                break;
            case "5":
                //设计课程类
                categoryImage.setImageResource(R.drawable.jobs_icon_anchor_edu_one);
                topBgImage.setImageResource(R.drawable.bg_anchor_edu_design);
                categoryTitle = getResources().getString(R.string.anchor_category_design) + "岗位较少，看看其他课程岗位吧";
                titleText.setText(getResources().getString(R.string.anchor_category_design));
                toolbarTitle.setText(getResources().getString(R.string.anchor_category_design));
                describeText.setText(getString(R.string.anchor_design_describe));
                labelOne.setText(getString(R.string.anchor_label_edu_1));
                labelTwo.setText(getString(R.string.anchor_label_edu_2));
                labelOne.setVisibility(View.VISIBLE);
                labelTwo.setVisibility(View.VISIBLE);
                defaultDataType = "13";
                category = 1005;
                break;
            case "6":
                //声优课程类
                categoryImage.setImageResource(R.drawable.jobs_icon_anchor_edu_two);
                topBgImage.setImageResource(R.drawable.bg_anchor_edu_voice_host);
                categoryTitle = getResources().getString(R.string.anchor_category_voice_host) + "岗位较少，看看其他课程岗位吧";
                titleText.setText(getResources().getString(R.string.anchor_category_voice_host));
                toolbarTitle.setText(getResources().getString(R.string.anchor_category_voice_host));
                describeText.setText(getString(R.string.anchor_voice_host_describe));
                labelOne.setText(getString(R.string.anchor_label_edu_3));
                labelTwo.setText(getString(R.string.anchor_label_edu_4));
                labelOne.setVisibility(View.VISIBLE);
                labelTwo.setVisibility(View.VISIBLE);
                defaultDataType = "13";
                category = 1006;
                break;
            case "7":
                //高能技巧课程类
                categoryImage.setImageResource(R.drawable.jobs_icon_anchor_edu_three);
                topBgImage.setImageResource(R.drawable.bg_anchor_edu_advanced_skills);
                categoryTitle = getResources().getString(R.string.anchor_category_advanced_skills) + "岗位较少，看看其他课程岗位吧";
                titleText.setText(getResources().getString(R.string.anchor_category_advanced_skills));
                toolbarTitle.setText(getResources().getString(R.string.anchor_category_advanced_skills));
                describeText.setText(getString(R.string.anchor_advanced_skills_describe));
                labelOne.setText(getString(R.string.anchor_label_edu_5));
                labelTwo.setText(getString(R.string.anchor_label_edu_6));
                labelOne.setVisibility(View.VISIBLE);
                labelTwo.setVisibility(View.VISIBLE);
                defaultDataType = "13";
                category = 1007;
                break;
            case "8":
                //职业提升课程类
                categoryImage.setImageResource(R.drawable.jobs_icon_anchor_edu_four);
                topBgImage.setImageResource(R.drawable.bg_anchor_edu_imrovement);
                categoryTitle = getResources().getString(R.string.anchor_category_edu_improvement) + "岗位较少，看看其他课程岗位吧";
                titleText.setText(getResources().getString(R.string.anchor_category_edu_improvement));
                toolbarTitle.setText(getResources().getString(R.string.anchor_category_edu_improvement));
                describeText.setText(getString(R.string.anchor_edu_improvement_describe));
                labelOne.setText(getString(R.string.anchor_label_edu_7));
                labelTwo.setText(getString(R.string.anchor_label_edu_8));
                labelOne.setVisibility(View.VISIBLE);
                labelTwo.setVisibility(View.VISIBLE);
                defaultDataType = "13";
                category = 1008;
                break;
            default:
                break;
        }
        trackPositionIdEntity = new TrackPositionIdEntity(3007, category);


    }

    @Override
    public void loadMore() {
        // Continues in whichever phase noMoreData currently selects, using the pageNum left by the
        // last result.
        loadData();
    }

    public void loadData() {

        Map<String, String> params = new HashMap<>();
        GeneralModule generalModule = new GeneralModule();

        // pageSize and the city id are sent in both phases; the phase decides between classIds and
        // the recommendation parameters.
        params.put("pageSize", "20");
        params.put("actualTownId", "" + SPUtil.getLocationCityId(this));
        // Recommendation phase: ask for defaultDataType jobs, excluding the ids of the short
        // category page when there were any.
        if (noMoreData) {
            params.put("defaultDataType", defaultDataType);
            if (!TextUtils.isEmpty(existsJobIds)) {
                params.put("existsJobIds", existsJobIds);
            }
        } else {
            params.put("classIds", classIds);
        }
        params.put("pageNum", pageNum + "");
        // All parameters go under module id 1042, and the same id is used to pick the result out
        // of moduleData.
        generalModule.addModule(1042, params);
        Observable observable = ApiFactory.create(JobApi.class).getModuleList(generalModule.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindUtilDestroy());
        // Page-state wrapping is added only while showPageState is true, that is, for the first
        // request after a refresh.
        if (showPageState) {
            observable = observable.compose(PageStateHelper.INSTANCE.checkPageState(this));
        }
        observable.subscribe(new ObjectGroupResultCallback<JobModuleEntry>(this) {
            @Override
            public void onComplete() {
                // Stops the pull-to-refresh spinner once the request finishes.
                super.onComplete();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // Finishes the adapter's pending load-more as well as the spinner, since onResult,
                // which normally does this, is not reached.
                super.onError(e);
                adapter.loadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResult(SparseArray<Object> moduleData) {
                // Any result ends the full-page loading state for later requests.
                showPageState = false;
                WorkListEntity workListEntity = null;
                // A missing or differently typed module leaves workListEntity null, which is
                // treated as the end of the list below.
                Object workListObj = moduleData.get(1042);
                if (workListObj instanceof WorkListEntity) {
                    workListEntity = (WorkListEntity) workListObj;
                }
                if (noMoreData) {
                    if (workListEntity != null && ListUtils.isNotEmpty(workListEntity.getResults())) {
                        // The first recommendation page gets a header title. The container uses
                        // the grey shape when no category jobs are shown and the white one when
                        // recommendations follow category jobs.
                        if (pageNum == 1) {
                            if (adapter.getDataCount() == 0) {
                                pageStateView.setBackgroundResource(R.drawable.shape_f6f7fb_12r);
                            } else {
                                pageStateView.setBackgroundResource(R.drawable.shape_white_12r);

                            }
                            jobListView.setTemplateTitle(categoryTitle);
                        }
                        jobListView.setRecommed(workListEntity);
                    }

                    // 推荐没有数据
                    if (pageNum == 1 && adapter.getDataCount() == 0) {
                        pageStateView.setBackgroundResource(R.drawable.shape_f6f7fb_12r);

                        adapter.removeAll();
                        adapter.setEmptyView(R.layout.common_layout_list_empty);
                    }
                } else {
                    // Category phase: the rows for this page go to the helper along with pageNum.
                    jobListView.setJobs(workListEntity, pageNum);
                    if (pageNum == 1) {
                        // Decided only on page 1: a null result, or fewer than PAGE_SIZE items
                        // (for example 7 against 10), moves loading to the recommendation phase.
                        noMoreData = workListEntity == null || workListEntity.getResults() == null || workListEntity.getResults().size() < PAGE_SIZE;
                        if (noMoreData) {
                            // Remembers the ids just shown, finishes the current load-more and
                            // immediately requests page 1 of recommendations. Returning skips the
                            // paging update below, so pageNum stays 1.
                            buildExistingJobIds(workListEntity);
                            adapter.loadMoreComplete();
                            loadData();
                            return;
                        }
                    }
                }

                // A null result or isEnd stops further load-more; otherwise the next call asks for
                // the following page. For example, after page 2 is shown with isEnd false, pageNum
                // becomes 3.
                if (workListEntity == null || workListEntity.isEnd()) {
                    adapter.loadMoreEnd();
                } else {
                    pageNum++;
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to ClickTracker first; only the back button has an action.
        ClickTracker.onClick(view);
        if (view == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the four paging fields returns loading to the category phase at page 1, with
        // full-page states.
        pageNum = 1;
        noMoreData = false;
        showPageState = true;
        existsJobIds = "";
        swipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is told about the resume only when it already holds rows.
        if (adapter != null && adapter.getDataCount() > 0) {
            adapter.onPageResume();
        }
    }
}
