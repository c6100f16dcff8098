/*
 * Shows one diary entry with a collapsing image header. initView reads partJobApplyId and id from
 * the intent and needs at least one of them. It then binds the views and asks the presenter to
 * fetchDetail. The presenter calls showDetail with a VolunteerDetailResp, which fills the text,
 * the author avatar and the banner. The app bar listener switches the title bar between a light
 * look while the header is open and a dark look when it is collapsed.
 */
package com.obdatix.customer.jobs.job.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.component.banner.BannerView;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.VolunteerDetailResp;
import com.obdatix.lib.base.mvp.AbsActivity;

import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.jobs.contract.VolunteerDetailContract;
import app.jobs.presenter.VolunteerDetailPresenter;
import e.g0.d.e.c.support.DateFormatUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/jobs/diary/detail")
public class DiaryDetailActivity extends AbsActivity<VolunteerDetailContract.VolunteerDetailPresenter> implements VolunteerDetailContract.VolunteerDetailView {
    public TextView titleTv;
    public ImageView backImg;
    public View titleLine;
    public BannerView banner;
    public TextView title, titleTime, location, name, time, subNameTv, content;
    public ImageView userFaceImg;
    public long partJobApplyId;
    public String diaryId;
    public AppBarLayout appBarLayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_diary_detail;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // A missing partJobApplyId reads as 0 and a missing id as null, and the check below
            // treats both as absent.
            partJobApplyId = getIntent().getLongExtra("partJobApplyId", 0L);
            diaryId = getIntent().getStringExtra("id");
        }
        // finish() does not end this method, so it returns here and views are not set up nor the
        // fetch below run.
        if (partJobApplyId == 0L && TextUtils.isEmpty(diaryId)) {
            ToastUtil2.showShortStr("异常请求");
            finish();
            return;
        }
        // The presenter is built before any view work, so it is in place when fetchDetail is
        // called at the end of this method.
        new VolunteerDetailPresenter(this);

        appBarLayout = findViewById(R.id.app_bar);
        titleTv = findViewById(R.id.work_title);
        titleTv.setText("日志详情");
        backImg = findViewById(R.id.perfect_back);
        titleLine = findViewById(R.id.perfect_title_line);
        banner = findViewById(R.id.banner);
        banner.setDotToRightBottom(40);
        backImg.setOnClickListener(this::to_back);
        // The title starts white to match the open header, and the listener below changes it as
        // the bar moves.
        titleTv.setTextColor(getResources().getColor(R.color.white));
        titleTv.setVisibility(View.VISIBLE);
        appBarLayout.addOnOffsetChangedListener(new AppBarChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // COLLAPSED switches to the dark back icon, black title and visible divider. IDLE
                // restores the white icon and title and hides the divider. Any other state keeps
                // the current look.
                if (state == State.COLLAPSED) {
                    titleLine.setVisibility(View.VISIBLE);
                    backImg.setImageResource(R.drawable.back_dark);
                    titleTv.setTextColor(getResources().getColor(R.color.black));
                } else if (state == State.IDLE) {
                    titleLine.setVisibility(View.INVISIBLE);
                    backImg.setImageResource(R.drawable.back_white);
                    titleTv.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        title = findViewById(R.id.title);
        titleTime = findViewById(R.id.title_time);
        location = findViewById(R.id.location);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);

        userFaceImg = findViewById(R.id.img_userface);
        subNameTv = findViewById(R.id.sub_name_tv);


        setTintedIcon(location, getResources().getDrawable(R.drawable.diary_location_icon));
        setTintedIcon(titleTime, getResources().getDrawable(R.drawable.diary_time_icon));

        // partJobApplyId is sent as a string, so a request made with only a diary id sends "0" as
        // its first argument.
        presenter.fetchDetail(partJobApplyId + "", diaryId);
    }

    /**
     * Date reads the long as milliseconds since the epoch, and DateFormatUtil then formats it.
     */
    private String formatTime(long timeStr) {
        return DateFormatUtil.dateToStr(new Date(timeStr));
    }

    @Override
    public void showDetail(VolunteerDetailResp resp) {
        title.setText(resp.getTitle());
        //时间
        if (!TextUtils.isEmpty(resp.getStartTime()) && !TextUtils.isEmpty(resp.getEndTime())) {
            // Both times must be present. Each is a millisecond string parsed to long and
            // formatted, and the two are joined with "-" inside the qtv_time text, giving
            // "<start>-<end>".
            titleTime.setText(getString(R.string.qtv_time, formatTime(Long.parseLong(resp.getStartTime())) + "-" + formatTime(Long.parseLong(resp.getEndTime()))));
        }
        location.setText(getString(R.string.qtv_location, resp.getSite()));
        name.setText(resp.getReleaseName());
        if (!TextUtils.isEmpty(resp.getCreateTime())) {
            time.setText(formatTime(Long.parseLong(resp.getCreateTime())));
        }
        content.setText(resp.getContent());
        // Without a head image, the avatar is replaced by the first character of the release name,
        // so "Lee" shows "L", or by "青" when the name is empty.
        if (TextUtils.isEmpty(resp.getHeadImage())) {
            subNameTv.setVisibility(View.VISIBLE);
            userFaceImg.setVisibility(View.GONE);
            subNameTv.setText(StringUtil2.isEmpty(resp.getReleaseName()) ? "青" : resp.getReleaseName().substring(0, 1));
        } else {
            ImageLoaderHolder.getLoader().displayImageWithoutTransition(userFaceImg, resp.getHeadImage());
        }
        // Each URL becomes one banner entry, in the list's order.
        banner.setData(toJumpEntities(resp.getUrls()));

    }

    private List<JumpEntity> toJumpEntities(List<String> urls) {
        // Only image is filled on each JumpEntity; its other fields stay at their defaults.
        List<JumpEntity> images = new ArrayList<>();
        for (String url : urls) {
            JumpEntity entity = new JumpEntity();
            entity.image = url;
            images.add(entity);
        }
        return images;
    }

    private void setTintedIcon(TextView target, Drawable drawable) {
        // SRC_IN keeps the icon's shape but paints it gray3, and the icon is placed at the text's
        // left at its own size.
        drawable.setColorFilter(getResources().getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
        target.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Closes the screen; it is bound to the back image through a method reference in initView.
     */
    public void to_back(View view) {
        finish();
    }
}
