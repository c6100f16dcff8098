/*
 * Shows a credit level description. The presenter is built from the launch extras, the toolbar is
 * made transparent with a white title and back icon, and then the detail is requested from the
 * presenter. The text arrives through showLevelDesc.
 */
package com.obdatix.customer.me.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.contract.LevelDescContract;
import app.me.presenter.ZhiMaDetailPresenter;

@Route(path = "/me/zhima/credit/detail")
public class ZhiMaCreditDetailActivity extends AbsBackActivity<LevelDescContract.LevelDescPresenter> implements LevelDescContract.LevelDescView {
    public static final String TAG = ZhiMaCreditDetailActivity.class.getSimpleName();
    public TextView tvLevelDesc;


    @Override
    public int getLayoutId() {
        return R.layout.me_activity_zhi_ma_detail;
    }

    @Override
    public void initView() {

        // The new object is not stored, so its constructor must set presenter; getDetail below is
        // called on that field.
        new ZhiMaDetailPresenter(this, getIntent().getExtras());
        initToolbar();

        tvLevelDesc = findViewById(R.id.level_desc);


        // tvLevelDesc is bound before this call, so showLevelDesc has a target even if the answer
        // arrives at once.
        presenter.getDetail();
    }

    private void initToolbar(){
        setTitle("芝麻信用");
        setToolbarBackground(R.color.transparent);
        setToolbarDividerVisible(false);
        if (getTitleView() != null)
            getTitleView().setTextColor(getResources().getColor(R.color.white));
        // The back icon is tinted white with SRC_IN so it stays visible on the transparent
        // toolbar.
        Drawable backDrawable = getResources().getDrawable(R.drawable.back);
        backDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        setNavigationIcon2(backDrawable);
    }

    @Override
    public void showLevelDesc(String likeString) {
        tvLevelDesc.setText(likeString);
    }
}
