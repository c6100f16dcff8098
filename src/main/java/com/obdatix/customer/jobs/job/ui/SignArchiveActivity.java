/*
 * Shows the user's job sign-ups in four tabs (all, signed up, admitted, ended), each a
 * SignFragment built from a status key. The fragments sit in a ViewPager bound to a custom
 * TabLayout, which bolds the selected tab's title. initView sets up the views and builds the
 * pager, then constructs a JobViewPresenterImpl with this view and the intent extras and calls
 * task() on the presenter field. The "selectedIndex" extra picks the starting tab, both at
 * creation and when a new intent arrives. Call requests come in through accessPhoneCall, which
 * keeps the number in a field so it can still be dialled after the CALL_PHONE permission result
 * arrives.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.view.TabLayout;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.MyFragmentPagerAdapter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.jobs.contract.NoteContract;
import app.jobs.callback.PhoneCallListener;
import app.jobs.presenter.JobViewPresenterImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/jobs/sign_archive")
public class SignArchiveActivity extends AbsBackActivity<NoteContract.NotePresenter> implements NoteContract.NoteView, PhoneCallListener {

    /**
     * Status keys passed to SignFragment.newInstance, in the same order as the tabs.
     */
    public static final String STATUS_ALL = "all";
    public static final String STATUS_SIGNED_UP = "signed_up";
    public static final String STATUS_ADMITTED = "admitted";
    public static final String STATUS_IS_OVER = "isOver";

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int selectedIndex;
    /**
     * Matches the order in which initViewPager adds fragments, so index i names page i, and
     * selectedIndex indexes both lists.
     */
    public List<String> tabTitles = Arrays.asList("全部", "已报名", "已录取", "已结束");
    public ArrayList<Fragment> fragments;
    public MyFragmentPagerAdapter pagerAdapter;
    /**
     * Keeps the number between the permission request and its result, so
     * onRequestPermissionsResult can dial it.
     */
    public String phone;
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_archive_new;
    }

    @Override
    public void accessPhoneCall(String phoneNum) {
        phone = phoneNum;
        // Below API 23, runtime permission requests are not used, so the call is attempted
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Request code 110 must match the case in onRequestPermissionsResult, or the
                // stored number is never dialled.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 110);

            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }

    @Override
    public void initView() {
        setTitle("我的报名", true, true);
        setToolbarDividerVisible(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Assigned here, and used later by accessPhoneCall and the denial toasts, so those depend
        // on initView having run.
        context = this;
        if (getIntent() != null) {
            // Defaults to 0, which opens the "all" tab when the extra is absent.
            selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
        }
        tabLayout = findViewById(R.id.pager_tabs);
        tabLayout.setIndicatorRound(true);

        viewPager = findViewById(R.id.viewpager);
        initViewPager();

        new JobViewPresenterImpl(this, getIntent().getExtras());
        presenter.task();
    }

    public void initViewPager() {
        if (null == fragments) {
            fragments = new ArrayList<>();
        }
        SignFragment mSignFragment = SignFragment.newInstance(STATUS_ALL);
        SignFragment mSignedUpFragment = SignFragment.newInstance(STATUS_SIGNED_UP);
        SignFragment mAdmittedFragment = SignFragment.newInstance(STATUS_ADMITTED);
        SignFragment mIsOverFragment = SignFragment.newInstance(STATUS_IS_OVER);
        // Added in tab order: position 0 is all, 1 signed up, 2 admitted, 3 ended.
        fragments.add(mSignFragment);
        fragments.add(mSignedUpFragment);
        fragments.add(mAdmittedFragment);
        fragments.add(mIsOverFragment);

        // The adapter gets its titles before it is attached and the tabs are linked to the pager.
        if (null == pagerAdapter) {
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            pagerAdapter.setStrings(tabTitles);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabBold(true, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabBold(false, tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The initial tab is bolded directly as well as through the listener; for example,
        // selectedIndex 2 opens the admitted page and bolds its title.
        viewPager.setCurrentItem(selectedIndex);
        setTabBold(true, selectedIndex);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() == null || getIntent().getExtras() == null) {
            selectedIndex = 0;
        }
        // Read again with a default of 0, so an intent without the extra returns to the first tab.
        selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
        // The pager is only moved once initView has created it; in this path, bolding comes from
        // the tab listener.
        if (viewPager != null && fragments.size() > 0) {
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 110:
                // An empty grantResults counts as a denial and shows the call_denied toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phone);
                } else {
                    ToastUtil2.showCustomizeToast(context,context.getResources().getString(R.string.call_denied));

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void callPhone(String phone) {
        // ACTION_CALL starts the call without the dialer, so the permission is checked again just
        // before starting it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ToastUtil2.showCustomizeToast(context,context.getResources().getString(R.string.call_denied));
        } else {
            startActivity(intent);
        }
    }

    /**
     * Walks the TabLayout's view tree: its first child must be a LinearLayout of tabs, and each
     * tab a LinearLayout whose child at index 1 is the title TextView. If any of these does not
     * match, nothing changes.
     */
    private void setTabBold(boolean isBold, int position) {
        View view = tabLayout.getChildAt(0);
        if (view instanceof LinearLayout) {
            LinearLayout tabLayout = (LinearLayout) view;
            View child = tabLayout.getChildAt(position);
            if (child instanceof LinearLayout) {
                LinearLayout dog = (LinearLayout) child;
                View view1 = dog.getChildAt(1);
                if (view1 instanceof TextView) {
                    TextView tab = (TextView) view1;
                    if (isBold) {
                        TextViewUtils.setTextMiddleBold(tab, true);
                    } else {
                        TextViewUtils.setTextMiddleBold(tab, false);
                    }
                }

            }
        }
    }
}
