/*
 * Renders a detail page for a brand-employer job and drives applying, saving, sharing and location
 * lookups from it. onCreateView inflates the layout into contentView. onActivityCreated builds the
 * presenter, looks up all views, and then runs readArguments, which parses the bundle and calls
 * loadAll to bind every section, start the route searches and request page modules. Presenter
 * callbacks such as setBoradCast, setCollection, checkApplyStatus and onGetModulesSuccess fill in
 * the remaining parts later. The list sectionViews is kept index-aligned with the tabs of two tab
 * layouts, so tapping a tab scrolls to a section and scrolling reselects a tab. Applying goes
 * through sign, a store chooser (request 100) and onActivityResultSelf, and location settings come
 * back with request 1882.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.commonwidget.tag.TagMuliteLayout;
import com.obdatix.common.component.QTabItem;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.common.component.QtsExpandableTextView;
import com.obdatix.common.component.banner.AutoBanner;
import com.obdatix.common.component.banner.BannerAdapter;
import com.obdatix.common.component.banner.VelreNoIndicator;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.LabelRecommend;
import com.obdatix.common.entity.LabelStyle;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.entity.SubwayTagBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.component.SingleApplyMarqueeView;
import com.obdatix.customer.jobs.velreno.entity.CompanyBrandEntity;
import com.obdatix.customer.jobs.velreno.entity.CompanyEvaluationEntity;
import com.obdatix.customer.jobs.velreno.entity.FamousBroadCastEntity;
import com.obdatix.customer.jobs.velreno.entity.RequireEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponse;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.entity.WorkDistanceEntity;
import com.obdatix.customer.jobs.job.ui.BaseWorkDetailFragment;
import com.obdatix.customer.jobs.job.ui.SignSuccessActivity;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.share.entity.ShareType;
import com.umeng.socialize.UMShareAPI;
import com.zhy.view.flowlayout.FlowLayout;
import job.confirm.popup.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.LocationHelper;
import app.util.ServerConfig;
import app.util.ScreenUtil2;
import app.util.SwitchConfig;
import app.util.JobCardRenderer;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.CommonUtil;
import app.util.MiniProgramUrlUtil;
import app.util.NetworkUtils;
import app.util.AppUtil;
import app.util.ViewUtil;
import app.route.AppRouter;
import app.share.ShareHelper;
import app.share.ShareJobListener;
import job.confirm.popup.ConfirmJobPopup;
import app.jobs.contract.BroadCastContract;
import app.jobs.contract.JobDetailContract;
import app.jobs.dialog.CommonDialog;
import app.jobs.presenter.BroadCastPresenter;
import e.g0.d.e.c.support.JobDetailUtils;
import e.g0.d.e.c.support.P2pSessionStarter;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import app.image.transform.RoundedCornersTransformation2;
import app.model.entity.ContentModel;
import app.core.sharekit.media.ShareImage;
import app.lib.image.ImageLoaderHolder;
import imageloader.ImageLoadCallback;
import app.tracking.ClickTracker;
import app.remoteconfig.RemoteConfig;
import app.eventbus.EventBus2;
import app.common.base.util.ui.DensityUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名企职位详情对应的fragment
 */
public class FamousWorkDetailMergeFragment extends BaseWorkDetailFragment<BroadCastContract.BroadCastPresenter> implements BroadCastContract.BroadCastView, View.OnClickListener {
    private static final int DEFAULT_TYPE = 1;

    private WorkDetailEntity workDetail;  //职位详情数据
    private View rootLayout;    //根布局

    private TextView titleText;                 //标题文字
    private View collectRowLayout;              //点击收藏区域
    private TextView applyButton;                 //报名按钮
    private ImageView companyLogoTop;           //企业logo（页面上方）
    private TextView logoTipsText;              //logo占位文字
    private ImageView logoDescImage;            //logo图片（右上角）
    private TextView jobTitleTextView;          //职位标题
    private ImageView backButton;               //返回
    private ImageView shareButton;              //分享按钮
    private View shareLayout;                   //分享按钮点击区域
    private ImageView collectButton;            //收藏按钮
    private View collectLayout;                 //收藏按钮点击区域
    private ImageView moreButton;               //更多按钮
    private View moreLayout;                    //更多按钮点击区域
    private AppBarLayout appBarLayout;          //AppBarLayout
    private TextView salaryText;                //薪资
    private TextView salaryUnitText;            //薪资单位
    private LinearLayout locationLayout;        //地址区域
    private TextView distanceText;              //相距距离
    private TextView metroInfoText;             //用于显示地铁信息
    private TextView addressText;               //地址
    private QTabItem tabItem;
    private QTabItem topTabItem;
    private QTabLayout topTabLayout;            //顶部tab_layout
    private QTabLayout tabLayout;               //内容区tab_layout
    private ImageView evaluationImage;          //评估对应的图片
    private ImageView evaluationPlayIcon;       //评估对应的视频播放按钮
    private TextView evaluationTitle;           //评估副标题
    private TextView usefulCountText;           //被点赞数
    private TagFlowLayout evaluationTagLayout;  //评估标签
    private TextView evaluationContentText;     //评估正文
    private FrameLayout evaluationMoreLayout;   //查看更多
    private TagMuliteLayout welfareTagLayout;   //福利标签区域
    private QtsExpandableTextView companyContentText;   //职位描述信息
    private TagFlowLayout requireTagLayout;                   //任职要求
    /**
     * Filled by bindRequireTags and read by the adapter that bindWelfareTags builds, so the
     * requirement texts must be collected before that adapter is created.
     */
    private List<String> requireTexts = new ArrayList<>();    //任职要求描述信息集合
    /**
     * Despite its name, this holds the adapter over requireTexts that bindWelfareTags installs on
     * requireTagLayout.
     */
    private TagAdapter<String> welfareAdapter;            //标签适配器
    /**
     * Reassigned by bindTags each time it builds an adapter from a comma-separated tag string.
     */
    private TagAdapter<String> requireAdapter;            //标签适配器
    private TagAdapter<String> evaluationAdapter;            //标签适配器
    private ImageView companyLogo;              //公司logo
    private ImageView labelImage;               //标签图
    private TextView jobTitleBrandText;         //品牌名称
    private TextView countText;                 //结算方式及工作类型
    private TextView companyTipText;            //公司描述标题
    private RelativeLayout brandItemLayout;     //公司简介区域
    private TextView recentlyActiveText;        //最近活跃
    private ImageView arrowRightIcon;           //辅助指向图标
    private TextView companyDescText;           //公司描述
    private AutoBanner brandBanner;             //品牌详情区域Banner
    private ImageView brandCardImage;           //品牌详情卡片图片
    /**
     * Stored from the store chooser result and read by showApplyOutDialog for the extra-chance
     * counts. When it is null, that dialog falls back to 2 for both counts.
     */
    private ApplyResponseParam applyResponseParam;
    private LinearLayout recommendLayout;       //相关推荐列表
    private TextView recommendTitleText;               //相关推荐标题
    private LinearLayout workDetailLayout;      //工作详情区域
    private LinearLayout evaluationLayout;      //企业评估区域
    private LinearLayout brandSection;          //品牌简介区域
    private LinearLayout recommendSection;      //相关推荐区域

    private VelreNoIndicator bannerIndicator;              //banner轮播器

    /**
     * Built in bindHeader from the job date, time and building. It is reused as the share
     * description and is put into the bundles for the pending-review page and the sign-success
     * page.
     */
    private String shareContent;
    private String shareTitle;
    /**
     * shareLogo, shareUrl and miniAppSharePath start as empty strings and are filled by
     * bindDetailState. miniAppSharePath stays empty when the detail carries no mini-app path.
     */
    private String shareLogo = "";
    private String shareUrl = "";
    private String miniAppSharePath = "";
    private ShareContentClassifys shareContentClassifys;
    /**
     * When nonzero, the collect row is hidden, the value is passed to the store chooser, and
     * showLocation opens the store chooser instead of the map.
     */
    private long partJobTypeId;
    /**
     * Saved state counts as collected only when the detail says hasFavorite and this id is above
     * zero.
     */
    private int partJobFavoriteId;
    /**
     * Read from the "id" argument and passed to presenter.collect together with the detail.
     */
    private long detailId;

    /**
     * Parsed from the arguments with 0 as the default and copied into the detail just before it is
     * serialized for applying.
     */
    private long activityId;

    /**
     * Sent with the apply bundle and with the store-chooser navigation from showLocation.
     */
    private String applySourceType = "OTHER";

    /**
     * Attached to every tracking call and to jumpEntity, so it is read in readArguments before any
     * binding happens.
     */
    private String qtsRemark;
    private Calendar calendar;

    private SingleApplyMarqueeView applyMarqueeView;
    private FrameLayout marqueeLayout;
    private NestedScrollView scrollView;   //详情滚动view
    /**
     * Holds the video cover first when hasVideo is true, then the brand images. buildBannerViews
     * relies on this order: index 0 opens the video only while hasVideo is set.
     */
    private List<String> bannerImageUrls = new ArrayList<>();
    private boolean hasVideo = false;

    /**
     * Holds the brand images alone, without the video cover, refilled together with
     * bannerImageUrls.
     */
    private List<String> imageUrls = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private PopupWindow popupWindow;
    private CoordinatorLayout.Behavior behavior;
    /**
     * Both search objects are created lazily by searchRoutes, share routeCallback, and are
     * destroyed in onDestroy.
     */
    private RoutePlanSearch startRouteSearch = null;
    private RoutePlanSearch walkRouteSearch = null;

    /**
     * A single listener instance serves both searches and holds the fragment only weakly.
     */
    private RoutePlanCallback routeCallback;
    /**
     * Set only while selectTabPosition selects tabs in code. During that time the tab listeners
     * skip scrollToSection, so syncing a tab from a scroll does not scroll the page back.
     */
    private boolean ignoreTabSelect = false;
    /**
     * The shortest route time in seconds shown so far across transit and walking results. Zero
     * means nothing has been shown yet, so the first successful result always wins.
     */
    private int minTravelTime = 0;

    /**
     * Indices match tab positions: 0 work detail, 1 evaluation, 2 brand, 3 recommendations.
     * bindEvaluation removes index 1 together with tab 1 so the two stay aligned.
     */
    private List<View> sectionViews = new ArrayList<>();

