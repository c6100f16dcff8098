/*
 * Hosts NewExchangeMallFragment after ImmersiveUtil.setImmersedMode, hands the fragment the
 * AutoSign flag from the launching Intent, and maps LoadingView calls onto the base loading
 * dialog. Activity results are also forwarded to the share SDK.
 */
package com.obdatix.customer.greenbeanmall.weldelin.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.lib.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

import app.util.ImmersiveUtil;
import weldelin.contract.LoadingView;

/**
 * desc   : 兑换商城主页面 -- 装载 NewExchangeMallFragment
 */
@Route(path = "/bean/weldelin")
public class ExchangeMallActivity extends BaseActivity implements LoadingView {

    public NewExchangeMallFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.bean_activity_exchange_mall;
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog();
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        ImmersiveUtil.setImmersedMode(this, true);
        // The lookup uses the same tag as the replace below, so a recreated activity reuses the
        // restored fragment instead of adding a second one; a reused fragment keeps its earlier
        // arguments.
        fragment = (NewExchangeMallFragment) getSupportFragmentManager().findFragmentByTag(NewExchangeMallFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new NewExchangeMallFragment();
            if (getIntent() != null) {
                Bundle mbundle = new Bundle();
                // AutoSign defaults to false when the Intent lacks that extra.
                mbundle.putBoolean("AutoSign", getIntent().getBooleanExtra("AutoSign", false));
                fragment.setArguments(mbundle);
            }
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that fragments receive the result, and then the same result goes to
        // UMShareAPI so it can finish a share flow started from this screen.
        super.onActivityResult(requestCode, resultCode, data);
        //分享第三方返回
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void judegShareBtn() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
