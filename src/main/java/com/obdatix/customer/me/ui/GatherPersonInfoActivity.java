/*
 * Hosts a wizard of up to three steps in one container, driven by two intent extras that decide
 * which steps exist. setupSteps counts the steps and shows the first one. next moves forward, and
 * moving past the last step closes the screen through onBackPressed, which also posts a
 * PlaceholderMessage on the event bus. Each step swaps in a new fragment, updates the header
 * texts, the indicator and the trace data, and resets the next button's look. Activity results are
 * forwarded to whichever fragment is showing.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.common.commonwidget.IndicatorLayout;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.view.StyleTextView;
import com.obdatix.customer.me.R;

import app.message.PlaceholderMessage;
import app.util.ImmersiveUtil;
import app.eventbus.EventBus2;

@Route(name = "用户信息收集新版", path = "/me/gather_info_new")
public class GatherPersonInfoActivity extends PageActivity {

    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;

    private View lineView;

    private AppBarLayout appBar;
    public StyleTextView nextText;
    private LinearLayout interestLayout;
    private TextView numText;
    private TextView oneText;
    private TextView twoText;
    private IndicatorLayout indicator;

    private Fragment currentFragment;
    /**
     * stepCount is how many steps this run shows; currentStep is the STEP_* value now displayed.
     */
    private int stepCount = 0, currentStep = STEP_ONE;
    /**
     * Trace data for the step shown; the back button reports it, so it is replaced whenever the
     * step changes.
     */
    private TraceData traceData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_info_new);
        ImmersiveUtil.setImmersedMode(this, true);
        initView();
    }

    private void initView() {
        lineView = findViewById(R.id.viewLine);
        appBar = findViewById(R.id.appbarLayout);
        nextText = findViewById(R.id.stvNext);
        interestLayout = findViewById(R.id.llInterest);
        numText = findViewById(R.id.tvNum);
        oneText = findViewById(R.id.tvOne);
        twoText = findViewById(R.id.tvTwo);
        indicator = findViewById(R.id.indicator);

        findViewById(R.id.imgBack).setOnClickListener(v -> {
            onBackPressed();
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);
        });

        setupSteps();
    }

    private void setupSteps() {
        // Both extras default to true, so an intent without them shows all three steps.
        boolean firShow = getIntent().getBooleanExtra("firShow", true);
        boolean secShow = getIntent().getBooleanExtra("secShow", true);

        // firShow brings in steps one and two together, and secShow brings in step three. Example:
        // both true gives 3; only secShow gives 1; only firShow gives 2.
        if (firShow) {
            stepCount = stepCount + 2;
        }
        if (secShow) {
            stepCount = stepCount + 1;
        }
        indicator.setIndicatorSize(stepCount);
        // A single step needs no progress indicator.
        indicator.setVisibility(stepCount == 1 ? View.GONE : View.VISIBLE);
        //跳转
        currentStep = stepCount == 1 ? STEP_THREE : STEP_ONE;
        addIntoContainerByIndex(currentStep);
    }

    public void next() {
        currentStep++;
        // Example: with stepCount 2, moving on from step two makes currentStep 3, which is past
        // the end, so the flow finishes.
        if (currentStep > stepCount) {//完成
            onBackPressed();
            return;
        }
        addIntoContainerByIndex(currentStep);
    }

    private void resetNextButton() {
        appBar.setExpanded(true);
        setStvNext(Boolean.FALSE);
    }

    private void addIntoContainerByIndex(int step) {
        PageFragment fragment = null;
        switch (step) {
            //完善个人信息
            case STEP_ONE:
                fragment = new PersonInfoOneFragment();
                traceData = new TraceData(1908L, 1002L, 1L);
                nextText.setText("下一步");
                oneText.setText("完善个人信息");
                twoText.setText("让商家更快录取你");
                indicator.setSelectIndex(0);
                break;
            //选择工作偏好
            case STEP_TWO:
                fragment = new PersonInfoTwoFragment();
                traceData = new TraceData(1909L, 1002L, 1L);
                // Step two is the last step unless step three follows, so its label reads finish
                // when stepCount is not 3.
                nextText.setText(stepCount == 3 ? "下一步" : "完成");
                oneText.setText("选择工作偏好");
                twoText.setText("为你推荐更适合的工作");
                indicator.setSelectIndex(1);
                break;
            //选择感兴趣的内容
            case STEP_THREE:
                fragment = new PersonInfoThreeFragment();
                traceData = new TraceData(1910L, 1002L, 1L);
                nextText.setText("完成");
                oneText.setText("选你感兴趣的");
                twoText.setText("AI定制个性成长计划");
                // When step three is the only step, it is first in the indicator.
                indicator.setSelectIndex(stepCount == 1 ? 0 : 2);
                lineView.setVisibility(View.VISIBLE);
                break;
        }
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // A step number outside the three cases leaves the current fragment in place.
        if (fragment == null) {
            return;
        }
        // Every new step starts with the app bar expanded and the next button in its disabled
        // look, so the incoming fragment must enable it again.
        resetNextButton();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        currentFragment = fragment;
        // Committing with state loss allowed lets a step change go through even after the activity
        // state was saved, without an exception.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted on every exit, including finishing the last step through next.
        EventBus2.getInstance().post(new PlaceholderMessage());
    }

    /**
     * Only the colours change: dark text on green when enabled, white text on grey otherwise.
     */
    public void setStvNext(Boolean isEnabled) {
        if (isEnabled) {
            nextText.setTextColor(ContextCompat.getColor(GatherPersonInfoActivity.this, R.color.c_111E38));
            nextText.setSolidColor(ContextCompat.getColor(GatherPersonInfoActivity.this, R.color.c_00e699));
        } else {
            nextText.setTextColor(ContextCompat.getColor(GatherPersonInfoActivity.this, R.color.white));
            nextText.setSolidColor(ContextCompat.getColor(GatherPersonInfoActivity.this, R.color.C_DADEE6));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment showing now, the last one passed to showFragment.
        if (null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