    /**
     * A one-shot subscription that waits for a location update after the user returns from the
     * location settings.
     */
    private Disposable subscription2;
    /**
     * Tracking positions for recommendation items, the apply dialog, the map and the brand block.
     * bindRecommendJobs also writes page_args into detailTrackPosition.
     */
    private TrackPositionIdEntity detailTrackPosition = new TrackPositionIdEntity(1067L, 1002L);
    private TrackPositionIdEntity applyTrackPosition =  new TrackPositionIdEntity(1067L, 1004L);
    private TrackPositionIdEntity mapTrackPosition =  new TrackPositionIdEntity(1067L, 1005L);
    private TrackPositionIdEntity brandTrackPosition = new TrackPositionIdEntity(1067L, 1006L);
    /**
     * Business data attached to the brand block's exposure record. readArguments fills it from the
     * job id and qtsRemark.
     */
    private JumpEntity jumpEntity = new JumpEntity();
    /**
     * Records which side of the tab-1 section top the last scroll ended on. It starts false, which
     * matches tab 0 being selected.
     */
    private boolean evaluationReached = false;
    /**
     * Built on first use and reused, with only its message changed on later calls.
     */
    private CommonDialog complaintDialog;
    //多岗位推荐数据
    private PartJobRecommend multiJobRecommend;
    /**
     * Both points are stored after conversion from COMMON coordinates into the map SDK's system,
     * which is what the route searches use.
     */
    private LatLng userLatLng;
    private LatLng companyLatLng;

    private View gotoLocationView;
    private View locationIcon;
    private FrameLayout brandLayout;
    private TextView brandCountText;
    private View contentView;


    @Override
    public void setBoradCast(FamousBroadCastEntity t) {
        if (t != null){
            List<FamousBroadCastEntity.ApplyPerson> list = new ArrayList<>();
            for (FamousBroadCastEntity.ApplyPerson applyPerson : t.getApplys()){
                String name = applyPerson.getName();
                if (TextUtils.isEmpty(name))
                    name = "青**";
                applyPerson.setName(name + "刚刚报名成功");
                list.add(applyPerson);
            }
            FamousBroadCastEntity.ApplyPerson follow = new FamousBroadCastEntity.ApplyPerson();
            // The follower count is floored at 3. For example, a count of 1 shows "3 people
            // following", while 8 shows 8.
            if (t.getCount() < 3)
                follow.setName("3人正在关注");
            else
                follow.setName(t.getCount() + "人正在关注");

            follow.setLogo(t.getLogo());
            list.add(follow);
            for (FamousBroadCastEntity.ApplyPerson view : t.getViews()){
                view.setName(view.getName() + "正在浏览");
                list.add(view);
            }

            // Because the follower line is always added, this branch runs only when there are no
            // applicants and no viewers. For example, 0 applicants and 2 viewers gives 3 lines,
            // and the marquee plays.
            if (list.size() <=1){   //公告条数小于等于1，不显示公告条
                marqueeLayout.setVisibility(View.GONE);
            }else {
                marqueeLayout.setVisibility(View.VISIBLE);
                applyMarqueeView.playData(list);
            }
        }else {
            // A null broadcast hides the marquee view itself rather than its container.
            applyMarqueeView.setVisibility(View.GONE);
        }
    }


    @Override
    public void checkApplyStatus(Bundle bundle) {
        // Presenter callback that opens the job-info apply dialog with the bundle built in sign.
        showApplyDialog(bundle);
    }

    @Override
    public void setCollection(boolean collected) {
        if (collected) {
            collectButton.setImageResource(R.drawable.collect_do);
        } else {
            Object tag = shareButton.getTag();
            if (tag == null || tag.toString().equals("white")){
                collectButton.setImageResource(R.drawable.collect_none_whithe);
            }else {
                collectButton.setImageResource(R.drawable.collect_none);
            }
        }
    }

    public void collect() {
        // Chooses the tracking pair from the state before the toggle: not yet collected tracks an
        // add, already collected tracks a removal. Both the exposure and the action record are
        // sent.
        if (!workDetail.isHasFavorite()) {
            statisticEvent(1003L, 1001L);
            statisticAction(1003L, 1001L);
        } else {
            statisticEvent(1003L, 1002L);
            statisticAction(1003L, 1002L);
        }
        // The presenter performs the actual toggle and reports back through setCollection.
        presenter.collect(workDetail, detailId);
    }

    @Override
    public void setDialogEnabled(String dialogName, boolean isEnabled) {
        setMultiDialogEnabled(dialogName,isEnabled);
    }

    @Override
    public void setDialogDismiss() {
        if (jobDetailPopup != null) {
            jobDetailPopup.dismiss();
        }
    }

    @Override
    public void setMultiJobItems(PartJobRecommend recommend) {
        // Kept for showApplyDialog. It may still be null if the apply dialog opens before the
        // presenter delivers it.
        multiJobRecommend = recommend;
    }

