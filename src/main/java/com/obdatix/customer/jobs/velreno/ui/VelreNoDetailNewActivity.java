/*
 * Shows one company's detail page: a header with logo, badge, name and intro, a strip of company
 * images led by an optional video cover, welfare tags, an optional evaluation card, and a
 * draggable bottom sheet that lists the company's jobs page by page. initView binds the views,
 * reads the company id and asks the presenter for the detail data. Results come back through
 * setDetailData and setJobList, and onLoadMore asks for each further page. Exposure tracking
 * shares viewDataMap with the job adapter: handler messages check which tracked views are on
 * screen and report each one that has newly appeared, and onPause clears the flags so items report
 * again after resume.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.common.base.util.ui.DensityUtil;
import app.route.AppRouter;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.ServerConfig;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import com.obdatix.app.widget.scroll.ScrollChangeListener;
import com.obdatix.common.component.DragFrameLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.QtsExpandableTextView;
import com.obdatix.common.component.scrollview.ScrollViewWithListener;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.BottomListAdapter;
import com.obdatix.customer.jobs.velreno.component.BottomRecyclerView;
import velreno.contract.FamousDetailContract;
import com.obdatix.customer.jobs.velreno.entity.DetailAndJobsEntity;
import com.obdatix.customer.jobs.velreno.entity.FamousDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.FamousJobList;
import velreno.presenter.FamousDetailPresenter;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import router.navigation.NavigationBuilderImpl;
import app.image.transform.RoundedCornersTransformation2;
import app.image.viewer.ImageViewBuilder;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import com.zhy.view.flowlayout.FlowLayout;
import job.confirm.popup.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Route(path = "/jobs/famous_company_detail_new")
public class VelreNoDetailNewActivity extends AbsBackActivity<FamousDetailContract.Presenter> implements FamousDetailContract.View2, LoadMoreRecyclerView.OnLoadMoreListener {

    private Context activityContext;
    FrameLayout rootLayout;
    ImageView evaluationTopImage, evaluationPlayIcon;
    private FrameLayout evaluationContainer;
    private ImageView companyLogoImage;
    private ImageView companyLabelImage;
    private TextView brandNameText;
    private TextView briefIntroText;
    private ScrollViewWithListener rootScrollView;
    private HorizontalScrollView companyImageScroll;
    private LinearLayout companyImageContainer;
    private QtsExpandableTextView companyContentText;
    private TextView welfareTitleText;
    private TagFlowLayout welfareTagLayout;
    private LinearLayout evaluationLayout;
    TagFlowLayout evaluationTagLayout;
    private TextView evaluationTitle;
    private TextView usefulCountText;
    private TextView evaluationContentText;
    private FrameLayout evaluationMoreLayout;
    private View bottomDividerView;
    TagAdapter<String> labelAdapter;
    TagAdapter<String> welfareAdapter;
    private LinearLayout bottomActionLayout;
    private DragFrameLayout bottomDragLayout;
    private BottomRecyclerView jobListView;
    private TextView jobCountText;
    private BottomListAdapter jobListAdapter;
    private FamousDetailEntity companyDetail;
    /**
     * True until the first pre-draw pass has sized the bottom sheet, so that setup runs once even
     * though the listener stays registered.
     */
    private boolean preDrawPending = true;
    private List<RecommendWorkEntity> recommendJobs = new ArrayList<>();
    /**
     * One-based page number of the job list; 1 means the next result replaces the list instead of
     * appending to it.
     */
    private int pageIndex = 1;
    /**
     * Set when a video cover leads the image strip, so item 0 shows a play icon and opens the
     * video instead of the image preview.
     */
    private boolean hasVideo;
    private String companyId;
    /**
     * Starts true, so neither paging nor the exposure check runs until the first job list arrives
     * through setJobList.
     */
    private boolean isLoading = true;
    /**
     * Keeps the scroll listener from reporting company exposure more than once each time the page
     * scrolls past the threshold.
     */
    private boolean titleShown = false;
    public static final int MSG_UPDATE_EXPOSURE = 1000;
    /**
     * Maps a key to a tracked view and its event data; the same map is handed to the job adapter,
     * and the handler scans it on each check.
     */
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap();
    /**
     * Created on the activity's thread with its looper, so exposure checks run on the UI thread
     * where view positions can be read.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_EXPOSURE && viewDataMap != null && viewDataMap.size() > 0) {
                for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        ViewAndDataEntity viewAndDataEntity = entry.getValue();
                        // The on-screen test runs before the null check below, so
                        // ViewUtil.isInScreen receives the view even when it is null.
                        boolean isInScreen = ViewUtil.isInScreen(viewAndDataEntity.view, activityContext);
                        if (viewAndDataEntity.view == null) {
                            continue;
                        }
                        // A tag that is present must equal this entry's key, so a view now showing
                        // another key's item is not reported under this entry.
                        Object objectTag = viewAndDataEntity.view.getTag();
                        if (objectTag == null) {
                            // An event is sent only on the change from hidden to visible; a view
                            // that stays on screen across checks is not reported again.
                            if (isInScreen && !viewAndDataEntity.isShow) {
                                TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                            }
                        } else if (entry.getKey() != null && entry.getKey().equals(objectTag) && isInScreen && !viewAndDataEntity.isShow) {
                            TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                        }
                        // Stored even when the tag does not match, so the flag always follows the
                        // view's latest position; leaving the screen and coming back reports the
                        // item again.
                        viewAndDataEntity.isShow = isInScreen;
                    }
                }
            }
        }
    };


    /**
     * Layout inflated for the activity by the base class.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_famous_company_detail_new;
    }

    @Override
    public void initView() {
        activityContext = this;
        // The presenter is created before any request, since getDetailData below goes through it.
        presenter = new FamousDetailPresenter(this);
        setTitle("名企详情");
        rootLayout = findViewById(R.id.rootView);
        rootScrollView = findViewById(R.id.sl_root);
        companyLogoImage = findViewById(R.id.iv_company_logo);
        companyLabelImage = findViewById(R.id.iv_label);
        brandNameText = findViewById(R.id.tv_job_title);
        briefIntroText = findViewById(R.id.tv_company_tip);
        companyImageScroll = findViewById(R.id.sl_company_image);
        companyImageContainer = findViewById(R.id.ll_company_image);
        companyContentText = findViewById(R.id.tv_company_content);
        welfareTitleText = findViewById(R.id.tv_welfare);
        welfareTagLayout = findViewById(R.id.tag_welfare);
        evaluationTagLayout = findViewById(R.id.tag_evaluation);
        bottomActionLayout = findViewById(R.id.ll_bottom_action);
        bottomDragLayout = findViewById(R.id.fl_bottom);
        jobListView = findViewById(R.id.rv_job_list);
        bottomDividerView = findViewById(R.id.view_bottom);
        // getExtras() must not be null here, and the id is read under "velreNoId".
        companyId = getIntent().getExtras().getString("velreNoId");
        evaluationTopImage = findViewById(R.id.iv_evua_top);
        evaluationContainer = findViewById(R.id.fl_eval);
        evaluationPlayIcon = findViewById(R.id.iv_evul_player);
        evaluationTitle = findViewById(R.id.tv_evua_title);
        usefulCountText = findViewById(R.id.tv_useful_count);
        evaluationContentText = findViewById(R.id.tv_eval_content);
        evaluationMoreLayout = findViewById(R.id.fl_eval_more);
        // The detail request is sent here, before the remaining views are found and before
        // setupListeners creates jobListAdapter.
        presenter.getDetailData(companyId);
        jobCountText = findViewById(R.id.tv_job_count);
        evaluationLayout = findViewById(R.id.ll_evaluation);
        setupListeners();
    }

    /**
     * True for any non-null, non-empty text, e.g. a video URL.
     */
    private boolean isValidString(String url) {
        return !TextUtils.isEmpty(url);
    }

    /**
     * Builds one item per URL, with the video cover first when there is one, so list indexes match
     * strip positions and the click handler can pass its position straight to the preview. Items
     * are appended to companyImageContainer on every call.
     */
    private void addCompanyImages() {
        List<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(companyDetail.getVideoImage())) {
            imageList.add(companyDetail.getVideoImage());
            hasVideo = true;
        }
        imageList.addAll(companyDetail.getImageStringList());
        if (imageList.size() > 0) {
            companyImageScroll.setVisibility(View.VISIBLE);
            for (int i = 0; imageList.size() > i; i++) {
                final int position = i;
                String url = imageList.get(i);
                final View itemView = LayoutInflater.from(activityContext).inflate(R.layout.banner_images, null);
                ImageView coverImage = itemView.findViewById(R.id.iv_home_image);
                ImageView playIcon = itemView.findViewById(R.id.iv_player);
                ImageLoaderHolder.getLoader().displayRoundCornersImage(coverImage, url, 16, 0);
                if (imageList.size() == 1) {
                    // A single image fills the width minus 32dp at an 11:6 ratio; e.g. a 1080px
                    // screen at density 3 gives width 1080 - 96 = 984 and height (int)(984 /
                    // 1.8333) = 536.
                    int widthSize = ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dp2px(this, 32);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthSize, (int) (widthSize / (11d / 6d)));
                    layoutParams.setMargins(ScreenUtil2.dp2px(activityContext, 16), 0, 0, 0);
                    itemView.setLayoutParams(layoutParams);
                } else {
                    // With several images each item is 220dp by 120dp; the first has a 16dp left
                    // margin and the rest 8dp, so the strip starts in line with the page edge.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil2.dp2px(activityContext, 220), ScreenUtil2.dp2px(activityContext, 120));
                    if (i == 0) {
                        layoutParams.setMargins(ScreenUtil2.dp2px(activityContext, 16), 0, 0, 0);
                    } else {
                        layoutParams.setMargins(ScreenUtil2.dp2px(activityContext, 8), 0, 0, 0);
                    }
                    itemView.setLayoutParams(layoutParams);
                }
                if (i == 0 && hasVideo) {
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    playIcon.setVisibility(View.GONE);
                }
                itemView.setOnClickListener((v) -> {
                    if (position == 0 && hasVideo) {
                        // The video route is given getVideo(), while the cover shown in the strip
                        // came from getVideoImage().
                        NavigationBuilderImpl.newInstance("/jobs/famous_company_video").withString("video_path", companyDetail.getVideo()).navigation();
                    } else {
                        int imageIndex = position;
                        // The full list, video cover included, goes to the preview, opened at the
                        // clicked index.
                        ImageViewBuilder.ImagePreviewBuilder.with(activityContext).isShowSave(false).images(imageList).index(imageIndex).show(itemView);
                    }
                });
                companyImageContainer.addView(itemView);
            }
        } else {
            companyImageScroll.setVisibility(View.GONE);
        }
    }

    /**
     * The list is copied before the empty check; an empty list only hides the title, and no
     * adapter is set.
     */
    private void bindWelfareTags() {
        List<String> welfareList = new ArrayList<>();
        welfareList.addAll(companyDetail.getBrandWelfareList());
        if (ListUtils.isEmpty(welfareList)) {
            welfareTitleText.setVisibility(View.GONE);
        } else {
            welfareTitleText.setVisibility(View.VISIBLE);
            welfareAdapter = new TagAdapter<String>(welfareList) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {

                    View item = LayoutInflater.from(activityContext).inflate(R.layout.tv_welfare_tag, parent, false);
                    TextView tv_choose_item = item.findViewById(R.id.tv_choose_item);
                    // Each tag view shows the item at its position, read through getItem.
                    tv_choose_item.setText(getItem(position));
                    return item;
                }

            };
            welfareTagLayout.setAdapter(welfareAdapter);
        }
    }

    private void bindEvaluation() {
        // A non-zero evaluation id marks that an evaluation exists; in that case the card replaces
        // the bottom divider, and otherwise the divider shows and the card is hidden.
        if (companyDetail.getEnterprisesEvaluationId() != 0) {
            bottomDividerView.setVisibility(View.GONE);
            evaluationLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(companyDetail.getAvatarUrl())) {
                // The avatar is loaded as a bitmap with an 8dp corner transformation; with no
                // avatar URL the whole image container is hidden.
                RoundedCornersTransformation2 roundedTransform = new RoundedCornersTransformation2(this, DensityUtil.dip2px(this, 8.0F));
                roundedTransform.setExceptCorner(false, false, true, true);
                RequestOptions options = new RequestOptions().transform(roundedTransform);
                Glide.with(this).asBitmap().load(companyDetail.getAvatarUrl()).apply(options).into(evaluationTopImage);
            } else {
                evaluationContainer.setVisibility(View.GONE);
            }
            // Holds just the avatar URL, so the preview below opens it at index 0.
            final List<String> imageList = new ArrayList<>();
            imageList.add(companyDetail.getAvatarUrl());
            if (isValidString(companyDetail.getVideoUrl())) {
                evaluationPlayIcon.setVisibility(View.VISIBLE);
            } else {
                evaluationPlayIcon.setVisibility(View.GONE);
            }
            evaluationTopImage.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          ClickTracker.onClick(v);
                                                          // When a video URL is present the image opens the
                                                          // video route; otherwise it opens the one-image
                                                          // preview.
                                                          if (!isValidString(companyDetail.getVideoUrl())) {
                                                              ImageViewBuilder.ImagePreviewBuilder.with(VelreNoDetailNewActivity.this).isShowSave(false).images(imageList).index(0).show(evaluationTopImage);
                                                          } else {
                                                              NavigationBuilderImpl.newInstance("/jobs/famous_company_video").withString("video_path", companyDetail.getVideoUrl()).navigation();
                                                          }
                                                      }
                                                  }
            );
            evaluationTitle.setText(companyDetail.getTitle());
            // Shows the count followed by the suffix, e.g. 12 becomes "12有用".
            usefulCountText.setText(companyDetail.getPointRatioNumber() + "有用");
            if (TextUtils.isEmpty(companyDetail.getShareDescription())) {
                evaluationContentText.setVisibility(View.GONE);
            } else {
                // The share description is parsed as HTML before it is shown.
                evaluationContentText.setText(Html.fromHtml(companyDetail.getShareDescription()));
                evaluationContentText.setVisibility(View.VISIBLE);
            }
            evaluationMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Opens the assessment page with the evaluation id as a query parameter, e.g.
                    // id 42 gives talentAssessmentUrl + "?id=42", then sends the click event.
                    AppRouter.WebRoutes.routeToBaseWebActivity(VelreNoDetailNewActivity.this, ServerConfig.talentAssessmentUrl + "?id=" + companyDetail.getEnterprisesEvaluationId());
                    trackEvaluationExposure(companyDetail.getCompanyFamousBrandId());
                }
            });
            List<String> labels = companyDetail.getLabels();
            if (!ListUtils.isEmpty(labels)) {
                // Label tags reuse the welfare tag layout but are restyled with gray text and an
                // unfilled gray-bordered background.
                labelAdapter = new TagAdapter<String>(labels) {
                    @Override
                    public View getView(FlowLayout parent, int position, String tag) {
                        View view = LayoutInflater.from(activityContext).inflate(R.layout.tv_welfare_tag, parent, false);
                        TextView textView = view.findViewById(R.id.tv_choose_item);
                        textView.setTextColor(Color.parseColor("#6c6c6c"));
                        textView.setBackground(ViewUtil.setBackGroundWithoutFill(ScreenUtil2.dp2px(activityContext, 1), ScreenUtil2.dp2px(activityContext, 4), Color.parseColor("#CCCCCC")));
                        textView.setText(getItem(position));
                        return view;
                    }

                };
                evaluationTagLayout.setAdapter(labelAdapter);
            }
        } else {
            bottomDividerView.setVisibility(View.VISIBLE);
            evaluationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定详情数据
     */
    private void bindDetailData(FamousDetailEntity detailEntity) {
        // Stored first, because addCompanyImages, bindWelfareTags and bindEvaluation all read
        // companyDetail instead of taking a parameter.
        companyDetail = detailEntity;
        ImageLoaderHolder.getLoader().displayCircleImage(companyLogoImage, detailEntity.getLoginImage());
        // Hidden by default; only label types 1 and 2 show a badge, each with its own image, and
        // any other value leaves it hidden.
        companyLabelImage.setVisibility(View.GONE);
        if (detailEntity.getCompanyLabelType() == 1) {
            companyLabelImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getLoader().displayImage(companyLabelImage, "https://images.example/icon_best_employer.png");
        } else if (detailEntity.getCompanyLabelType() == 2) {
            companyLabelImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getLoader().displayImage(companyLabelImage, "https://images.example/icon_most_popular_95s.png");
        }
        brandNameText.setText(detailEntity.getBrandName());
        briefIntroText.setText(detailEntity.getSmallBriefIntroduction());
        companyContentText.setText(detailEntity.getBriefIntroduction());
        // The expandable text and the other fields are set before the image strip, tags and
        // evaluation card are built.
        companyContentText.setHintSymEnable(false);
        addCompanyImages();
        bindWelfareTags();
        bindEvaluation();
    }


    /**
     * Detail and first-page jobs arrive together; the detail is bound only when present.
     */
    @Override
    public void setDetailData(DetailAndJobsEntity detailAndJobsEntity) {
        if (detailAndJobsEntity != null) {
            if (detailAndJobsEntity.getDetailEntity() != null) {
                bindDetailData(detailAndJobsEntity.getDetailEntity());
            }
            // getJobList() is read without a null check, so the wrapper must carry a job list
            // whenever it is non-null; an empty first page skips setJobList.
            if (!ListUtils.isEmpty(detailAndJobsEntity.getJobList().getResults())) {
                setJobList(detailAndJobsEntity.getJobList());
            }
        }
    }

    @Override
    public void setJobList(FamousJobList<RecommendWorkEntity> famousJobList) {
        // A non-empty page shows the sheet; page 1 replaces the list and sets the city flag and
        // count header, and later pages append.
        if (!ListUtils.isEmpty(famousJobList.getResults())) {
            bottomDragLayout.setVisibility(View.VISIBLE);
            if (pageIndex == 1) {
                recommendJobs.clear();
                recommendJobs.addAll(famousJobList.getResults());
                jobListAdapter.setOnTheCity(famousJobList.isOnTheCity());
                if (famousJobList.isOnTheCity()) {
                    // The total count is shown only when the list is for the user's city;
                    // otherwise the header shows the label alone.
                    jobCountText.setText("在招兼职 " + famousJobList.getTotalCount());
                } else {
                    jobCountText.setText("在招兼职 ");
                }
                jobListAdapter.notifyDataSetChanged();
            } else {
                recommendJobs.addAll(famousJobList.getResults());
                jobListAdapter.notifyDataSetChanged();
            }
            // Load-more stays on until the list holds the total; e.g. with a total of 25 and 20
            // items after page 1 it stays on, and once page 2 brings the size to 25 it turns off.
            if (famousJobList.getTotalCount() <= recommendJobs.size()) {
                jobListView.setLoadMore(false);
            } else {
                jobListView.setLoadMore(true);
            }

        } else if (pageIndex == 1) {
            // An empty first page hides the whole bottom sheet.
            bottomDragLayout.setVisibility(View.GONE);
        } else {
            // An empty later page means nothing more to fetch, so load-more is turned off while
            // the rows already shown stay.
            jobListView.setLoadMore(false);
        }
        // Cleared for every outcome so the next onLoadMore can go ahead, then exposure is
        // re-checked for the new rows.
        isLoading = false;
        triggerVisibilityCheck();

    }

    /**
     * Turns off further load-more; isLoading is left unchanged.
     */
    @Override
    public void setRefreshStop() {
        jobListView.setLoadMore(false);
    }

    @Override
    public void onLoadMore() {
        // isLoading blocks a second request while one is in flight; e.g. pageIndex 1 becomes 2 and
        // page 2 is requested for the same company id.
        if (!isLoading) {
            isLoading = true;
            pageIndex += 1;
            presenter.getJobsData(companyId, pageIndex);
        }
    }

    /**
     * Also creates jobListAdapter, which setJobList uses, and registers the one-time sheet sizing.
     */
    private void setupListeners() {
        rootScrollView.setOnScrollListener(new ScrollChangeListener() {
            @Override
            public void onScroll(int scrollY) {
                // Company exposure is tracked only while the evaluation card is visible, and only
                // once per crossing of 156dp of scroll; scrolling back above that line re-arms it.
                if (evaluationLayout.getVisibility() == View.VISIBLE) {
                    if (scrollY > ScreenUtil2.dp2px(activityContext, 156)) {
                        if (!titleShown) {
                            titleShown = true;
                            // Passes 0 when no detail is bound yet, but trackCompanyExposure sends
                            // nothing in that case.
                            trackCompanyExposure(companyDetail == null ? 0 : companyDetail.getCompanyFamousBrandId());
                        }
                    } else {
                        titleShown = false;
                    }
                }
            }
        });

        jobListView.setOnLoadMoreListener(this);
        jobListView.addNeedIntercepectListener(new BottomRecyclerView.NeedInterceptListener() {
            @Override
            public void needIntercepect(boolean isNeedInterceptEvent) {
                // The list tells the drag layout when it should take touch events, so dragging the
                // sheet and scrolling the list do not both act on one gesture.
                bottomDragLayout.setIncepter(isNeedInterceptEvent);
            }
        });
        jobListAdapter = new BottomListAdapter(recommendJobs);
        // The adapter gets the same map the handler scans, so rows it registers are included in
        // exposure checks.
        jobListAdapter.setComputerMap(viewDataMap);
        jobListView.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
        jobListView.setAdapter(jobListAdapter);
        jobListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state sends a check directly, without the isLoading guard
                // that triggerVisibilityCheck applies.
                messageHandler.sendEmptyMessage(MSG_UPDATE_EXPOSURE);
            }
        });

        rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (preDrawPending) {
                    // The sheet is 90% of the root height and pushed down so only 100dp shows;
                    // e.g. a 2000px root at density 3 gives 1800px, a margin of -(1800 - 300) =
                    // -1500, and 300px visible.
                    int offSets = (int) (rootLayout.getHeight() * 0.9);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, offSets);
                    layoutParams.bottomMargin = -(offSets - ScreenUtil2.dp2px(activityContext, 100));
                    layoutParams.gravity = Gravity.BOTTOM;
                    // The drag layout is given the same starting margin as the layout params,
                    // which it needs as its collapsed position.
                    bottomDragLayout.setFirstBottomMargin(-(offSets - ScreenUtil2.dp2px(activityContext, 100)));
                    bottomDragLayout.setLayoutParams(layoutParams);
                    bottomDragLayout.setBottomRv(jobListView);
                    bottomDragLayout.addBottomSheetCallback(new DragFrameLayout.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(int state) {
                            // Both states re-check what is on screen after the sheet
                            // moves.
                            if (state == DragFrameLayout.STATE_COLLAPSED) {
                                triggerVisibilityCheck();
                            }
                            if (state == DragFrameLayout.STATE_EXPANDED) {
                                triggerVisibilityCheck();
                            }
                        }
                    });
                    preDrawPending = false;
                }
                // Returning true lets every frame draw; after the first pass this listener does
                // nothing.
                return true;
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flags on pause means items still on screen count as newly shown when the
        // page resumes.
        hideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks exposure on return; this is skipped while a job request is still loading.
        triggerVisibilityCheck();
    }

    /**
     * 主动触发一次
     */
    private void triggerVisibilityCheck() {
        // No check is sent while loading, since the list contents are about to change.
        if (messageHandler != null && !isLoading) {
            messageHandler.sendEmptyMessage(MSG_UPDATE_EXPOSURE);
        }
    }

    /**
     * Sent when the evaluation's "more" area is clicked, with the position id built as text from
     * positionFir, positionSec and 1001, and 2 as the last argument.
     */
    private void trackEvaluationExposure(long brandId) {
        TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(2010L, 1001L);
        TrackEventUtil.statisticNewEventAction(brandId, 12, String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + 1001, 2);
    }


    /**
     * Uses the same position id text as the evaluation event but 1 as the last argument, and sends
     * nothing before a detail is bound.
     */
    private void trackCompanyExposure(long brandId) {
        if (companyDetail != null) {
            TrackPositionIdEntity detailEntity = new TrackPositionIdEntity(2010L, 1001L);
            TrackEventUtil.statisticNewEventAction(brandId, 12, String.valueOf(detailEntity.positionFir) + detailEntity.positionSec + 1001, 1);
        }
    }

    private void hideView() {
        // With no scheduler given, the body runs on the calling thread during subscribe(); it
        // emits nothing and only resets every entry's isShow to false.
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        ViewAndDataEntity entity = entry.getValue();
                        entity.isShow = false;
                    }
                }
            }
        }).subscribe();
    }
}
