/*
 * Hosts the detail fragment for one treasure-hunt activity, whose id arrives as the string extra
 * robActivityId. initView parses the id and places a PreciousDetailFragment in lay_container, or
 * closes when no id was given. Activity results go to the share SDK and to every attached
 * fragment.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.lib.base.BaseBackActivity;
import com.umeng.socialize.UMShareAPI;

import app.util.ToastUtil2;

import java.util.List;

/**
 * @Description: 绿豆商城详情页
 */
@Route(path = "/shop/precious/detail")
public class PreciousDetailActivity extends BaseBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_precious_detail;
    }

    @Override
    public void initView() {
        long robActivityId = -1L;
        if (null != getIntent() && !TextUtils.isEmpty(getIntent().getStringExtra("robActivityId"))) {
            // A non-numeric string throws NumberFormatException; a missing or empty extra leaves
            // -1.
            robActivityId = Long.parseLong(getIntent().getStringExtra("robActivityId"));
        }
        if(robActivityId == -1l) {
            ToastUtil2.showShortStr("不存在活动");
            finish();
        }else {
            setTitle("夺宝详情");
            PreciousDetailFragment instant = PreciousDetailFragment.getInstant(robActivityId);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            // replace removes any fragment already in the container.
            trans.replace(R.id.lay_container,instant);
            trans.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every attached fragment gets each result, whatever its request code.
        for (Fragment f : fragments){
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