    /**
     * Must run after findViews, because loadAll binds into views found there. The raw bundle,
     * which may be null, reaches the presenter before any field is parsed.
     */
    private void readArguments() {
        //参数传递
        Bundle bundle = getArguments();
        // The raw arguments, which may be null, are handed to presenter before they are parsed
        // here.
        presenter.setBundle(bundle);
        if (bundle != null) {
            partJobTypeId = bundle.getLong("partJobTypeId");
            workDetail = (WorkDetailEntity) bundle.getSerializable("workDetailBean");
            detailId = bundle.getLong("id");
            qtsRemark = bundle.getString("qtsRemark", "");
        }
        // The empty fallback means later binding never sees a null workDetail, although nested
        // objects such as the company can still be null.
        if (workDetail == null) workDetail = new WorkDetailEntity();
        if (jumpEntity != null){
            jumpEntity.businessType = 1;
            // jumpEntity is created at declaration, so this block always runs and ties brand
            // exposure tracking to the job id.
            jumpEntity.businessId = workDetail.getPartJobId();
            jumpEntity.qtsRemark = qtsRemark;
        }

        activityId = BundleUtils.parse(bundle, "activityId", 0);
        // Jobs with a type id hide the collect row. The same check repeats after loadAll.
        if (partJobTypeId != 0){
            collectRowLayout.setVisibility(View.GONE);
        }
        // Binds every section and starts the route searches and the module request. The click
        // listeners below are attached after binding.
        loadAll();
        applyButton.setOnClickListener(this);
        contentView.findViewById(R.id.lay_workdetail_company).setOnClickListener(this);

        if (partJobTypeId != 0){
            collectRowLayout.setVisibility(View.GONE);
        }
        // The same-brand jump appears only when a brand exists and reports a nonzero count of
        // other jobs.
        if (workDetail.getCompanyFamousBrand() != null && workDetail.getCompanyFamousBrand().getSameCount() != 0){
            brandLayout.setVisibility(View.VISIBLE);
            brandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NavigationBuilderImpl.newInstance("/jobs/famous_brand_index")
                            .withString("brandId",workDetail.getCompanyFamousBrand().getId())
                            .navigation();
                }
            });
            // The number itself is passed as the keyword to colour. For example, a count of 5
            // yields "5 more jobs from this brand" with the 5 highlighted.
            brandCountText.setText(StringUtil2.changeKeywordColor(Color.parseColor("#0FFFAF"),"同品牌还有" + workDetail.getCompanyFamousBrand().getSameCount() + "个岗位",String.valueOf(workDetail.getCompanyFamousBrand().getSameCount())));
        }else {

            brandLayout.setVisibility(View.GONE);
        }

    }

    private void registerTrackView(TrackPositionIdEntity entity, View view, long position, JumpEntity data) {
        // The key concatenates the two position ids with 1000 plus the item position. For example,
        // positions 1067 and 1006 with item 1 give "106710061001".
        String key = String.valueOf(entity.positionFir) + entity.positionSec + String.valueOf(1000L + position);
        viewDataMap.put(key, new ViewAndDataEntity(entity, position, view, data));
    }

    private void putDialogInfo(Bundle bundle) {
        // Assumes workDetail.getCompany() is non-null, because the logo and name are read from it
        // directly.
        ChooseDialogInfoEntity dialogInfoEntity = new ChooseDialogInfoEntity();
        dialogInfoEntity.setLogo(workDetail.getCompany().getLogo());
        dialogInfoEntity.setDialogName(workDetail.getCompany().getName());
        bundle.putSerializable("dialogInfo", dialogInfoEntity);
    }

    private void showApplyDialog(Bundle bundle) {
        // The last flag is true only for job line type 2. multiJobRecommend is passed as whatever
        // the presenter has delivered so far.
        showJobInfoDialog(rootLayout, workDetail.getPartJobId(), multiJobRecommend, buildJobBaseInfo(workDetail), new ConfirmJobPopup.SubmitListener() {
            @Override
            public void submit(SparseArray array, Map<String, Boolean> map) {
                // The dialog can outlive the view. Without a context, the location city cannot be
                // read, so the submit is dropped.
                if (getContext() == null) {
                    return;
                }
                // Casts the presenter to the job-detail contract and passes the chat flag stored
                // by sign.
                checkLocation(workDetail, array, map, SPUtil.getLocationCity(getContext()),
                        (JobDetailContract.JobDetailPresenter) presenter, isVisibleToUser);
            }
        }, false, applyTrackPosition, bundle, workDetail.getJobLineType() == 2);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Each toolbar action is bound to both the icon and its larger hit area, so either one
        // triggers it.
        backButton.setOnClickListener(v -> getActivity().finish());
        shareButton.setOnClickListener(v -> toShare());
        shareLayout.setOnClickListener(v -> toShare());
        collectButton.setOnClickListener(v -> collect());
        collectLayout.setOnClickListener(v -> collect());
    }

    private void setupListeners() {
        // Registration order defines the tab-to-section mapping used by scrollToSection and
        // ScrollListener. This runs from findViews, before bindEvaluation can remove index 1.
        sectionViews.add(workDetailLayout);
        sectionViews.add(evaluationLayout);
        sectionViews.add(brandSection);
        sectionViews.add(recommendSection);

        appBarLayout.addOnOffsetChangedListener(new AppBarChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When the app bar is collapsed, the page shows the title and the top tabs and
                // switches to dark icons. Tagging shareButton as "dark" lets setCollection choose
                // the dark outline icon later.
                if (state == State.COLLAPSED) {
                    titleText.setVisibility(View.VISIBLE);
                    topTabLayout.setVisibility(View.VISIBLE);
                    backButton.setImageResource(R.drawable.back_dark);
                    if (workDetail != null && workDetail.isHasFavorite()){
                        collectButton.setImageResource(R.drawable.collect_do);
                    }else {
                        collectButton.setImageResource(R.drawable.collect_none);
                    }
                    shareButton.setImageResource(R.drawable.share_dark);
                    moreButton.setImageResource(R.drawable.more_navigation_black);
                    shareButton.setTag("dark");
                    titleText.setTextColor(Color.parseColor("#3c3c3c"));
                } else if (state == State.IDLE) {
                    backButton.setImageResource(R.drawable.back_white);
                    if (workDetail != null && workDetail.isHasFavorite())
                        collectButton.setImageResource(R.drawable.collect_do);
                    else
                        collectButton.setImageResource(R.drawable.collect_none_whithe);
                    shareButton.setImageResource(R.drawable.jobs_ic_share_white);
                    moreButton.setImageResource(R.drawable.more_navigation);
                    shareButton.setTag("white");
                    titleText.setTextColor(Color.WHITE);
                    topTabLayout.setVisibility(View.GONE);
                }else if (state == State.EXPANDED){
                    backButton.setImageResource(R.drawable.back_white);
                    if (workDetail != null && workDetail.isHasFavorite())
                        collectButton.setImageResource(R.drawable.collect_do);
                    else
                        collectButton.setImageResource(R.drawable.collect_none_whithe);
                    shareButton.setImageResource(R.drawable.jobs_ic_share_white);
                    moreButton.setImageResource(R.drawable.more_navigation);
                    shareButton.setTag("white");
                    titleText.setTextColor(Color.WHITE);
                    //曝光代码
                    statisticEvent(1005L, 1001L);
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new QTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(QTabLayout.Tab tab) {
                int position = tab.getPosition();
                // Selections made by selectTabPosition are skipped here, so only a user's tap
                // scrolls to the section.
                if (!ignoreTabSelect){
                    if (tabLayout.getTabAt(position) != null)
                        tabLayout.getTabAt(position).select();
                    scrollToSection(position);
                }
            }

            @Override
            public void onTabUnselected(QTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(QTabLayout.Tab tab) {

            }
        });
        topTabLayout.addOnTabSelectedListener(new QTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(QTabLayout.Tab tab) {
                int position = tab.getPosition();
                // Mirrors the content tab listener for the pinned top tab layout, so both layouts
                // scroll the same way.
                if (!ignoreTabSelect){
                    if (topTabLayout.getTabAt(position) != null)
                        topTabLayout.getTabAt(position).select();
                    scrollToSection(position);
                }
            }

            @Override
            public void onTabUnselected(QTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(QTabLayout.Tab tab) {

            }
        });

        // The base class's exposure tracker and the tab-sync ScrollListener both watch the same
        // container view.
        addTrackerScrollListener((NestedScrollView) contentView.findViewById(R.id.nsv_container),contentView.findViewById(R.id.v_window));
        scrollView.setOnScrollChangeListener(new ScrollListener(this));

    }

    private void bindDetailState() {
        shareContentClassifys = workDetail.getShareContentClassifys();
        // The share logo falls back to the company logo only when the detail logo is empty and a
        // company is present. Otherwise it uses the detail logo, even if that is empty.
        if (StringUtil2.isEmpty(workDetail.getLogo()) && workDetail.getCompany() != null) {
            shareLogo = workDetail.getCompany().getLogo();
        } else {
            shareLogo = workDetail.getLogo();
        }
        // An empty share URL is replaced by a fixed site address, so shareUrl is never empty after
        // this runs.
        if (StringUtil2.isEmpty(workDetail.getShareUrl())) {
            shareUrl = "https://www.site.example";
        } else {
            shareUrl = workDetail.getShareUrl();
        }
        if (!StringUtil2.isEmpty(workDetail.getMiniAppShare())) {
            miniAppSharePath = workDetail.getMiniAppShare();
        }
        partJobFavoriteId = workDetail.getPartJobFavoriteId();
        // Sets the initial icon before any app bar state change. Both the flag and a positive
        // favorite id are required for the collected icon.
        setCollection(workDetail.isHasFavorite() && partJobFavoriteId > 0);
        String buttonStatus = workDetail.getButtonStatus();
        // The custom button text is used only for status "6" with a customized process that has
        // non-empty text. Every other case lets JobDetailUtils set the label from the status.
        if (workDetail.getCustomizeApplyProcess() != null
                && !TextUtils.isEmpty(workDetail.getCustomizeApplyProcess().applyButtonText)
                && "6".equals(buttonStatus)) {
            applyButton.setText(workDetail.getCustomizeApplyProcess().applyButtonText);
        } else {
            JobDetailUtils.setWorkDetailSignButtonStatus(buttonStatus, applyButton);
        }
        applyButton.setVisibility(View.VISIBLE);
        // Chat-driven applying calls sign(true), which marks the apply as coming from chat. toChat
        // only tracks which chat action was taken.
        initToChat(getActivity(), rootLayout, workDetail, new BaseWorkDetailFragment.OnChatActionListener() {
            @Override
            public void onSign() {
                sign(true);
            }

            @Override
            public void toChat(boolean mustChat) {
                if (mustChat) {
                    statisticAction(1001L, 1003L);
                } else {
                    statisticAction(1001L, 1002L);
                }
            }
        });
        // Only status "6" starts the presenter's notice timer.
        if (buttonStatus != null && buttonStatus.equals("6")) {
            presenter.noticeTimer();
        }
    }

    private void loadModules() {
        // The first argument is true only for job line type 1. The result comes back in
        // onGetModulesSuccess.
        presenter.getModuleList(workDetail.getJobLineType() == 1, String.valueOf(workDetail.getPartJobId()));
    }

    private void findViews(Bundle savedInstanceState) {
        // Every view is looked up from contentView, which onCreateView must already have set.
        rootLayout = contentView.findViewById(R.id.lay_root);

        titleText = contentView.findViewById(R.id.work_title);
        titleText.setTextColor(Color.WHITE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("职位详情");
        collectRowLayout = contentView.findViewById(R.id.work_detail_collect_rl);
        applyButton = contentView.findViewById(R.id.to_sign);
        companyLogoTop = contentView.findViewById(R.id.iv_company_logo_top);
        logoTipsText = contentView.findViewById(R.id.tv_logo_tips);
        logoDescImage = contentView.findViewById(R.id.iv_logo_desc);
        jobTitleTextView = contentView.findViewById(R.id.tv_title);
        // The job title is made focusable and given focus as soon as it is found.
        jobTitleTextView.setFocusableInTouchMode(true);
        jobTitleTextView.requestFocus();
        backButton = contentView.findViewById(R.id.perfect_back);
        shareButton = contentView.findViewById(R.id.perfect_share);
        shareLayout = contentView.findViewById(R.id.perfect_share_ll);
        collectButton = contentView.findViewById(R.id.perfect_collect);
        collectLayout = contentView.findViewById(R.id.perfect_collect_ll);
        moreButton = contentView.findViewById(R.id.perfect_more);
        moreLayout = contentView.findViewById(R.id.perfect_more_ll);
        collectButton.setVisibility(View.VISIBLE);
        collectLayout.setVisibility(View.VISIBLE);
        appBarLayout = contentView.findViewById(R.id.app_bar);
        salaryText = contentView.findViewById(R.id.tv_work_salary);
        salaryUnitText = contentView.findViewById(R.id.tv_salary_unit);
        locationLayout = contentView.findViewById(R.id.rl_location);
        distanceText = contentView.findViewById(R.id.tv_job_location);
        metroInfoText = contentView.findViewById(R.id.tv_metro_info);
        addressText = contentView.findViewById(R.id.tv_job_location_name);
        welfareTagLayout = contentView.findViewById(R.id.tag_welfare);
        companyContentText = contentView.findViewById(R.id.tv_company_content);
        requireTagLayout = contentView.findViewById(R.id.tag_require);
        evaluationImage = contentView.findViewById(R.id.iv_evua_top);
        evaluationPlayIcon = contentView.findViewById(R.id.iv_evul_player);
        evaluationTitle = contentView.findViewById(R.id.tv_evua_title);
        usefulCountText = contentView.findViewById(R.id.tv_useful_count);
        evaluationTagLayout = contentView.findViewById(R.id.tag_evaluation);
        evaluationContentText = contentView.findViewById(R.id.tv_eval_content);
        evaluationMoreLayout = contentView.findViewById(R.id.fl_eval_more);
        companyLogo = contentView.findViewById(R.id.iv_company_logo);
        labelImage = contentView.findViewById(R.id.iv_label);
        jobTitleBrandText = contentView.findViewById(R.id.tv_job_title);
        countText = contentView.findViewById(R.id.tv_count);
        companyTipText = contentView.findViewById(R.id.tv_company_tip);
        brandItemLayout = contentView.findViewById(R.id.rl_brand_item);
        recentlyActiveText = contentView.findViewById(R.id.tv_recently_active);
        arrowRightIcon = contentView.findViewById(R.id.arrow_right);
        companyDescText = contentView.findViewById(R.id.tv_company_desc);
        brandBanner = contentView.findViewById(R.id.banner_brand);
        brandCardImage = contentView.findViewById(R.id.iv_brand_card);
        recommendLayout = contentView.findViewById(R.id.ll_recommend);
        recommendTitleText = contentView.findViewById(R.id.tv_recommend_title);
        workDetailLayout = contentView.findViewById(R.id.ll_work_detail);
        evaluationLayout = contentView.findViewById(R.id.ll_evaluation);
        brandSection = contentView.findViewById(R.id.ll_brand);
        recommendSection = contentView.findViewById(R.id.ll_work_recommend);
        applyMarqueeView = contentView.findViewById(R.id.mq_apply);
        marqueeLayout = contentView.findViewById(R.id.fl_mq);
        scrollView = contentView.findViewById(R.id.nsv_container);
        bannerIndicator = contentView.findViewById(R.id.indicator);
        topTabLayout = contentView.findViewById(R.id.tb_item_top);
        tabLayout = contentView.findViewById(R.id.tb_item);
        gotoLocationView = contentView.findViewById(R.id.goto_location);
        locationIcon = contentView.findViewById(R.id.iv_location);
        brandLayout = contentView.findViewById(R.id.fl_brand);
        brandCountText = contentView.findViewById(R.id.tv_brand_count);

        // These calls need the views above to be assigned already, so they run last.
        setupListeners();
        setupMoreView(moreLayout,rootLayout);
    }


    private void initAdapter() {
        // The requirement tags are display-only, so their maximum selection count is set to 0.
        requireTagLayout.setMaxSelectCount(0);
    }

    private void scrollToSection(int position){
        // Position 0 scrolls to the top, hides the top tabs and expands the app bar without
        // animation. Other positions collapse the bar with animation and scroll to the top of the
        // section at that index.
        switch (position){
            case 0:
                scrollView.scrollTo(0,0);
                topTabLayout.setVisibility(View.GONE);
                appBarLayout.setExpanded(true,false);
                break;
            case 1:
                appBarLayout.setExpanded(false, true);
                // Uses the current contents of sectionViews. After the evaluation section is
                // removed, position 1 refers to the brand section.
                scrollView.scrollTo(0,sectionViews.get(1).getTop());
                break;
            case 2:
                appBarLayout.setExpanded(false, true);
                scrollView.scrollTo(0,sectionViews.get(2).getTop());
                break;
            case 3:
                appBarLayout.setExpanded(false, true);
                scrollView.scrollTo(0,sectionViews.get(3).getTop());
                break;
        }
    }

    /**
     * Holds the fragment through a WeakReference so the scroll view's listener does not keep a
     * destroyed fragment in memory.
     */
    public static class ScrollListener implements NestedScrollView.OnScrollChangeListener {
        WeakReference<FamousWorkDetailMergeFragment> fragmentWeakReference;

        public ScrollListener(FamousWorkDetailMergeFragment r) {
            fragmentWeakReference = new WeakReference<>(r);
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            FamousWorkDetailMergeFragment fragment = fragmentWeakReference.get();
            if (fragment == null)
                return;

            // 滚动经过评估区域时同步选中的tab
            boolean reached = scrollY >= fragment.sectionViews.get(1).getTop();
            // evaluationReached remembers which side of the boundary the last scroll was on. Tabs
            // are reselected only when the scroll crosses the top of the section at tab position
            // 1, not on every scroll event. Scrolling only ever selects position 0 or 1.
            if (reached != fragment.evaluationReached) {
                fragment.evaluationReached = reached;
                fragment.selectTabPosition(reached ? 1 : 0);
            }
        }
    }

    private void statisticAction(long secId, long action) {
        // The event id is "1067" followed by the two numbers. For example, (1001, 1002) becomes
        // "106710011002". Type 2 marks an action, while statisticEvent sends type 1 with the same
        // id format.
        if (workDetail != null) {
            TrackEventUtil.statisticNewEventAction(workDetail.getPartJobId(), 1, "1067" + secId + action, 2,qtsRemark);
        }
    }

    private void statisticEvent(long secId ,long action){
        // Sends an exposure record with the same id scheme as statisticAction. It does nothing
        // while workDetail is null.
        if (workDetail != null)
            TrackEventUtil.statisticNewEventAction(workDetail.getPartJobId(),1,"1067" + secId + action,1,qtsRemark);
    }


    private void subscribeEvents() {
        // Any earlier subscription is disposed first, so only one listener waits for a location at
        // a time.
        if (subscription2 != null && !subscription2.isDisposed()) subscription2.dispose();
        subscription2 = EventBus2.getInstance().toObservable(this, ContentModel.class)
                .subscribe(new Consumer<ContentModel>() {
                    @Override
                    public void accept(ContentModel model) throws Exception {
                        // Disposes on the first ContentModel, so a single location update triggers
                        // exactly one new route search.
                        subscription2.dispose();
                        searchRoutes();
                    }
                });
    }


    /**
     * Called with null when no search is possible and with route results from RoutePlanCallback.
     * Only transit and walking results change the time text. Any other successful result type
     * leaves the text unchanged.
     */
    private void updateDistance(SearchResult result) {
        // Without an address, the whole location row is hidden and nothing else here runs.
        if (StringUtil2.isEmpty(workDetail.getAddressDetail())) {
            locationLayout.setVisibility(View.GONE);
        } else {
            statisticEvent(1005L, 1001L);
            locationLayout.setVisibility(View.VISIBLE);
            addressText.setText(workDetail.getAddressDetail());
            WorkDistanceEntity distance = workDetail.getDistance();
            if (distance != null) {
                distanceText.setVisibility(View.VISIBLE);
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (result instanceof TransitRouteResult) {
                        TransitRouteResult transitRouteResult = (TransitRouteResult) result;

                        // Finds the shortest duration in seconds among the returned routes. The
                        // route list is read at index 0 before the loop starts.
                        int maxTime = transitRouteResult.getRouteLines().get(0).getDuration();
                        int minTime = transitRouteResult.getRouteLines().get(0).getDuration();
                        for (int i = 0; i < transitRouteResult.getRouteLines().size(); i++) {
                            if (minTime > transitRouteResult.getRouteLines().get(i).getDuration()) {
                                minTime = transitRouteResult.getRouteLines().get(i).getDuration();
                            }
                            if (maxTime < transitRouteResult.getRouteLines().get(i).getDuration()) {
                                maxTime = transitRouteResult.getRouteLines().get(i).getDuration();
                            }
                        }
                        // Shows a transit time only when it beats or ties every earlier time. For
                        // example, walking 1500 s arrives first and shows "walk 25 min". Transit
                        // 1200 s then replaces it with "transit 20 min", while transit 1800 s
                        // would be ignored.
                        if (minTime <= minTravelTime || minTravelTime == 0) {
                            minTravelTime = minTime;
                            // Integer division truncates, and results under a minute are raised to
                            // 1. For example, 45 s becomes 0 and then 1.
                            minTime = minTime / 60;

                            if (minTime == 0) {
                                minTime = 1;
                            }
                            if (!TextUtils.isEmpty(distance.getDistance())) {
                                distanceText.setText(distance.getDistance() + " | " + "公交" + minTime + "分钟");
                            } else {
                                distanceText.setText("公交" + minTime + "分钟");
                            }
                        }

                    }
                    if (result instanceof WalkingRouteResult) {
                        WalkingRouteResult walkingRouteResult = (WalkingRouteResult) result;

                        int maxTime = walkingRouteResult.getRouteLines().get(0).getDuration();
                        int minTime = walkingRouteResult.getRouteLines().get(0).getDuration();
                        for (int i = 0; i < walkingRouteResult.getRouteLines().size(); i++) {
                            if (minTime > walkingRouteResult.getRouteLines().get(i).getDuration()) {
                                minTime = walkingRouteResult.getRouteLines().get(i).getDuration();
                            }
                            if (maxTime < walkingRouteResult.getRouteLines().get(i).getDuration()) {
                                maxTime = walkingRouteResult.getRouteLines().get(i).getDuration();
                            }
                        }
                        // Uses the same rule as the transit branch. Whichever mode is faster ends
                        // up displayed, regardless of which callback arrives first.
                        if (minTime <= minTravelTime || minTravelTime == 0) {
                            minTravelTime = minTime;
                            minTime = minTime / 60;

                            if (minTime == 0) {
                                minTime = 1;
                            }

                            if (!TextUtils.isEmpty(distance.getDistance())) {
                                distanceText.setText(distance.getDistance() + " | " + "步行" + minTime + "分钟");
                            } else {
                                distanceText.setText("步行" + minTime + "分钟");
                            }
                        }
                    }
                } else {
                    // A failed or missing result fills in the plain distance only while the text
                    // is empty, so a route time already shown is not overwritten.
                    if (!TextUtils.isEmpty(distance.getDistance()) && TextUtils.isEmpty(distanceText.getText())) {
                        distanceText.setText(distance.getDistance());
                    }
                }
            } else {

                distanceText.setVisibility(View.GONE);
            }
            // Clicking the row opens the map or the store chooser through showLocation and records
            // the click.
            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    showLocation(v);
                    statisticAction(1005L, 1001L);
                }
            });
            // Without location services or fine-location permission, the distance text is replaced
            // by a prompt to enable location, and a shortcut view is shown. This overrides
            // anything set above.
            if (AppUtil.isLocationAble(getContext()) && hasFineLocationPermission()) {
                locationIcon.setVisibility(View.VISIBLE);
                gotoLocationView.setVisibility(View.GONE);
            } else {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText("开启定位，看看我们相距多远？");
                locationIcon.setVisibility(View.GONE);
                gotoLocationView.setVisibility(View.VISIBLE);
                gotoLocationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        if (getActivity() == null) {
                            return;
                        }
                        // Without permission, this opens the app's detail settings. If that launch
                        // throws, it falls back to the app management screen. With permission but
                        // location off, it opens the location settings. All three paths use
                        // request 1882, which onActivityResultSelf handles.
                        if (!hasFineLocationPermission()) {
                            try {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.parse("package:" + getViewActivity().getPackageName());
                                intent.setData(uri);
                                getActivity().startActivityForResult(intent, 1882);
                            } catch (Exception e) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                getActivity().startActivityForResult(intent, 1882);
                            }
                        } else {
                            AppUtil.toLocation(getActivity(), 1882);
                        }
                    }
                });
            }
        }
    }

    private void selectTabPosition(int position){
        // The flag is raised around both selections so the tab listeners do not call
        // scrollToSection. It keeps the content tabs and the pinned tabs on the same position.
        ignoreTabSelect = true;
        if (topTabLayout.getTabAt(position) != null)
            topTabLayout.getTabAt(position).select();
        if (tabLayout.getTabAt(position) != null)
            tabLayout.getTabAt(position).select();
        ignoreTabSelect = false;
    }

    private boolean hasFineLocationPermission() {
        // Checks against the host activity from getViewActivity.
        int haveLocPermission = ContextCompat.checkSelfPermission(this.getViewActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        return haveLocPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void bindTags(TagFlowLayout tagLayout, String strTags) {
        // Splits on commas, so "a,b,c" produces three tags. An empty string leaves the layout's
        // current adapter in place.
        if (!TextUtils.isEmpty(strTags)) {
            List<String> arrTag = Arrays.asList(strTags.split(","));
            requireAdapter = new TagAdapter<String>(arrTag) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.tv_welfare_tag, parent, false);
                    TextView tv = view.findViewById(R.id.tv_choose_item);
                    tv.setTextColor(Color.parseColor("#6c6c6c"));
                    // The outlined tag style uses a stroke of half of 1 dp, a 4 dp corner and a
                    // grey border. The same style is used for the requirement and evaluation tags.
                    tv.setBackground(ViewUtil.setBackGroundWithoutFill(
                            ScreenUtil2.dp2px(getContext(), 1) / 2,
                            ScreenUtil2.dp2px(getContext(), 4),
                            Color.parseColor("#CCCCCC")));
                    tv.setText(getItem(position));
                    return view;
                }
            };
            tagLayout.setAdapter(requireAdapter);
        }
    }

    /**
     * Builds one page per banner URL. The first page gets a play icon and opens the brand video
     * only when hasVideo is set. All other pages open the company page.
     */
    private List<View> buildBannerViews() {
        List<View> views = new ArrayList<>();

        for (int index = 0; index < bannerImageUrls.size(); index++) {
            String url = bannerImageUrls.get(index);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.banner_images, brandBanner, false);
            ImageView imageView = view.findViewById(R.id.iv_home_image);
            ImageView playImage = view.findViewById(R.id.iv_player);

            RoundedCornersTransformation2 transformation = new RoundedCornersTransformation2(getContext(), DensityUtil.dip2px(getContext(), 8.0F));
            transformation.setExceptCorner(false, false, true, true);
            RequestOptions options = new RequestOptions().transform(transformation);

            Glide.with(this).asBitmap()
                    .load(url)
                    .apply(options)
                    .into(imageView);

            // The index is copied to an effectively final local so the click lambda can use it.
            int slideIndex = index;
            if (index == 0 && hasVideo){
                playImage.setVisibility(View.VISIBLE);
            }else {
                playImage.setVisibility(View.GONE);
            }
            view.setOnClickListener((View v) -> {
                if (slideIndex == 0 && hasVideo){
                    NavigationBuilderImpl.newInstance("/jobs/famous_company_video")
                            .withString("video_path", workDetail.getCompanyFamousBrand().getVideo())
                            .navigation();
                }else {
                    to_company(v);
                }
                // The action number is 1000 plus 2 plus the slide index. For example, index 0
                // gives 1002 and index 3 gives 1005, matching the exposure ids sent by
                // onBannerShow.
                statisticAction(1006L, slideIndex + 1000L + 2L);
            });
            views.add(view);
        }

        return views;

    }

    private void bindBrandInfo(){
        // Does nothing without a brand, so the brand views keep their layout defaults in that
        // case.
        if (workDetail.getCompanyFamousBrand() != null){
            CompanyBrandEntity brandEntity = workDetail.getCompanyFamousBrand();
            if (TextUtils.isEmpty(brandEntity.getActive())){  //活跃信息为空时隐藏
                recentlyActiveText.setVisibility(View.GONE);
            }else {
                recentlyActiveText.setVisibility(View.VISIBLE);
                recentlyActiveText.setText(brandEntity.getActive());
            }
            // With no brand id there is nowhere to navigate, so the arrow is hidden. It is made
            // invisible rather than gone, so it keeps its space.
            if (TextUtils.isEmpty(workDetail.getCompanyFamousBrand().getId())){
                //跳转为空时隐藏右侧指示箭头
                arrowRightIcon.setVisibility(View.INVISIBLE);
            }else {
                arrowRightIcon.setVisibility(View.VISIBLE);
            }
            companyTipText.setText(brandEntity.getSmallBriefIntroduction());
            companyDescText.setText(brandEntity.getBriefIntroduction());
            companyDescText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    to_company(v);
                }
            });
            ImageLoaderHolder.getLoader().displayCircleImage(companyLogo,brandEntity.getLoginImage());
            jobTitleBrandText.setText(workDetail.getCompanyFamousBrand().getBrandName());
            //结算方式 | 工作类型
            String clear = "";
            // The clearing form adds a prefix joined with " | ". For example, value "X" with job
            // type 1 gives "X | full-time".
            if (workDetail.getClearingForm() != null){
                clear = workDetail.getClearingForm().getValue() + " | ";
            }
            String type = "兼职";
            // Job types 0, 1 and 2 map to part-time, full-time and either. Any other value keeps
            // the part-time default.
            switch (workDetail.getJobType()){
                case 0:
                    type = "兼职";
                    break;
                case 1:
                    type = "全职";
                    break;
                case 2:
                    type = "兼职全职均可";
                    break;

            }
            String count = clear + type;
            countText.setText(count);
            registerTrackView(brandTrackPosition, brandItemLayout,1,jumpEntity);
            brandItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    statisticAction(1006L, 1001L);
                    to_company(v);
                }
            });
            brandCardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    to_company(v);
                }
            });

            // Both lists are cleared before refilling, so binding again does not duplicate pages.
            bannerImageUrls.clear();
            imageUrls.clear();
            // The video cover is added only when both the cover image and the video URL are
            // present. That same condition sets hasVideo.
            if (!TextUtils.isEmpty(brandEntity.getVideoImage()) && !TextUtils.isEmpty(brandEntity.getVideo())){
                hasVideo = true;
                bannerImageUrls.add(brandEntity.getVideoImage());
            }else {
                hasVideo = false;
            }
            bannerImageUrls.addAll(brandEntity.getImageStringList());
            imageUrls.addAll(brandEntity.getImageStringList());

            if (!ListUtils.isEmpty(bannerImageUrls)) {
                brandBanner.setVisibility(View.VISIBLE);
                bannerAdapter = new BannerAdapter(buildBannerViews(), brandBanner);
                brandBanner.setAdapter(bannerAdapter);
                // With one page or none there is nothing to indicate, so the indicator is hidden
                // instead of being attached to the pager.
                if (bannerAdapter.getCount() <= 1){
                    bannerIndicator.setVisibility(View.GONE);
                }else {
                    bannerIndicator.setVisibility(View.VISIBLE);
                    bannerIndicator.setupWithViewPager(brandBanner);
                }
                brandBanner.setBannerCallBack(new AutoBanner.BannerCallBack() {
                    @Override
                    public void onBannerShow(int position) {
                        // Exposure is recorded only while the banner lies within trackView. The id
                        // is 1000 plus 2 plus the page position, matching the click tracking in
                        // buildBannerViews.
                        if (ViewUtil.isInView(brandBanner,trackView))
                            statisticEvent(1006L, position + 1000L + 2L);
                    }

                    @Override
                    public void onBannerClicked(int position) {

                    }
                });
            } else {
                brandBanner.setVisibility(View.GONE);
            }
        }
    }

    private void bindRequireTags(){
        // Rebuilds the requirement texts in a fixed order: education, sex, health certificate,
        // height. Each RequireEntity gets an icon, but only its name reaches requireTexts.
        requireTexts.clear();
        boolean isDiploma = false;
        if (workDetail.getDiploma() != 0){
            isDiploma = true;
        }
        RequireEntity require = new RequireEntity();
        require.setImageResource(R.drawable.icon_famous_education);
        if (isDiploma){
            // Diploma codes 2, 3, 4, 6 and 7 map to string resources. Any other nonzero code
            // leaves the name empty, so nothing is added for it.
            if (workDetail.getDiploma() == 2) {
                require.setName(getResources().getString(R.string.partime_detail_diploma_high));
            }else if (workDetail.getDiploma() == 3) {
                require.setName(getResources().getString(R.string.partime_detail_diploma_college));
            }else if (workDetail.getDiploma() == 4) {
                require.setName(getResources().getString(R.string.partime_detail_diploma_undergraduate));
            }else if (workDetail.getDiploma() == 6) {
                require.setName(getResources().getString(R.string.partime_detail_diploma_master));
            }else if (workDetail.getDiploma() == 7) {
                require.setName(getResources().getString(R.string.partime_detail_diploma_phd));
            }
            // Names that say "no limit" or "no requirement" are skipped, so only real constraints
            // become tags.
            if (!TextUtils.isEmpty(require.getName()) && (!require.getName().contains("不限") && !require.getName().contains("无要求"))) {
                requireTexts.add(require.getName());
            }
        }


        RequireEntity require1 = new RequireEntity();
        require1.setImageResource(R.drawable.icon_famous_sex);
        if (workDetail.getSexRequire() != null){
            // Key "0" means no requirement and is skipped. Key "2" maps to female and "1" to male.
            if (!workDetail.getSexRequire().getKey().equals("0")) {
                if (workDetail.getSexRequire().getKey().equals("2")) {
                    require1.setName("性别女");
                } else if (workDetail.getSexRequire().getKey().equals("1")) {
                    require1.setName("性别男");
                }
                if (!require1.getName().contains("不限") && !require1.getName().contains("无要求")) {
                    requireTexts.add(require1.getName());
                }
            }
        }

        RequireEntity require2 = new RequireEntity();
        require2.setImageResource(R.drawable.icon_famous_document);
        if (workDetail.isNeedHealth()){
            require2.setName("需要健康证");
            if (!require2.getName().contains("不限") && !require2.getName().contains("无要求")) {
                requireTexts.add(require2.getName());
            }
        }

        if (workDetail.isNeedHeight()){
            RequireEntity require3 = new RequireEntity();
            require3.setImageResource(R.drawable.icon_famous_height);
            if (workDetail.isNeedHeight()){
                // The height text comes from the detail as-is and is subject to the same no-limit
                // filter.
                require3.setName(workDetail.getHeightRequire());
                if (!require3.getName().contains("不限") && !require3.getName().contains("无要求")) {
                    requireTexts.add(require3.getName());
                }
            }
        }
    }

    private void bindWelfareTags(){
        if (workDetail == null)
            return;
        // Restyles every label in place: the icon is cleared and a fixed orange palette is applied
        // before the labels are handed to welfareTagLayout.
        if (ListUtils.isNotEmpty(workDetail.labels)) {
            for (LabelStyle item : workDetail.labels) {
                item.icon = "";
                item.borderColor = "#FFF2E5";
                item.color = "#FF8000";
                item.background = "#FFF2E5";
            }
        }
        welfareTagLayout.setTagDatas(workDetail.labels);
        companyContentText.setText(workDetail.getJobDesc());
        // Sets the job description text on the expandable view and turns off its hint symbol.
        companyContentText.setHintSymEnable(false);


        // The adapter reads requireTexts, so loadAll calls bindRequireTags before this method.
        welfareAdapter = new TagAdapter<String>(requireTexts) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.tv_welfare_tag, parent, false);
                TextView tv = view.findViewById(R.id.tv_choose_item);
                tv.setTextColor(Color.parseColor("#6c6c6c"));
                tv.setBackground(ViewUtil.setBackGroundWithoutFill(
                        ScreenUtil2.dp2px(getContext(), 1) / 2,
                        ScreenUtil2.dp2px(getContext(), 4),
                        Color.parseColor("#CCCCCC")));
                tv.setText(getItem(position));
                return view;
            }
        };
        requireTagLayout.setAdapter(welfareAdapter);
    }

    private void bindEvaluation(){
        // With an evaluation present, the section is shown. Tapping the image opens the video when
        // a video URL exists. Otherwise it opens the assessment web page for the evaluation id and
        // records a business action.
        if (workDetail.getCompanyEnterprisesEvaluation() != null){
            evaluationLayout.setVisibility(View.VISIBLE);
            CompanyEvaluationEntity evaluation = workDetail.getCompanyEnterprisesEvaluation();
            RoundedCornersTransformation2 transformation = new RoundedCornersTransformation2(getContext(), DensityUtil.dip2px(getContext(), 8.0F));
            transformation.setExceptCorner(false, false, true, true);
            RequestOptions options = new RequestOptions().transform(transformation);

            Glide.with(this).asBitmap()
                    .load(evaluation.getAvatarUrl())
                    .apply(options)
                    .into(evaluationImage);

            List<String> showGif = new ArrayList<>();
            showGif.add(evaluation.getAvatarUrl());

            // The play icon appears exactly when a video URL is present, matching the branch taken
            // by the image click.
            if (hasText(evaluation.getVideoUrl())) {
                evaluationPlayIcon.setVisibility(View.VISIBLE);
            } else {
                evaluationPlayIcon.setVisibility(View.GONE);
            }
            evaluationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (!hasText(evaluation.getVideoUrl())) {
                        AppRouter.WebRoutes.routeToBaseWebActivity(getActivity(),ServerConfig.talentAssessmentUrl + "?id=" + evaluation.getId());
                        statisticBusinessAction(workDetail.getPartJobId());
                    } else {
                        NavigationBuilderImpl.newInstance("/jobs/famous_company_video")
                                .withString("video_path", evaluation.getVideoUrl())
                                .navigation();
                    }
                }
            });
            evaluationTitle.setText(evaluation.getTitle());
            usefulCountText.setText(evaluation.getLikeNumber() + "有用");
            if (TextUtils.isEmpty(evaluation.getShareDescription())) {
                evaluationContentText.setVisibility(View.GONE);
            } else {
                // The share description is rendered as HTML, and the view is hidden when the
                // description is empty.
                evaluationContentText.setText(Html.fromHtml(evaluation.getShareDescription()));
                evaluationContentText.setVisibility(View.VISIBLE);
            }

            evaluationMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppRouter.WebRoutes.routeToBaseWebActivity(getActivity(),ServerConfig.talentAssessmentUrl + "?id=" + evaluation.getId());
                    statisticBusinessAction(workDetail.getPartJobId());
                }
            });

            // Evaluation tags get an adapter only when labels exist, so an empty label list leaves
            // the tag layout without one.
            if (!ListUtils.isEmpty(evaluation.getLabels())){
                evaluationAdapter = new TagAdapter<String>(evaluation.getLabels()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String tag) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.tv_welfare_tag, parent, false);
                        TextView tv = view.findViewById(R.id.tv_choose_item);
                        tv.setTextColor(Color.parseColor("#6c6c6c"));
                        tv.setBackground(ViewUtil.setBackGroundWithoutFill(
                                ScreenUtil2.dp2px(getContext(), 1) / 2,
                                ScreenUtil2.dp2px(getContext(), 4),
                                Color.parseColor("#CCCCCC")));
                        tv.setText(getItem(position));
                        return view;
                    }
                };
                evaluationTagLayout.setAdapter(evaluationAdapter);
            }
        }else {
            evaluationLayout.setVisibility(View.GONE);
            // Removes tab 1 from both layouts and the matching section, keeping tabs and
            // sectionViews index-aligned. Each pass through this branch removes one more entry, so
            // it must run at most once per view.
            tabLayout.removeTabAt(1);
            topTabLayout.removeTabAt(1);
            sectionViews.remove(1);
        }
    }


    private void bindRecommendJobs(List<WorkEntity> jobs){
        // For a valid job id, attaches page arguments as JSON with businessId and businessType "1"
        // to the recommendation tracking position.
        if (workDetail != null && workDetail.getPartJobId() > 0L){
            Map map = new HashMap<>();
            map.put("businessId", "" + workDetail.getPartJobId());
            map.put("businessType","1");
            String content = JSON.toJSONString(map);
            detailTrackPosition.page_args = content;
        }

        if (!ListUtils.isEmpty(jobs)){
            SwitchConfig.isShowMetroInfo(getViewActivity());
            SwitchConfig.isShowBusinessInfo(getViewActivity());
            SwitchConfig.isShowSchoolInfo(getViewActivity());

            recommendTitleText.setVisibility(View.VISIBLE);
            recommendSection.setVisibility(View.VISIBLE);
            Map itemMap = new HashMap();

            // Each job is inflated into its own row, and the divider is hidden on the last row.
            for (int i = 0; i < jobs.size(); i++){
                WorkEntity item = jobs.get(i);
                View subView = LayoutInflater.from(getContext()).inflate(R.layout.famous_company_recomend_item_new, null);
                CommonJobItemView itemView = subView.findViewById(R.id.job_item);
                JobCardRenderer.INSTANCE.renderFamousRecommend(itemView,item);
                if (i == jobs.size() - 1){
                    subView.findViewById(R.id.viewLine).setVisibility(View.GONE);
                }
                JumpEntity entity = new JumpEntity();
                entity.businessType = 1;
                entity.businessId = item.partJobId;
                entity.distance = item.distance;
                entity.qtsRemark = item.qtsRemark;


                // The map is reused, but toJSONString turns it into a String at once, so clearing
                // it on the next pass does not change earlier remarks. A jobType of 0 or less sets
                // no remark.
                itemMap.clear();
                int jobType = item.jobType;
                if (jobType > 0){
                    itemMap.put("jobType", String.valueOf(jobType));
                    entity.remark = JSON.toJSONString(itemMap);
                }


                // Track positions are 1-based, so the first row registers as position 1 and gets
                // key suffix 1001.
                long position = i + 1;
                registerTrackView(detailTrackPosition,itemView,position,entity);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Opens the detail page for the recommended job and then records the click
                        // with the same entity that was registered for exposure.
                        NavigationBuilderImpl.newInstance("/jobs/workdetail")
                                .withLong("partJobId", item.partJobId)
                                .withString("qtsRemark", item.qtsRemark)
                                .navigation();
                        TrackEventUtil.statisticNewEventActionC(detailTrackPosition, position, entity);
                    }
                });
                recommendLayout.addView(subView);

            }


        }else {
            recommendSection.setVisibility(View.GONE);
            recommendTitleText.setVisibility(View.GONE);
            // With no recommendations, the last tab is dropped from both layouts. sectionViews
            // keeps its entry, but that tab can no longer be selected.
            tabLayout.removeTabAt(tabLayout.getTabCount() - 1);
            topTabLayout.removeTabAt(topTabLayout.getTabCount() - 1);
        }

    }

    private void bindHeader(){
        {
            // Prefers the brand's image. Without a brand, it reads the company logo, so the
            // company must be present in that case.
            String logo = workDetail.getCompanyFamousBrand() != null ? workDetail.getCompanyFamousBrand().getLoginImage() : workDetail.getCompany().getLogo();
            ImageLoaderHolder.getLoader().displayCircleImage(companyLogoTop,logo);
        }

        // Company label types 1 and 2 show a fixed badge both on the header logo and on the brand
        // card. Otherwise, a brand corner badge is loaded if one exists, and a text placeholder is
        // shown when there is none or the load fails.
        if (workDetail.getCompany() != null && (workDetail.getCompany().getCompanyLabelType() == 1 || workDetail.getCompany().getCompanyLabelType() == 2)){   //显示通用标签
            String imgUrl;
            if (workDetail.getCompany().getCompanyLabelType() == 1){
                imgUrl = "https://img.example/icon_best_employer.png";
            }else {
                imgUrl = "https://img.example/icon_most_popular_95s.png";
            }
            ImageLoaderHolder.getLoader().displayImage(logoDescImage,imgUrl);
            ImageLoaderHolder.getLoader().displayImage(labelImage,imgUrl);
            logoTipsText.setVisibility(View.GONE);
            logoDescImage.setVisibility(View.VISIBLE);
        }else {

            if (workDetail.getCompanyFamousBrand() != null && !TextUtils.isEmpty(workDetail.getCompanyFamousBrand().getLogoDentification())){   //品牌有品牌角标则显示
                ImageLoaderHolder.getLoader().displayImage(logoDescImage,workDetail.getCompanyFamousBrand().getLogoDentification(), new ImageLoadCallback(){
                    @Override
                    public void onLoadFailed(Exception exception) {
                        logoTipsText.setVisibility(View.VISIBLE);
                        logoDescImage.setVisibility(View.GONE);
                        super.onLoadFailed(exception);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource) {
                        logoTipsText.setVisibility(View.GONE);
                        logoDescImage.setVisibility(View.VISIBLE);
                        logoDescImage.setImageBitmap(resource);
                    }
                });
            }else {
                logoTipsText.setVisibility(View.VISIBLE);
                logoDescImage.setVisibility(View.GONE);
            }

        }

        shareTitle = workDetail.getTitle();
        // The share description lists the job date, time and building on three lines. It is also
        // sent with the pending-review and sign-success bundles.
        shareContent = "工作日期：" + workDetail.getJobDateDesc() +
                "\n" +
                "工作时间：" + workDetail.getJobTime() +
                "\n" +
                "工作地点:" + workDetail.getAddressBuilding();
        collectRowLayout.setOnClickListener(this);
        jobTitleTextView.setText(workDetail.getTitle());
        String salary = workDetail.getSalary();
        if (!TextUtils.isEmpty(salary)){
            // Splits at the first slash so the unit keeps it. For example, "150/day" shows "150"
            // and "/day". A salary without a slash fills only the amount.
            if (salary.contains("/")){
                int index = salary.indexOf("/");
                salaryText.setText(salary.substring(0,index));
                salaryUnitText.setText(salary.substring(index));
            }else {
                salaryText.setText(salary);
            }
        }
        List<LabelRecommend> labelRecommends = workDetail.labelRecommend;
        // Only the first recommended label is checked. It shows metro info when that label is a
        // subway tag with data, in the form "lines·station exit distance m".
        if (labelRecommends != null && labelRecommends.size()  > 0){
            LabelRecommend labelRecommend = workDetail.labelRecommend.get(0);
            SubwayTagBean subwayTagBean = labelRecommend.getSubwayTagBean();
            if (labelRecommend.getTagType() == LabelRecommend.TYPE_SUBWAY && subwayTagBean != null){
                metroInfoText.setVisibility(View.VISIBLE);
                metroInfoText.setText(subwayTagBean.getLines() + "·" + subwayTagBean.getStation_name() + "站出口" + subwayTagBean.getDistance() + "米");
            }else {
                metroInfoText.setVisibility(View.GONE);
            }
        }else {
            metroInfoText.setVisibility(View.GONE);
        }
    }

    private boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Order matters: bindDetailState sets share data and the button state first, and
     * bindRequireTags fills requireTexts before bindWelfareTags reads them. Module loading runs
     * last, because its result may remove the last tab.
     */
    private void loadAll() {
        bindDetailState();
        searchRoutes();
        bindHeader();
        bindRequireTags();
        bindWelfareTags();
        bindEvaluation();
        bindBrandInfo();
        loadModules();
    }

    /**
     * Runs when the page loads and again after location settings or a location update, so the
     * objects created here are reused rather than duplicated.
     */
    private void searchRoutes(){
        if (!StringUtil2.isEmpty(workDetail.getAddressDetail())){
            addressText.setText(workDetail.getAddressDetail());
        }

        if (routeCallback == null) {
            routeCallback = new RoutePlanCallback(this);
        }

        // The search objects are created on the first call and reused. onDestroy destroys the
        // ones held in these two fields.
        if (startRouteSearch == null) {
            startRouteSearch = RoutePlanSearch.newInstance();
            startRouteSearch.setOnGetRoutePlanResultListener(routeCallback);
        }

        if (walkRouteSearch == null) {
            walkRouteSearch = RoutePlanSearch.newInstance();
            walkRouteSearch.setOnGetRoutePlanResultListener(routeCallback);
        }
        String strLatitude = SPUtil.getLatitude(getViewActivity());
        String strLongitude = SPUtil.getLongitude(getViewActivity());
        WorkDistanceEntity distance = workDetail.getDistance();
        // Without stored coordinates, or when the distance type is 3, only the static distance and
        // prompt are shown and no route search starts.
        if (TextUtils.isEmpty(strLatitude) || TextUtils.isEmpty(strLongitude)) {
            updateDistance(null);
        } else {
            if (distance != null && distance.getType() == 3){
                updateDistance(null);
                return;
            }
            userLatLng = new LatLng(CommonUtil.tryPaseDouble(strLatitude),
                    CommonUtil.tryPaseDouble(strLongitude));
            userLatLng = new LatLng(userLatLng.latitude, userLatLng.longitude);
            CoordinateConverter converter = new CoordinateConverter();
            // Both points are converted from COMMON coordinates before searching, so the distance
            // and the routes use the same coordinate system.
            converter.coord(userLatLng);
            converter.from(CoordinateConverter.CoordType.COMMON);
            userLatLng = converter.convert();

            companyLatLng = new LatLng(workDetail.getLatitude(), workDetail.getLongitude());
            converter = new CoordinateConverter();
            converter.coord(companyLatLng);
            converter.from(CoordinateConverter.CoordType.COMMON);
            companyLatLng = converter.convert();

            PlanNode sPlanNode = PlanNode.withLocation(userLatLng);
            PlanNode ePlanNode = PlanNode.withLocation(companyLatLng);

            // A straight-line distance is computed only when the server sent none. For example,
            // 850.5 m gives "850.50 m from me" and 2345 m gives "2.35 km from me".
            if (distance != null && TextUtils.isEmpty(distance.getDistance())){
                double mDistance = DistanceUtil.getDistance(userLatLng, companyLatLng);
                String distanceStr = "";
                if (mDistance < 1000) {
                    distanceStr = "距我" + String.format("%.2f", mDistance) + "米";
                } else {
                    distanceStr = "距我" + String.format("%.2f", mDistance / 1000) + "km";
                }
                distance.setDistance(distanceStr);
            }

            //使用公交导航方式
            String city = SPUtil.getLocationCity(getViewActivity());
            // Starts a transit search in the saved location city, or in a fixed default city when
            // none is saved, followed by a walking search. Both report to updateDistance, which
            // keeps the faster result.
            startRouteSearch.transitSearch(new TransitRoutePlanOption()
                    .from(sPlanNode)
                    .city(TextUtils.isEmpty(city) ? "杭州" : city)
                    .to(ePlanNode));

            //使用步行导航方式
            walkRouteSearch.walkingSearch(new WalkingRoutePlanOption()
                    .from(sPlanNode)
                    .to(ePlanNode));
        }
    }

    /**
     * 统计行为动作
     *
     * @param id
     */
    private void statisticBusinessAction(long id) {
        // Records a click for this job at a fixed tracking position with item position 1. Both
        // evaluation entry points call it.
        JumpEntity entity = new JumpEntity();
        entity.businessId = id;
        entity.businessType = 1;
        TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(1067L, 1007L), 1L, entity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends exposure records whose ids match the click ids chosen in sign: customized process,
        // a status outside "6" and "7", or an open apply button. It also records the chat button
        // by member type and the collect and share buttons.
        if (workDetail != null){
            if (isCustomized(workDetail)){
                statisticEvent(1001L, 1004L);
            }else if (!"6".equals(workDetail.getButtonStatus()) && !"7".equals(workDetail.getButtonStatus())){
                statisticEvent(1001L, 1010L);
            }else {
                statisticEvent(1001L, 1001L);
            }

            if (chatButton != null && chatButton.getVisibility() == View.VISIBLE){
                if (workDetail.getMemberType() == 0){
                    statisticEvent(1001L, 1003L);
                }else {
                    statisticEvent(1001L, 1002L);
                }
            }
            // The collect exposure uses the same condition as setCollection in bindDetailState.
            if (workDetail.isHasFavorite() && partJobFavoriteId > 0) {
                statisticEvent(1003L, 1002L);
            } else {
                statisticEvent(1003L, 1001L);
            }
            statisticEvent(1003L, 1003L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner timer and the marquee loop, destroys both route searches, and disposes
        // the location subscription. The searches are created by searchRoutes, which loadAll runs
        // during setup.
        if (brandBanner != null)
            brandBanner.stopTimer();
        if (applyMarqueeView != null)
            applyMarqueeView.stopLooper();
        startRouteSearch.destroy();
        walkRouteSearch.destroy();
        if (subscription2 != null && !subscription2.isDisposed()) {
            subscription2.dispose();
            subscription2 = null;
        }
    }

    @Override
    public void onGetModulesSuccess(SparseArray<Object> modules) {
        // An empty response returns early and leaves the recommendation tab in place.
        if (modules == null || modules.size() <= 0) {
            return;
        }
        // The recommendation list is expected at key 1036 as a BaseList. Any other value hides the
        // section and drops the last tab, the same as an empty list.
        Object value = modules.get(1036);
        if (value instanceof BaseList) {
            List<WorkEntity> jobs = ((BaseList<WorkEntity>) value).getResults();
            bindRecommendJobs(jobs);
        }else {
            recommendSection.setVisibility(View.GONE);
            recommendTitleText.setVisibility(View.GONE);
            tabLayout.removeTabAt(tabLayout.getTabCount() - 1);
            topTabLayout.removeTabAt(topTabLayout.getTabCount() - 1);
        }
    }


    /**
     * Status 2 opens the application detail and returns before isVisibleToUser is stored. Status 1
     * goes to login or to the store chooser with request 100. Statuses 3 and 4 only show a toast.
     * Any other status requires login, and signed-in users fetch related jobs through presenter
     * with the bundle passed along.
     */
    public void sign(boolean isVisibleToUser) {
        if (workDetail == null) {
            return;
        }

        // Any notice popup is dismissed before acting on the button status.
        hideNoticePop();
        String applyStatus = workDetail.getButtonStatus();
        if ("2".equals(applyStatus)){   //审核中
            Bundle bundle = new Bundle();
            bundle.putString("title", shareTitle);
            bundle.putString("jobContent", shareContent);
            bundle.putString("targetUrl", shareUrl);
            bundle.putString("miniAppShare", miniAppSharePath);
            bundle.putString("iconUrl", shareLogo);
            bundle.putLong("partJobApplyId", workDetail.getPartJobApplyId());
            NavigationBuilderImpl.newInstance("/jobs/sign_detail")
                    .withBundle(bundle)
                    .navigation(getContext());
            return;
        }


        // The chat flag is kept on the fragment because onActivityResultSelf later uses it to
        // choose between a chat session and the success page.
        this.isVisibleToUser = isVisibleToUser;
        workDetail.setActivityId(activityId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", workDetail);
        bundle.putString("applySourceType", applySourceType);
        bundle.putBoolean("isChat", this.isVisibleToUser);
        if ("1".equals(applyStatus)) { //发布单报名
            // The loading dialog is shown and dismissed around a synchronous navigation. The store
            // chooser returns with request 100.
            showLoadingDialog();
            if (StringUtil2.isEmpty(DBUtil.getToken(getContext()))) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
            } else {
                bundle.putLong("partJobTypeId", partJobTypeId);
                NavigationBuilderImpl.newInstance("/jobs/choose_store").withBundle(bundle).navigation((Activity) getContext(), 100);
            }
            dismissLoadingDialog();
            return;

        } else if ("3".equals(applyStatus)) { //已过期
            showToast("该岗位已结束，看看其他岗位吧");
        } else if ("4".equals(applyStatus)) { //已暂停
            showToast("该岗位已暂停，看看其他岗位吧");
        } else if (StringUtil2.isEmpty(DBUtil.getToken(getContext()))) { //未登录
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity(), 1);
            }
            // Tracking priority is: chat-initiated first, then customized process, then open
            // statuses "6" or "7", then everything else.
            if (this.isVisibleToUser) {
                statisticAction(1001L, 1002L);
            } else if (isCustomized(workDetail)){
                statisticAction(1001L, 1004L);
            }else {
                if ("6".equals(workDetail.getButtonStatus()) || "7".equals(workDetail.getButtonStatus())){   //可报名
                    statisticAction(1001L, 1001L);
                }else {
                    statisticAction(1001L, 1010L);
                }

            }
        } else {
            // Signed-in users fetch related jobs with the prepared bundle. The results arrive
            // later through the view callbacks.
            presenter.getMultiJobItems(String.valueOf(workDetail.getPartJobId()), bundle);
            if (this.isVisibleToUser) {
                statisticAction(1001L, 1002L);
            } else if (isCustomized(workDetail)){
                statisticAction(1001L, 1004L);
            }else {
                if ("6".equals(workDetail.getButtonStatus()) || "7".equals(workDetail.getButtonStatus())){   //可报名
                    statisticAction(1001L, 1001L);
                }else {
                    statisticAction(1001L, 1010L);
                }

            }
        }
    }


    /**
     * 处理定位设置及选择门店等页面的返回结果
     *
     * @param position
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResultSelf(int position, int resultCode, Intent data) {
        // The parameter named position carries the request code. Request 1882 is handled whatever
        // the result code, because leaving settings with back does not return OK.
        super.onActivityResult(position, resultCode, data);
        if (position == 1882) {
            // Once location is on and permission is granted, the enable prompt and the shortcut
            // view are cleared.
            if (AppUtil.isLocationAble(getViewActivity()) && hasFineLocationPermission()) {
                distanceText.setText("");
                gotoLocationView.setVisibility(View.GONE);
            }
            String strLatitude = SPUtil.getLatitude(getViewActivity());
            String strLongitude = SPUtil.getLongitude(getViewActivity());
            // With saved coordinates the search runs immediately. Otherwise, a one-shot
            // subscription waits for the next location event and a location request is started.
            if (!TextUtils.isEmpty(strLatitude) && !TextUtils.isEmpty(strLongitude)) {
                searchRoutes();
            } else {
                subscribeEvents();
                if (getContext() != null)
                    LocationHelper.getInstance(getContext().getApplicationContext()).startLocation();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Request 100 comes from the store chooser, both when applying and when opening a
            // typed job's location.
            if (position == 100) {// 选择门店的返回
                Bundle ret = data.getExtras();
                if (ret != null) {
                    boolean isBlock = ret.getBoolean("blocked", false);
                    boolean sexualLimited = ret.getBoolean("sexualLimited", false);
                    boolean authLimited = ret.getBoolean("userInfoNotFilled", false);
                    ApplyResponseParam param = (ApplyResponseParam) ret.getSerializable("param");
                    this.applyResponseParam = param;

                    // Checks run in a fixed order: blocked shows the complaint dialog, sex limit
                    // shows a toast, a quota param opens the extra-chance dialog, and missing
                    // profile info opens the profile editor. Only when none of these apply is the
                    // apply treated as successful.
                    if (isBlock) {
                        showOnComplaint(ret.getString("message", "报名受限"));
                    } else if (sexualLimited) {
                        String msg = ret.getString("message");
                        ToastUtil2.showCustomizeToast(getContext(), msg);
                    } else if (param != null) {
                        showApplyOutDialog();
                    } else if (authLimited) {
                        // 校验用户基本信息是否填写
                        Bundle bundle = new Bundle();
                        ApplyResponse info = new ApplyResponse();
                        bundle.putSerializable("info", info);
                        bundle.putSerializable("detail", workDetail);
                        NavigationBuilderImpl.newInstance("/jobs/register_edit").withBundle(bundle).navigation(getContext());
                    } else {
                        // On success, the returned bundle is enriched with share data, company
                        // info and the customized flag before it is forwarded. These steps read
                        // workDetail.getCompany() directly.
                        ret.putString("title", shareTitle);
                        ret.putString("jobContent", shareContent);
                        ret.putString("targetUrl", shareUrl);
                        ret.putString("miniAppShare", miniAppSharePath);
                        ret.putString("iconUrl", shareLogo);
                        if (workDetail != null) {
                            ret.putString("sharePicture", workDetail.getShareImgAfter());
                            if (workDetail.getCompany() != null) {
                                ret.putBoolean("whiteCompany", workDetail.getCompany().companyWhite);
                            }
                        }
                        putDialogInfo(ret);
                        ret.putString("companyName", workDetail.getCompany().getName());
                        ret.putString("companyLogo", workDetail.getCompany().getLogo());
                        SignSuccessActivity.uploadSignSuccessEvent(workDetail.getPartJobId());
                        ret.putBoolean("isCustomized", workDetail.getCustomizeApplyProcess() != null);

                        String status = workDetail.getButtonStatus();
                        // The apply counts as customer-contact only with a customized process,
                        // contact way 0 and a status other than "7". Together with the chat flag,
                        // this starts a chat session instead of opening the success page.
                        boolean isCustomer = (workDetail.getCustomizeApplyProcess() != null) && (workDetail.getContactWay() == 0) && !"7".equals(status);
                        if (isVisibleToUser || isCustomer) {
                            new P2pSessionStarter((PageActivity) getViewActivity()).startP2PSession(workDetail.getPartJobId(), workDetail.getPartJobApplyId());
                        } else {
                            ret.putLong("mainPartJobApplyId", workDetail.getPartJobApplyId());
                            ret.putLong("mainPartJobId", workDetail.getPartJobId());
                            ret.putLong("jobLineType", workDetail.getJobLineType());
                            NavigationBuilderImpl.newInstance("/jobs/sign_success").withBundle(ret).navigation(getContext());
                        }
                    }
                }
            } else {
                // Other successful results are passed to the share SDK so it can complete its
                // callbacks.
                if (getActivity() != null)
                    UMShareAPI.get(getActivity()).onActivityResult(position, resultCode, data);
            }
        }
    }

    @Override
    public void showNotice() {
    }

    @Override
    public void hideNoticePop(){
        // Dismisses the notice popup only when one has been created.
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public void toShare() {
        if (workDetail == null) {
            return;
        }
        String shareImg = workDetail.getSharePicture();
        // The share title appends the salary after a comma. The image falls back to the share logo
        // when the detail has no share picture.
        ShareHelper.getInstance()
                .withType(ShareType.NORMAL)
                .withTitle(shareTitle + " , " + workDetail.getSalary())
                .withDesc(shareContent)
                .withPath(MiniProgramUrlUtil.getMiniWithSuffix(getContext(), miniAppSharePath))
                .withTargetUrl(shareUrl)
                .withQmImage(new ShareImage(TextUtils.isEmpty(shareImg) ? shareLogo : shareImg))
                .withAction(new ShareJobListener(getContext(), String.valueOf(workDetail.getPartJobId())))
                .withTrackerSecId(1006L)
                .build(getContext());
        statisticAction(1003L, 1003L);
    }

    @Override
    public void showOnComplaint(String msg) {
        // The dialog is created once with a title and a single confirm button. Later calls only
        // swap the message.
        if (complaintDialog == null) {
            complaintDialog = new CommonDialog(getContext());
            complaintDialog.setPositiveText("知道了");
            complaintDialog.setTitle("提示");
            complaintDialog.hideCancel();
        }
        complaintDialog.setMsg(msg);
        complaintDialog.show();
    }

    public void showLocation(View view) {
        if (workDetail == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", workDetail);
        bundle.putString("jobTitle", workDetail.getTitle());
        bundle.putDouble("latitude", workDetail.getLatitude());
        bundle.putDouble("longitude", workDetail.getLongitude());
        // The address is the building joined to the detail with a space, or the detail alone when
        // there is no building.
        bundle.putString("adr", StringUtil2.isEmpty(workDetail.getAddressBuilding())
                ? workDetail.getAddressDetail()
                : workDetail.getAddressBuilding() + " " + workDetail.getAddressDetail());
        // Typed jobs open the store chooser instead of a map. The map opens only when both
        // coordinates are nonzero; otherwise, a toast says the location is not recorded.
        if (partJobTypeId != 0) {
            NavigationBuilderImpl.newInstance("/jobs/choose_store").withLong("partJobTypeId", partJobTypeId)
                    .withString("applySourceType", applySourceType).navigation((Activity) getContext(), 100);
        } else if (workDetail.getLatitude() != 0.0 && workDetail.getLongitude() != 0.0) {
            NavigationBuilderImpl.newInstance("/jobs/work_map").withBundle(bundle).navigation(getContext());
        } else {
            ToastUtil2.showShortStr("我们还未收录该单位位置信息");
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the collect row, the apply button and the company row, which are the views bound
        // to this fragment as listener.
        ClickTracker.onClick(view);
        int id = view.getId();
        if (id == R.id.work_detail_collect_rl) {
            collect();
        } else if (id == R.id.to_sign) {
            sign(false);
        } else if (id == R.id.lay_workdetail_company) {
            to_company(view);
        }
    }

    public void to_company(View view){
        // Without a network connection, a toast is shown first. Without a brand, or for company
        // type 2, it returns without any feedback.
        if (!NetworkUtils.isNetWork(getContext())) {
            showToast(getString(R.string.net_work_msg));
            return;
        }
        if (workDetail == null || workDetail.getCompanyFamousBrand() == null){
            return;
        }
        if (workDetail.getCompany() != null && workDetail.getCompany().getCompanyType() == 2){
            return;
        }
        NavigationBuilderImpl.newInstance("/jobs/famous_company_detail_new")
                .withString("velreNoId", workDetail.getCompanyFamousBrand().getId())
                .navigation();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in contentView because findViews and readArguments look up
        // views from it.
        contentView =  inflater.inflate(R.layout.fragment_famous_work_detail_latest, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before findViews, because readArguments calls into it through
        // loadAll.
        new BroadCastPresenter(this);
        findViews(savedInstanceState);
        readArguments();
        initAdapter();
        bindClickListeners();
        presenter.task();
        // Requests the applicant broadcast that setBoradCast turns into marquee lines.
        presenter.getBoradCast(String.valueOf(workDetail.getPartJobId()));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil2.showShortStr(msg);
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Returns null when the host activity is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }


    /**
     * Holds the fragment weakly so pending searches do not keep it alive. Walking, transit,
     * mass-transit and biking results go to updateDistance. Driving and indoor results are
     * ignored.
     */
    public static class RoutePlanCallback implements OnGetRoutePlanResultListener {

        WeakReference<FamousWorkDetailMergeFragment> fragmentWeakReference;

        public RoutePlanCallback(FamousWorkDetailMergeFragment worksFragment) {
            fragmentWeakReference = new WeakReference<>(worksFragment);
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            FamousWorkDetailMergeFragment fragment = fragmentWeakReference.get();
            if (fragment != null)
                fragment.updateDistance(result);

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            FamousWorkDetailMergeFragment fragment = fragmentWeakReference.get();
            if (fragment != null)
                fragment.updateDistance(result);
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            // A successful mass-transit result matches neither branch in updateDistance, so it
            // changes no text. A failed one can still fill in the plain distance.
            FamousWorkDetailMergeFragment fragment = fragmentWeakReference.get();
            if (fragment != null)
                fragment.updateDistance(result);
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            FamousWorkDetailMergeFragment fragment = fragmentWeakReference.get();
            if (fragment != null)
                fragment.updateDistance(bikingRouteResult);
        }
    }


    private void showApplyOutDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.TranslucentDialog);
        int screentWidth = ScreenUtil2.getScreenWidth(getContext());
        // The dialog width is 269/375 of the screen width. For example, a 1080 px screen gives
        // 1080 × 269 / 375 = 774 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screentWidth * 269 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_apply_use_out, null);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams1 = window.getAttributes();
            window.setGravity(Gravity.CENTER); //可以设置显示的位置
            // The dialog is centred and then shifted up by 40 dp.
            layoutParams1.y = -ScreenUtil2.dp2px(getContext(),40);
            window.setAttributes(layoutParams1);
        }

        dialog.setContentView(view, layoutParams);
        TextView addChanceTitle = view.findViewById(R.id.add_chance_title);   //增加报名机会
        RelativeLayout resumeItem = view.findViewById(R.id.apply_out_resume_item);     //完善简历布局
        RelativeLayout authItem = view.findViewById(R.id.apply_out_auth_item);         //实名认证布局
        TextView resumeText = view.findViewById(R.id.apply_out_resume_text);           //完善简历描述文字
        TextView authText = view.findViewById(R.id.apply_out_auth_text);               //实名认证描述文字
        TextView mGoResume = view.findViewById(R.id.go_resume_tv);
        TextView mGoAuth = view.findViewById(R.id.go_auth_tv);
        TextView mSure = view.findViewById(R.id.sure_tv);


        int resume = 2;
        int auth = 2;

        if (applyResponseParam != null) {
            resume = applyResponseParam.getResumrApply();
            auth = applyResponseParam.getAuthApply();
        }
        boolean isPerfectResume = SPUtil.getPerfectResume(getContext());
        String mAuthStatus = SPUtil.getAuthStatus(getContext());
        // The heading is hidden only when the resume is complete and the auth status is SUCCESS.
        if (isPerfectResume) {
            if (mAuthStatus.equalsIgnoreCase("SUCCESS"))
                addChanceTitle.setVisibility(View.GONE);
        }
        if (isPerfectResume)
            resumeItem.setVisibility(View.GONE);
        else {
            // The "+N times" text is set only for a positive count. Otherwise the layout's own
            // text stays. The auth row follows the same rule.
            if (resume > 0) {
                resumeText.setText("完善简历 " + "+" + resume + " 次");
            }
            resumeItem.setVisibility(View.VISIBLE);
        }

        if (mAuthStatus.equalsIgnoreCase("SUCCESS"))
            authItem.setVisibility(View.GONE);
        else {
            if (auth > 0) {
                authText.setText("实名认证 " + "+" + auth + " 次");
            }
            authItem.setVisibility(View.VISIBLE);
        }


        mGoResume.setOnClickListener(v -> {
            // Signed-out users go to login and the host activity finishes. Signed-in users open
            // the first resume step.
            if (TextUtils.isEmpty(DBUtil.getToken(getContext()))) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
                getActivity().finish();
            } else {
                NavigationBuilderImpl.newInstance("/me/resume_step_one").navigation(getContext());
            }

        });

        mGoAuth.setOnClickListener(v -> {
            if (TextUtils.isEmpty(DBUtil.getToken(getContext()))) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
                getActivity().finish();
            } else {
                Bundle bundle = new Bundle();
                // The auth page URL comes from remote config, falling back to the server config
                // value, with the token appended. It opens with request 500.
                bundle.putString("prdUrl", RemoteConfig.getValue("AuthCredit", ServerConfig.authUrl) + DBUtil.getToken(getContext()));
                bundle.putString("from", "homeme_qtbao");
                NavigationBuilderImpl.newInstance("/common/baseweb").withBundle(bundle).navigation((Activity) getContext(), 500);
            }
        });

        mSure.setOnClickListener(v -> dialog.dismiss());


        dialog.show();
    }

}
