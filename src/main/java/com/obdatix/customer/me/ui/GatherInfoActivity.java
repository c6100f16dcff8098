/*
 * Hosts a multi-step flow for collecting user information, showing one fragment at a time in
 * R.id.container. The starting step and a ResumeBean come from the launching intent. Each step
 * picks its fragment, sets the next button text and creates a TraceData. Every fragment swap
 * expands the app bar and disables the next button. getNextBtn and getResume expose the button and
 * resume, and activity results are forwarded to the fragment currently shown.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.customer.me.R;

import app.util.ImmersiveUtil;
import app.util.ThreadUtils;

@Route(path = "/me/gather_info", name = "用户信息收集")
public class GatherInfoActivity extends PageActivity {

    public final static int STEP_ONE = 1;
    public final static int STEP_TWO = 2;
    public final static int STEP_THREE = 3;
    public final static int STEP_FOUR = 4;
    public final static int STEP_FIVE = 5;

    public TextView nextButton;
    public AppBarLayout appBarLayout;

    public ResumeBean resume;
    public Fragment currentFragment;
    /**
     * Holds the step index read from the intent; addIntoContainerByIndex does not update it.
     */
    public int pageIndex = STEP_ONE;
    public TraceData traceData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_info);
        ImmersiveUtil.setImmersedMode(this, true);
        initView();
    }

    private void loadIntentData(){
        if(getIntent() != null){
            resume = (ResumeBean) getIntent().getSerializableExtra("resumeBean");
            // Falls back to STEP_ONE when the intent has no "pageIndex" extra.
            pageIndex = getIntent().getIntExtra("pageIndex", STEP_ONE);
            // The first fragment is added on the UI thread after a 51 ms delay rather than inside
            // onCreate, so no step is shown yet when initView returns.
            ThreadUtils.INSTANCE.uiDelay(51, new Runnable() {
                @Override
                public void run() {
                    addIntoContainerByIndex(pageIndex);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView(){
        appBarLayout = findViewById(R.id.appbarLayout);
        nextButton = findViewById(R.id.stvNext);
        findViewById(R.id.imgBack).setOnClickListener(view -> {
            onBackPressed();
            // The click is traced after going back, using the TraceData of the last step shown,
            // which is still null if no step has been added yet.
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);
        });
        loadIntentData();
    }

    public void addIntoContainer(Fragment fragment){
        // An index outside STEP_ONE to STEP_FIVE gives a null fragment, so nothing is replaced and
        // the app bar and button are left untouched.
        if(fragment == null){
            return;
        }
        replaceFragment(fragment);
    }

    public void addIntoContainerByIndex(int index){
        Fragment fragment = null;
        // The text and TraceData are set before the fragment is added, so the tracked step always
        // matches the fragment being shown.
        switch (index){
            case STEP_ONE:
                fragment = new GatherInfoStepOneFragment();
                nextButton.setText("下一步");
                traceData = new TraceData(1901,1002,1);
                break;
            case STEP_TWO:
                fragment = new GatherInfoStepTwoFragment();
                nextButton.setText("下一步");
                traceData = new TraceData(1902,1002,1);
                break;
            case STEP_THREE:
                fragment = new GatherInfoStepThreeFragment();
                nextButton.setText("开启赚钱之旅");
                traceData = new TraceData(1903,1002,1);
                break;
            case STEP_FOUR:
                fragment = new GatherInfoReopenIntroductionFragment();
                nextButton.setText("完成");
                traceData = new TraceData(1905,1002,1);
                break;
            case STEP_FIVE:
                fragment = new GatherInfoReopenWorkInfoFragment();
                nextButton.setText("完成");
                traceData = new TraceData(1904,1002,1);
                break;

        }
        addIntoContainer(fragment);
    }

    private void replaceFragment(Fragment fragment){
        // The new step starts with the next button disabled, and it stays disabled until something
        // re-enables it, for example through getNextBtn.
        expandAppBarAndDisableNext();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        currentFragment = fragment;
        // Allowing state loss lets the delayed first commit run even after the activity state has
        // been saved, at the cost that this change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    private void expandAppBarAndDisableNext(){
        appBarLayout.setExpanded(true);
        nextButton.setEnabled(false);
    }


    public TextView getNextBtn(){
        return nextButton;
    }

    public ResumeBean getResume(){
        return this.resume;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment shown now receives results; fragments replaced earlier do not.
        if(currentFragment != null){
            currentFragment.onActivityResult(requestCode,resultCode, data);
        }
    }
}
