/*
 * Runs the red-packet task screen: initView sends logged-out users to the login route and closes,
 * otherwise it wires the button, creates a ZfbRedPresenter from the intent extras and asks it to
 * start the task. The presenter reports back through onGetZfbRed, whose guide list becomes the
 * step list, and onTaskFinished, which flips taskFinished so the same button changes from opening
 * the red packet to navigating to the bean page. Opening copies the red-packet word to the
 * clipboard and launches an external app by package name, falling back to a web page.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.NoScrollListView;
import com.obdatix.customer.task.R;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.task.entity.TaskStepBean;
import com.obdatix.customer.task.entity.ZfbRedBean;
import com.obdatix.customer.task.entity.ZfbRedImageBean;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.logging.DebugLog;
import app.util.AppUtil;
import app.util.TextViewUtils;
import app.util.LoginUtil;
import app.route.AppRouter;
import task.sign.adapter.StepAdapter;
import task.sign.adapter.StepActionListener;
import app.task.ticket.ZfbRedContract;
import app.task.presenter.ZfbRedPresenter;
import app.image.viewer.ImageViewBuilder;
import router.navigation.NavigationBuilderImpl;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/task/ali_redpacket")
public class ZfbRedActivity extends AbsBackActivity<ZfbRedContract.Presenter> implements ZfbRedContract.View2 {

    public static final String TAG = "ZfbRedActivity";
    public NoScrollListView stepListView;
    public TextView redPacketButton;
    /**
     * Null until onGetZfbRed runs, so button clicks before loading do nothing.
     */
    public ZfbRedBean redBean;

    public boolean taskFinished = false;
    /**
     * Used only to delay the button relabel in onTaskFinished.
     */
    public Handler handler = new Handler();

    /**
     * taskFinish is reported only when startActivity returns without throwing; if launching fails,
     * for example because no launch intent exists for the package, or the app check fails,
     * openZfbUrl is opened in the web activity instead.
     */
    private void openRedPacket(ZfbRedBean redBean) {
        if (AppUtil.checkAliPayInstalled(this)) {
            TextViewUtils.copyToCutBoard(this, redBean.zfbRedBagWord);
            Intent intent = this.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            try {
                this.startActivity(intent);
                presenter.taskFinish();
            } catch (Exception e) {
                DebugLog.e(TAG, "Start alipay error");
                AppRouter.WebRoutes.routeToBaseWebActivity(this, redBean.openZfbUrl);
            }
        } else {
            AppRouter.WebRoutes.routeToBaseWebActivity(this, redBean.openZfbUrl);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_activity_ali_red_packet;
    }

    @Override
    public void initView() {
        // The early return after finish keeps the rest of setup from running for a logged-out
        // user.
        if (LoginUtil.isLogout(this)) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(this);
            finish();
            return;
        }
        stepListView = findViewById(R.id.taskStepList);
        setTitle("支付宝领取红包");
        if (getSupportActionBar() != null) {
            // The title set above is kept but hidden from the action bar.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        redPacketButton = findViewById(R.id.tvGetRedPacket);
        // The click meaning depends on taskFinished: before the task finishes it opens the red
        // packet, afterwards it navigates to the bean page.
        redPacketButton.setOnClickListener(v -> {
            if (!taskFinished) {
                if (redBean != null) {
                    openRedPacket(redBean);
                }
            } else {
                // 去领青豆
                NavigationBuilderImpl.newInstance("/bean/weldelin").navigation(this);
            }
        });
        // The presenter is created before the task call below, which depends on it.
        new ZfbRedPresenter(this, getIntent().getExtras());
        /** 进入支付宝领红包任务*/
        presenter.task();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    public void onGetZfbRed(ZfbRedBean zfbRedBean) {
        redBean = zfbRedBean;
        // Each guide entry becomes one step, and each image URL is used for the big, max and min
        // sizes of its PhotoBean; a null guide list leaves the list without an adapter.
        List<TaskStepBean> stepList = new ArrayList<>();
        if (null != zfbRedBean.zfbGuideList) {
            for (ZfbRedImageBean imageBean : zfbRedBean.zfbGuideList) {
                TaskStepBean taskStepBean = new TaskStepBean();

                List<PhotoBean> imgBeanList = new ArrayList<>();
                for (String image : imageBean.imgList) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.bigImage = image;
                    photoBean.imageMax = image;
                    photoBean.imageMin = image;
                    imgBeanList.add(photoBean);
                }
                taskStepBean.imgList = (imgBeanList);
                taskStepBean.title = (imageBean.title);
                stepList.add(taskStepBean);
            }
            StepAdapter adapter = new StepAdapter(this, stepList, new StepActionListener() {
                @Override
                public void showTaskImageCallback(int index, String url) {
                    List<String> images = new ArrayList<>();
                    images.add(url);
                    ImageViewBuilder.ImagePreviewBuilder
                            .with(ZfbRedActivity.this)
                            .images(images)
                            .index(0)
                            .isShowSave(false)
                            .show();
                }

                @Override
                public void onLongClickCopyStepTitle(View v, String msg) {
                }
            });
            stepListView.setAdapter(adapter);
        }
    }

    @Override
    public void onTaskFinished() {
        // taskFinished is set at once, so during the one-second delay the button already routes to
        // the bean page while still showing the old text.
        handler.postDelayed(() -> {
            redPacketButton.setText("领取青豆");
        }, 1000);
        taskFinished = true;
    }
}
