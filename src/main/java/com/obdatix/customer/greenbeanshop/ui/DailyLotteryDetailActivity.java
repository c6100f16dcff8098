/*
 * Opens the prize detail for one lottery experience by placing a DailyLotteryDetailFragment into
 * lay_container. The experienceId extra arrives as a string and is parsed to a long, with -1
 * meaning missing. In that case a toast is shown and the activity finishes.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.lib.base.BaseBackActivity;

import app.util.ToastUtil2;

@Route(path = "/dailyLottery/detail")
public class DailyLotteryDetailActivity extends BaseBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_precious_detail;
    }

    @Override
    public void initView() {
        long experienceId = -1;
        boolean isFromLotteryHome = false;
        if (getIntent() != null){
            String keyId = getIntent().getStringExtra("experienceId");
            // Example: "abc" throws NumberFormatException, the catch leaves -1 and the screen
            // closes; a literal "-1" ends up on the same path.
            if (!TextUtils.isEmpty(keyId)) {
                try {
                    experienceId = Long.parseLong(keyId);
                } catch (Exception e) {
                    // 非数字时保持 -1
                }
            }
            // Defaults to false when absent and is passed to the fragment unchanged.
            isFromLotteryHome = getIntent().getBooleanExtra("isFromLotteryHome", false);
        }
        if (experienceId == -1) {
            ToastUtil2.showShortStr("不存在活动"); //信息丢失
            finish();
        } else {
            setTitle("奖品详情");

            // 添加fragment
            DailyLotteryDetailFragment fragment = DailyLotteryDetailFragment.getInstant(experienceId, isFromLotteryHome);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.lay_container, fragment);
            ft.commit();
        }
    }

    /**
     * Only delegates to super, so result handling stays with the framework.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
