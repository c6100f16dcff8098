/*
 * Shows one classification's jobs as a tabbed pager with one list fragment per second-level
 * category. `initView` reads the classification id, name and preselected sub-id from the extras
 * and closes the screen if they are missing. It then asks the presenter for the categories, and
 * `onRequestSecondClassifyData` builds the fragments and tab titles. It also picks the tab whose
 * id matches the sub-id. `fragments`, `titles` and `selectedPosition` are shared between that
 * callback and the page listener, which marks only the visible fragment as current.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.view.TabLayout;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.MyFragmentPagerAdapter;
import com.obdatix.customer.jobs.job.entity.ClassifyEntity;
import com.obdatix.customer.jobs.job.presenter.SubClassPartJobArchivePresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import router.util.BundleUtils;
import app.jobs.contract.SecondClassifyContract;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Route(path = "/job/job_archive")
public class SubClassPartJobArchiveActivity extends AbsBackActivity<SecondClassifyContract.SecondClassifyPresenter> implements SecondClassifyContract.SecondClassifyView {
    public String classificationName = "";
    /**
     * The top-level id; 0 is the fallback and means the extra was missing.
     */
    public long classificationId;
    /**
     * The sub-id to preselect. It defaults to `classificationId`, so without it only a category
     * with the parent's own id gets selected, and otherwise the first tab stays selected.
     */
    public long secondClassId;
    public TabLayout tabLayout;
    public List<String> titles;
    public ArrayList<Fragment> fragments;
    public ViewPager viewPager;
    public MyFragmentPagerAdapter pagerAdapter;
    /**
     * The tab index opened after the categories load.
     */
    public int selectedPosition = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_archive;
    }

    @Override
    public void initView() {
        new SubClassPartJobArchivePresenter(this);
        setToolbarDividerVisible(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            classificationId = BundleUtils.parse(extras, "classificationId", 0);
            secondClassId = BundleUtils.parse(extras, "secondClassId", classificationId);
            // The fallback is null, so the title is null when the name extra is absent.
            classificationName = BundleUtils.parse(extras, "classificationName", null);
        } else {
            showToast(getString(R.string.extras_error));
            finish();
            return;
        }
        // Extras can be present and still lack the id, so this second check is needed.
        if (classificationId == 0) {
            showToast(getString(R.string.extras_error));
            finish();
            return;
        }
        setTitle(classificationName);
        presenter.getInitSortList();
        tabLayout = findViewById(R.id.pager_tabs);
        viewPager = findViewById(R.id.viewpager);
        // Categories are requested only when the pager exists.
        if (viewPager != null) {
            // Keeps two pages on each side of the visible one alive.
            viewPager.setOffscreenPageLimit(2);
            showLoadingDialog();
            presenter.requestSecondClassifyData(classificationId);
        }
    }

    @Override
    public void onRequestSecondClassifyData(@NotNull ArrayList<ClassifyEntity> data) {
        // A null or empty response leaves the pager untouched.
        if (data != null && data.size() > 0) {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            if (titles == null) {
                titles = new ArrayList<>(data.size());
            }
            // The titles are rebuilt from this response.
            titles.clear();
            HomePageJianZhiFragment homePageJianZhiFragment;
            for (int i = 0; i < data.size(); i++) {
                ClassifyEntity listEntity = data.get(i);
                // Null entries get neither a fragment nor a tab.
                if (listEntity != null) {
                    // The sixth argument is `1001L + i`, so each tab gets its own value: 1001 for
                    // the first category and 1003 for the third.
                    homePageJianZhiFragment = HomePageJianZhiFragment.newInstance(
                            String.valueOf(listEntity.getParentId()), listEntity.getClassificationId(), listEntity.getClassLevel(), 2, TrackEventUtil.getEnvPositionIdFir(), 1001L + i, true);
                    fragments.add(homePageJianZhiFragment);
                    titles.add(data.get(i).getName());
                    // Sets the starting tab. Example: with `secondClassId` 57 and the third
                    // category's id 57, the third fragment is marked current and
                    // `selectedPosition` becomes 2.
                    if (secondClassId == listEntity.getClassificationId()) {
                        homePageJianZhiFragment.setCurrentShow(true);
                        selectedPosition = i;
                    } else {
                        homePageJianZhiFragment.setCurrentShow(false);
                    }
                }
            }
            // The adapter and its titles are set up only on the first response.
            if (pagerAdapter == null) {
                pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
                pagerAdapter.setStrings(titles);
            }
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Scrollable mode lets any number of tabs fit.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The cast below holds because only `HomePageJianZhiFragment` instances are
                    // added to `fragments`.
                    if (fragments != null && fragments.size() > position) {
                        for (int i = 0; i < fragments.size(); i++) {
                            HomePageJianZhiFragment homePageJianZhiFragment = (HomePageJianZhiFragment) fragments.get(i);
                            if (i == position) {
                                homePageJianZhiFragment.setCurrentShow(true);
                            } else {
                                homePageJianZhiFragment.setCurrentShow(false);
                            }
                        }

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The loop above already marked the starting fragment, so display is right even if
            // this call fires no page change.
            viewPager.setCurrentItem(selectedPosition);
        }
    }

    public void showToast(String msg) {
        ToastUtil2.showShortStr(msg);
    }
}
