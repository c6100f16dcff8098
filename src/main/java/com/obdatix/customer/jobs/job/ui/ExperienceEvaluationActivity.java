/*
 * Shows one experience-evaluation detail screen, identified by a config id read from the launch
 * intent, as a vertical stack of vlayout sub-adapters inside a single RecyclerView. initView wires
 * the views, creates the presenter and requests the detail and the recommended jobs separately;
 * the answers come back through showData and showRecommendJob. showData rebuilds the whole section
 * list each time, while the two recommendation adapters are kept across rebuilds so either
 * response can arrive first. The detail's status picks the bottom bar and its label, and onClick
 * reads that label back to decide whether to apply, share a WeChat mini program or open the
 * address form. Login results and selected FlagTagItem events from the event bus both trigger a
 * reload of the detail.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.ExperienceIntroAdapter;
import com.obdatix.customer.jobs.job.adapter.ExperienceRecommendAdapter;
import com.obdatix.customer.jobs.job.adapter.ExperienceRecommendTitleAdapter;
import com.obdatix.customer.jobs.job.adapter.VExperienceDetailHeadAdapter;
import com.obdatix.customer.jobs.job.adapter.VExperienceDetailHistoryAdapter;
import com.obdatix.customer.jobs.job.adapter.VExperienceDetailTagAdapter;
import com.obdatix.customer.jobs.job.adapter.VExperienceDetailTipAdapter;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.LoginUtil;
import app.util.MiniProgramUrlUtil;
import app.jobs.contract.ExperienceContract;
import app.jobs.item.FlagTagItem;
import app.jobs.presenter.ExperiencePresenter;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import app.tracking.ClickTracker;
import app.eventbus.EventBusHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/*
 * 体验测评详细
 * */
@Route(path = "/jobs/experience_detail",name = "体验测评详细")
public class ExperienceEvaluationActivity extends AbsBackActivity<ExperienceContract.ExperiencePresenter> implements View.OnClickListener, ExperienceContract.ExperienceView, Consumer {
    public RecyclerView recyclerView;
    public DelegateAdapter delegateAdapter;
    /**
     * Ordered list of sections handed to delegateAdapter; cleared and refilled on every showData,
     * so its order is the on-screen order.
     */
    public List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Its text is set by updateApplyButtons and read back in onClick as the state that chooses the
     * action.
     */
    public TextView applyText;//立即申请
    public TextView endText;//兼职结束
    /**
     * The two bottom bars swapped by updateApplyButtons; after a status is applied only one of
     * them is visible.
     */
    public View firstLayout;
    public View secondLayout;
    public View randomLayout;//随机体验
    public UMShareAPI shareApi;
    /**
     * Last entity passed to showData; null until the first load, and read by onClick, applySuccess
     * and shareMiniProgram.
     */
    public ExperienceEvaluationEntity detail;//详细
    public String configId;
    public static final String CONFIG_ID = "configId";
    /**
     * Set when a share starts so onResume can dismiss the loading dialog once the user comes back.
     */
    public boolean sharing = false;
    public ErrorFragment errorFragment;//异常界面
    /**
     * Created once and reused by every showData rebuild, so recommendations already loaded survive
     * a detail reload.
     */
    public ExperienceRecommendAdapter recommendAdapter;//推荐列表

