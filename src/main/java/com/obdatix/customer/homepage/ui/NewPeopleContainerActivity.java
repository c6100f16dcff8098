/*
 * Hosts the new-user area, choosing its content fragment from a server module config. initView
 * shows a loading dialog, styles the status bar and toolbar, and requests module 1086. A failed,
 * empty or wrongly typed result finishes the page with a toast. applyConfig closes the page for
 * users who are no longer new. Otherwise it picks one of two fragments by versionStatus, or by an
 * AB test, and shows a transparent toolbar only for NewPeopleFragment. Resume-triggered refreshes
 * only repeat the new-user check. Exposure is traced on each resume once a fragment exists.
 */
package com.obdatix.customer.homepage.ui;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.homepage.entity.NewPeopleConfigEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;

import e.g0.b.d.abtest.AbTestManager;
import e.g0.b.d.groupresult.ContextGroupResponseCallback;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.base.common.util.statusbar.StatusBarUtil;
import app.util.ListUtils;
import app.util.ToastUtil2;
import homepage.api.HomeApi;
import app.http.ApiFactory;
import app.eventbus.EventBus2;
import app.base.home.data.event.NotNewUserEvent;
import router.navigation.NavigationBuilderImpl;

import java.util.List;

@Route(path = "/homepage/newuser/home")
public class NewPeopleContainerActivity extends BaseBackActivity {

    public Fragment contentFragment = null;
    public ViewGroup toolbarLayout;
    public ImageView toolbarBgView;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_new_people_containe;
    }

    /**
     * Only full opacity switches to the regular back icon; any lower alpha, for example 0.99,
     * keeps the white one.
     */
    public void changeToobBarAlpha(float alpha) {
        toolbarBgView.setAlpha(alpha);
        titleView.setAlpha(alpha);
        if (alpha >= 1.0f) {
            setToolbarNavigationIcon(R.drawable.back);
        } else {
            setToolbarNavigationIcon(R.drawable.back_white);
        }
    }

    @Override
    public void initView() {
        // Dismissed in both the result and error callbacks.
        showLoadingDialog();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setTitle("新人专区");
        setToolbarNavigationIcon(R.drawable.back_white);
        toolbarLayout = findViewById(R.id.fl_toolbar);
        titleView = findViewById(getToolbarTitleId());
        toolbarBgView = findViewById(R.id.iv_tool_bar_bg);
        // false marks the first load, the only one that builds and commits a fragment.
        loadHomeModules(false);
    }

    private void loadHomeModules(final boolean needRefresh) {
        GeneralModule generalModule = new GeneralModule();

        // This id must match the key read from the results in onResult.
        generalModule.addModule(1086);
        ApiFactory.create(HomeApi.class).getModuleList(generalModule.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .subscribe(new ContextGroupResponseCallback<HomePageModleEntry>(this) {
                    @Override
                    public void onResult(SparseArray<BaseResponse> results) {
                        dismissLoadingDialog();
                        BaseResponse baseResponse = results.get(1086);
                        // Applies on refreshes too, so a failed refresh also finishes a page that
                        // is already showing.
                        if (baseResponse != null && baseResponse.getSuccess()  && baseResponse.getData() != null && baseResponse.getData() instanceof NewPeopleConfigEntity) {
                            NewPeopleConfigEntity configEntity = (NewPeopleConfigEntity) baseResponse.getData();
                            applyConfig(configEntity, needRefresh);
                        } else {
                            finish();
                            ToastUtil2.showShortStr("数据获取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissLoadingDialog();
                        finish();
                        ToastUtil2.showShortStr("数据获取失败");
                    }
                });
    }

    private void applyConfig(NewPeopleConfigEntity configEntity, boolean needRefresh) {
        if (configEntity != null) {

            // Checked before needRefresh, so a refresh on resume still closes the page and posts
            // NotNewUserEvent once the user is no longer new.
            if (!configEntity.newUser) {
                ToastUtil2.showLongStr("你已经不是新人了哦！");
                EventBus2.getInstance().post(new NotNewUserEvent());
                finish();
                return;
            }
            // On refresh the existing fragment is kept as is.
            if (needRefresh) return;

            int version = configEntity.versionStatus;

            // Any versionStatus other than 1 to 3 leaves contentFragment null: the toolbar is
            // hidden, nothing is committed and no exposure is traced.
            if (version == 1) {
                contentFragment = new NewPeopleFragment();
            } else if (version == 2) {
                contentFragment = new NewPeopleLinkFragment();
            } else if (version == 3) {
                // 由 AB 实验决定使用哪个页面
                String lfLogistic = AbTestManager.INSTANCE.getABTestByLayout(2,"0");
                // A result of "0" selects NewPeopleFragment; any other value selects the link
                // fragment.
                if ("0".equals(lfLogistic)) {
                    contentFragment = new NewPeopleFragment();
                } else {
                    contentFragment = new NewPeopleLinkFragment();
                }
            }
            if (contentFragment instanceof NewPeopleFragment) {
                toolbarLayout.setVisibility(View.VISIBLE);
                // Starts fully transparent, which also selects the white back icon.
                changeToobBarAlpha(0.f);
            } else {
                toolbarLayout.setVisibility(View.GONE);
            }
            // The response arrives asynchronously, so the commit is skipped if the activity is
            // finishing or destroyed by then.
            if (!isDestroyed() && !this.isFinishing() && contentFragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.common_fragment_container,
                        contentFragment).commit();
            }
            traceExposure();
        }
    }

    public static void start(Context context){
        NavigationBuilderImpl.newInstance("/homepage/newuser/home")
                .navigation(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to every fragment in the manager, not only contentFragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (ListUtils.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume happens before the response, while contentFragment is null, so it
        // traces nothing; applyConfig traces that first exposure instead.
        traceExposure();
    }

    private void traceExposure() {
        if (contentFragment != null) {
            TraceData traceData = new TraceData();
            traceData.setPositionFir(1038L);
            traceData.setPositionSec(1018L);
            // The first two positions are fixed; the third is 2 for NewPeopleFragment and 1 for
            // any other fragment.
            if (contentFragment instanceof NewPeopleFragment) {
                traceData.setPositionThi(2L);
            } else {
                traceData.setPositionThi(1L);
            }
            TraceDataUtil.instance.traceExposureEvent(traceData);
        }
    }

    @Override
    public void pageResumeNeedRefresh() {
        super.pageResumeNeedRefresh();
        // true re-runs the new-user check without rebuilding the fragment.
        loadHomeModules(true);
    }
}
