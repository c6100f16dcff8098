/*
 * Shows the screen after a successful withdrawal. initView reads a withdrawal-way number from the
 * intent extras, picks the payment channel named in the tip text, and makes tvEarnMoney close the
 * screen. Launcher opens this screen by its route path, either with a caller-built bundle or with
 * the way number put under the same key.
 */
package com.obdatix.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.lib.base.BaseActivity;

import app.util.ImmersiveUtil;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import java.util.HashMap;

/**
 * 提现成功页面
 */
@Route(path = "/point/gold_coins_withdraw/success")
public final class WithdrawalsSuccessActivity extends BaseActivity {

    /**
     * This is the extra key read in initView. Launcher.lanuch(int) writes the same key text as a
     * literal.
     */
    public static final String withdrawalsWayKey = "WITHDRAWALS_WAY_KEY";

    public static final Launcher launcher = new Launcher();

    @Override
    public int getLayoutId() {
        return R.layout.point_withdrawals_success_activity;
    }

    @Override
    public void initView() {
        ImmersiveUtil.setImmersedMode(this, true);

        String format;
        Integer way;
        Intent intent;
        Bundle bundle;
        intent = this.getIntent();
        // With no intent or no extras, way is null. With extras but no key, way is 0. Either case
        // falls through to the text that names both channels.
        if (intent != null && (bundle = intent.getExtras()) != null) {
            way = bundle.getInt(WithdrawalsSuccessActivity.withdrawalsWayKey, 0);
        } else {
            way = null;
        }
        // 2 selects the Alipay text, 1 selects the WeChat text, and any other value names both.
        if (way != null && 2 == way) {
            format = getString(R.string.withdrawals_success_tips,"支付宝");
            TextView tvTitleTips = this.findViewById(R.id.tvTitleTips);
            tvTitleTips.setText(format);
        }else if(way != null && 1 == way){
            format = getString(R.string.withdrawals_success_tips, "微信");
            TextView tvTitleTips1 = this.findViewById(R.id.tvTitleTips);
            tvTitleTips1.setText(format);
        }else{
            format = getString(R.string.withdrawals_success_tips, "微信或者支付宝");
            TextView tvTitleTips2 = this.findViewById(R.id.tvTitleTips);
            tvTitleTips2.setText(format);
        }

        TextView tvEarnMoney = this.findViewById(R.id.tvEarnMoney);
        if (tvEarnMoney != null) {
            // The click is recorded with ClickTracker before the activity finishes.
            tvEarnMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ClickTracker.onClick(v);
                    finish();
                }
            });
        }


    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * For the channel-specific tip, the bundle must hold an int under withdrawalsWayKey.
         */
        public final void lanuch(Bundle bundle) {
            NavigationBuilderImpl.newInstance("/point/gold_coins_withdraw/success").withBundle(bundle).navigation();
        }

        public final void lanuch(int way) {
            NavigationBuilderImpl.newInstance("/point/gold_coins_withdraw/success").withInt("WITHDRAWALS_WAY_KEY", way).navigation();
        }
    }

    /**
     * Same per-id view cache as in PointSignActivity: a hit is returned, and on a miss the view is
     * looked up and stored, nulls included.
     */
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = this.findViewById(id);
        this.cachedViews.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
    public HashMap cachedViews;
}