    public ExperienceRecommendTitleAdapter recommendTitleAdapter;//推荐标题
    public LinearLayout titleLayout;//标题布局
    public ImageView backView;//返回按钮
    /**
     * 48dp in pixels: the scroll distance over which the title bar fades from transparent to fully
     * white.
     */
    public int scrollThreshold;
    /**
     * Running vertical offset built from the dy deltas of onScrolled, clamped at 0.
     */
    public int scrollY = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_experience_evaluation;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rvExperience);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        firstLayout = findViewById(R.id.layFirst);
        secondLayout = findViewById(R.id.laySecond);
        randomLayout = findViewById(R.id.layRandom);
        titleLayout = findViewById(R.id.layTitle);
        backView = findViewById(R.id.ivBack);
        applyText = findViewById(R.id.tvApply);
        endText = findViewById(R.id.tvEnd);
        randomLayout.setOnClickListener(this);
        applyText.setOnClickListener(this);
        endText.setOnClickListener(this);
        backView.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            configId = BundleUtils.parse(extras, CONFIG_ID, null);
        }
        // An empty id only raises a toast; the requests below are still sent with it.
        if (TextUtils.isEmpty(configId)) {
            ToastUtil2.showShortStr("参数出错");
        }
        // Must run before the presenter calls below, which go through the presenter field.
        new ExperiencePresenter(this);
        // The detail and recommendation requests are independent; each answer lands in showData or
        // showRecommendJob.
        presenter.getData(configId,true);
        presenter.getRecommendJob(configId);
        shareApi = UMShareAPI.get(this);
        scrollThreshold = ScreenUtil2.dp2px(this, 48);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: threshold 144px (48dp at 3x density), scrollY 72px gives ratio 0.5, so
                // alpha 0.5, white icon and background alpha (int)(0.5*255)=127; past 144px alpha
                // stays capped at 1.
                scrollY = Math.max(scrollY + dy, 0);
                float ratio = (float) scrollY * 1.0f / scrollThreshold;
                float alpha = ratio > 1 ? 1 : ratio;
                // Past half opacity the bar is mostly white, so the dark back icon replaces the
                // white one.
                if (alpha > 0.5f) {
                    backView.setImageResource(R.drawable.back);
                } else {
                    backView.setImageResource(R.drawable.back_white);
                }
                titleLayout.setBackgroundColor(Color.argb((int) (alpha * 255.0F), 255, 255, 255));
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        //订阅事件
        EventBusHolder.getEventBus().register(this,ExperienceEvaluationActivity.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.tvApply) {
            // Logged-out users go to login with request code 1, which onActivityResult answers
            // with a reload.
            if (!LoginUtil.isLogout(this)) {
                String applyLabel = applyText.getText().toString().trim();
                // Status "0" or unknown shows the apply label; status "1" shows the invite label,
                // which needs detail.page to build the share.
                if (applyLabel.equals("立即申请")) {
                    presenter.applyExperience(configId);
                } else if (applyLabel.equals("邀请好友助力")) {
                    if (detail != null && !TextUtils.isEmpty(detail.page)) {
                        shareMiniProgram();
                    } else {
                        ToastUtil2.showShortStr("小程序路径错误");
                    }
                }
            } else {
                NavigationBuilderImpl.newInstance("/login/login").navigation(this,1);
            }

        } else if (id == R.id.tvEnd) {
            String endLabel = endText.getText().toString().trim();
            // Only the status "2" label opens the address form, prefilled with the address fields
            // already stored on the detail; the other end labels do nothing on click.
            if (endLabel.equals("填写收货信息")) {
                Intent intent = new Intent(this,AddressInfoActivity.class);
                intent.putExtra(CONFIG_ID,configId);
                intent.putExtra("address",detail.address);
                intent.putExtra("receiver",detail.receiver);
                intent.putExtra("mobile",detail.mobile);
                startActivity(intent);
            }

        } else if(id == R.id.ivBack){
            finish();
        }else if (id == R.id.layRandom) {
            // Opens the job detail only when the loaded config carries a non-empty partJobId.
            if (detail != null&&detail.config != null && !TextUtils.isEmpty(detail.config.partJobId)) {
                NavigationBuilderImpl.newInstance("/jobs/workdetail").withString("partJobId", detail.config.partJobId).navigation(this);
            }
        }
    }

    public final int startMode=1;
    //申请体验测评成功
    @Override
    public void applySuccess(ExperienceEvaluationEntity detail) {
        if(detail != null){
            if(this.detail!= null && this.detail.config != null){
                NavigationBuilderImpl.newInstance("/jobs/experience_success")
                        .withString("partJobId",this.detail.config.partJobId)
                        .withString("shareImage",this.detail.config.shareImage)
                        .withString("miniPath",detail.page)
                        .navigation(this);
            }else {
                NavigationBuilderImpl.newInstance("/jobs/experience_success")
                        .withString("miniPath",detail.page)
                        .navigation(this);
            }
        }
    }

    //邀请好友
    private void shareMiniProgram() {
        //分享小程序
        sharing = true;
        // Thumbnail is the config's shareImage when present, otherwise a fixed default image.
        UMMin umMin = new UMMin(detail.page);
        //缩略图
        UMImage image;
        if (detail.config != null && !TextUtils.isEmpty(detail.config.shareImage)) {
            image = new UMImage(this, detail.config.shareImage);
        } else {
            image = new UMImage(this, "http://cdn.example/image/share_wechat_mini.png");
        }
        umMin.setThumb(image);
        //标题
        umMin.setTitle("有人@你「我离被录取就差你的一份助力啦！」");
        //描述
        umMin.setDescription("");
        //小程序页面路径
        umMin.setPath(MiniProgramUrlUtil.getMiniWithSuffix(this,detail.page));
        //小程序原始id
        umMin.setUserName("YOUR_MINI_PROGRAM_ORIGINAL_ID");
        // Shares to WeChat; the callback shows the loading dialog on start and dismisses it on
        // result, error or cancel.
        new ShareAction(this)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        dismissLoadingDialog();
                    }
                })
                .share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share SDK receives its callbacks.
        shareApi.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login launched from onClick; on success the detail is fetched
        // again with false instead of the initial true.
        if(requestCode == 1&&resultCode == Activity.RESULT_OK){
            presenter.getData(configId,false);
        }
    }

    @Override
    public void showData(ExperienceEvaluationEntity detail) {
        // Rebuild order: head, tags, tips, history (only when score is non-empty), two intro
        // sections, then recommendation title and list; setAdapters replaces the previous set in
        // one step.
        this.detail = detail;
        adapters.clear();
        updateApplyButtons();
        addHeadAdapter();
        addTagAdapter();
        addTipAdapter();
        if(!TextUtils.isEmpty(this.detail.score)){
            addHistoryAdapter();
        }
        addIntroAdapters();
        addRecommendAdapters();
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
        // A successful load clears any error page left by an earlier badNet or emptyView.
        removeErrorFrag();
    }

    @Override
    public void badNet() {
        // Status 2 is used here for network failure and 3 in emptyView for no data.
        showErrorFrag(2);
    }

    @Override
    public void emptyView() {
        showErrorFrag(3);
    }

    @Override
    public void showRecommendJob(List<JumpEntity> recommendList) {
        // If this answer comes first, the adapters are made here and placed by the next showData;
        // if showData ran first, addRecommendAdapters already made empty ones, so they are
        // refilled in place.
        if(recommendAdapter == null){
                recommendAdapter = new ExperienceRecommendAdapter(this,recommendList);
                recommendTitleAdapter = new ExperienceRecommendTitleAdapter();
        }else {
            recommendAdapter.setData(recommendList);
            recommendAdapter.notifyDataSetChanged();
        }
        // The title is shown only for two or more jobs; e.g. a single job or a null list hides it.
        if(recommendList == null || recommendList.size()<2){
            recommendTitleAdapter.hide();
        }else {
            recommendTitleAdapter.show();
        }
    }
    /**
     * 收到状态事件后刷新详情
     */
    @Override
    public void accept(Object event) {
        // Only a selected FlagTagItem triggers a reload; other events and unselected items are
        // ignored.
        if(event instanceof FlagTagItem){
            FlagTagItem item = (FlagTagItem) event;
            if(item.selected){
                presenter.getData(configId,false);
            }
        }
    }

    /**
     * One ErrorFragment is reused; its retry repeats both initial requests, and
     * commitAllowingStateLoss lets the swap happen even after state has been saved.
     */
    private void showErrorFrag(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.clickRefresh));
        errorFragment.setListener(()->{
            presenter.getData(configId,true);
            presenter.getRecommendJob(configId);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.layRoot, errorFragment).commitAllowingStateLoss();
    }

    private void removeErrorFrag() {
        // Nothing to do when the fragment was never created or is not attached.
        if (errorFragment == null) return;
        if (errorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    private void addHeadAdapter() {
        VExperienceDetailHeadAdapter prizeAdapter = new VExperienceDetailHeadAdapter(detail);
        adapters.add(prizeAdapter);
    }

    private void addTagAdapter() {
        VExperienceDetailTagAdapter adapter = new VExperienceDetailTagAdapter(detail);
        adapters.add(adapter);
    }

    private void addTipAdapter() {
        VExperienceDetailTipAdapter adapter = new VExperienceDetailTipAdapter(detail);
        adapters.add(adapter);
    }
    private void addHistoryAdapter(){
        VExperienceDetailHistoryAdapter adapter = new VExperienceDetailHistoryAdapter(detail);
        adapters.add(adapter);
    }

    private void updateApplyButtons() {

        if (detail != null) {
            switch (detail.status) {
                // Any status other than "1" to "4" falls to the default branch and is treated like
                // "0".
                case "0":
                default:
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.GONE);
                    applyText.setText("立即申请");
                    break;
                case "1":
                    secondLayout.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.VISIBLE);
                    applyText.setText("邀请好友助力");
                    break;
                // Status "2" gives the active address button; "3" and "4" show gray end labels
                // that onClick ignores.
                case "2":
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    endText.setText("填写收货信息");
                    endText.setBackgroundResource(R.drawable.shape_experience_apply);
                    break;
                case "3":
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    endText.setText("已填写");
                    endText.setBackgroundResource(R.drawable.shape_experience_gray_2r);
                    break;
                case "4":
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    endText.setText("兼职已结束");
                    endText.setBackgroundResource(R.drawable.shape_experience_gray_2r);
                    break;
            }
        }
    }

    private void addIntroAdapters() {
        // The same adapter class is built twice, with 1 and then 2, and added in that order.
        ExperienceIntroAdapter prizeAdapter = new ExperienceIntroAdapter(detail,1);
        ExperienceIntroAdapter processAdapter = new ExperienceIntroAdapter(detail,2);
        adapters.add(prizeAdapter);
        adapters.add(processAdapter);
    }

    private void addRecommendAdapters() {
        //推荐
        if(recommendAdapter == null){
            // Creates empty recommendation sections when the recommendation answer has not arrived
            // yet, so showRecommendJob can later update them in place.
            recommendAdapter = new ExperienceRecommendAdapter(this,new ArrayList<>());
        }
        if(recommendTitleAdapter == null){
            recommendTitleAdapter = new ExperienceRecommendTitleAdapter();
        }
        adapters.add(recommendTitleAdapter);
        adapters.add(recommendAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅事件
        EventBusHolder.getEventBus().unregister(this,ExperienceEvaluationActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the loading dialog left by a share once the user returns, then clears the flag so
        // later resumes skip it.
        if (sharing) {
            dismissLoadingDialog();
            sharing = false;
        }
    }
}
