/*
 * Binds a WorkEntity into a job card showing a new tag, logo, brand, title, split salary, coupon
 * tag and recommend reason, then the tag flow and the address line. Views are looked up once in
 * the constructor and kept in fields, and tag spacing and padding are converted from dp there too,
 * so binding only sets content and visibility. Most views are set on both branches of each check,
 * so a reused holder drops earlier values. The hot text, short-name layout and welfare label
 * layout are always hidden.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.zhy.view.flowlayout.FlowLayout;
import job.confirm.popup.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.ScreenUtil2;
import app.util.ViewUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PaidPartJobHolder extends ItemViewHolder<WorkEntity> {

    public TextView titleText;
    public TextView couponTagText;
    public TextView salaryText;
    public TextView salaryUnitText;
    public TextView newTagText;
    public TextView hotText;
    public TextView distanceText, addressText;
    public LinearLayout companyLabelLayout;
    public ImageView companyImage;
    public LinearLayout recommendReasonLayout;
    public LinearLayout companyShortNameLayout;
    public TextView companyShortNameText;
    public TextView recommendReasonText;
    public View jobItemLine;

    public LinearLayout addressLayout;
    public TagFlowLayout tagFlowLayout;
    public int tagSpacing;
    public int tagPaddingVertical;
    public int tagPaddingHorizontal;

    public PaidPartJobHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.better_jianzhi_item);
        initView();
        // The divider line is shown on every card.
        jobItemLine.setVisibility(View.VISIBLE);

        // These are pixel values from dp: 4 spacing, 3 vertical padding and 6 horizontal padding.
        // The spacing is also passed to ViewUtil.setBackGround for each tag.
        tagSpacing = ScreenUtil2.dp2px(context, 4);
        tagPaddingVertical = ScreenUtil2.dp2px(context, 3);
        tagPaddingHorizontal = ScreenUtil2.dp2px(context, 6);
    }

    /**
     * Each view is cast to an expected type, so a layout whose id belongs to a different view type
     * fails here with a ClassCastException.
     */
    private void initView() {
        titleText = (TextView) getView(R.id.jianzhi_title);
        couponTagText = (TextView) getView(R.id.company_coupon_tag);
        salaryText = (TextView) getView(R.id.sale);
        salaryUnitText = (TextView) getView(R.id.sale_unit);
        newTagText = (TextView) getView(R.id.tv_tag_new);
        hotText = (TextView) getView(R.id.item_hot_tv);
        distanceText = (TextView) getView(R.id.tv_distance);
        addressText = (TextView) getView(R.id.address);
        companyLabelLayout = (LinearLayout) getView(R.id.company_home_lable_ll);
        companyImage = (ImageView) getView(R.id.company_image);
        recommendReasonLayout = (LinearLayout) getView(R.id.recommend_reason_ll);
        companyShortNameLayout = (LinearLayout) getView(R.id.company_short_name_item);
        companyShortNameText = (TextView) getView(R.id.company_short_name);
        recommendReasonText = (TextView) getView(R.id.recommend_reason_tv);
        jobItemLine = getView(R.id.job_item_line);

        //地址 & 标签
        addressLayout = (LinearLayout) getView(R.id.layAddress);
        tagFlowLayout = (TagFlowLayout) getView(R.id.layOnLine);
    }


    @Override
    public void onBindViewHolder(@NotNull WorkEntity workEntity, int position) {
        //获取是否标记为new
        if (workEntity.isNewTag() && SPUtil.getJobListNew(newTagText.getContext(), workEntity.getPartJobId())) {
            newTagText.setVisibility(View.VISIBLE);
        } else
            newTagText.setVisibility(View.GONE);

        hotText.setVisibility(View.GONE);

        // 公司简称
        companyShortNameLayout.setVisibility(View.GONE);
        // 福利标签
        companyLabelLayout.setVisibility(View.GONE);
        //公司图片
        if (!StringUtil2.isEmpty(workEntity.getCompanyLogo())) {
            // A logo is loaded through displayRoundCornersImage with 2 dp and the placeholder.
            // With no logo the placeholder is set directly, so a reused card drops the old logo.
            ImageLoaderHolder.getLoader().displayRoundCornersImage(companyImage, workEntity.getCompanyLogo(), ScreenUtil2.dp2px(getContext(), 2), R.drawable.placeholder_green_2dp, 0);
        } else
            companyImage.setImageResource(R.drawable.placeholder_green_2dp);

        //公司
        companyShortNameText.setText(workEntity.getBrandName());
        //标题
        titleText.setText(workEntity.getTitle());
        // Salary is expected as "amount/unit": "150/day" gives "150" and "/day". With no "/",
        // index 1 throws after the amount is already set, and the exception is swallowed. Both
        // views are cleared first, so a recycled row keeps no earlier salary.
        salaryText.setText("");
        salaryUnitText.setText("");
        try {
            //薪资
            salaryText.setText(workEntity.getSalary().split("/")[0]);
            salaryUnitText.setText("/" + workEntity.getSalary().split("/")[1]);
        } catch (Exception e) {
            //薪资格式不符时忽略
        }
        //优惠券标签
        if (StringUtil2.isEmpty(workEntity.getSalaryTicketType())) {
            couponTagText.setVisibility(View.GONE);
        } else
            couponTagText.setVisibility(View.VISIBLE);

        //推荐理由
        if (!TextUtils.isEmpty(workEntity.getRecommendReason())) {
            recommendReasonText.setText(workEntity.getRecommendReason());
            recommendReasonLayout.setVisibility(View.VISIBLE);
        } else {
            recommendReasonLayout.setVisibility(View.GONE);
        }

        bindTagsAndAddress(workEntity);
    }

    public void bindTagsAndAddress(WorkEntity workEntity){
        //标签
        if (ListUtils.isEmpty(workEntity.jobTagFormList)) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            //筛选出存在的标签
            List<WorkEntity.JobTagFormVO> tagList = new ArrayList<>();
            for(WorkEntity.JobTagFormVO tag: workEntity.jobTagFormList){
                if(tag != null && !TextUtils.isEmpty(tag.value)) {
                    tagList.add(tag);
                }
            }
            if (ListUtils.isEmpty(tagList)){
                tagFlowLayout.setVisibility(View.GONE);
            } else {
                tagFlowLayout.setVisibility(View.VISIBLE);


                // One params object is shared by all tag views, giving each a top margin and right
                // margin equal to the spacing.
                final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(TagFlowLayout.LayoutParams.WRAP_CONTENT, TagFlowLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,tagSpacing,tagSpacing,0);

                // A new adapter is built on every bind over the filtered list.
                TagAdapter tagAdapter = new TagAdapter<WorkEntity.JobTagFormVO>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, WorkEntity.JobTagFormVO tagInfo) {
                        TextView tv = new TextView(getContext());
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        // Types 1 and 2 follow the inline notes. Any other colourType keeps the
                        // TextView's default text color with no background, but still gets the
                        // padding, params and text.
                        if(tagInfo.colourType == 1){ //白框灰字
                            tv.setTextColor(Color.parseColor("#6c6c6c"));
                            tv.setBackground(ViewUtil.setBackGround(1,
                                    tagSpacing,
                                    Color.parseColor("#cccccc"),
                                    Color.WHITE));
                        } else if (tagInfo.colourType == 2) { //橙底白字
                            tv.setTextColor(Color.WHITE);
                            tv.setBackground(ViewUtil.setBackGround(0,
                                            tagSpacing,
                                            Color.parseColor("#FF8000")
                            ));
                        }
                        tv.setPadding(tagPaddingHorizontal,tagPaddingVertical,tagPaddingHorizontal,tagPaddingVertical);
                        tv.setLayoutParams(params);
                        tv.setText(tagInfo.value);
                        return tv;
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);


            }
        }

        //地址
        if (workEntity.jobLineType == 1){
            addressLayout.setVisibility(View.GONE);
        } else {
            String distanceAddress = "";
            if (!TextUtils.isEmpty(workEntity.getDistance())) {
                // distanceAddress first holds the distance for its own view, then becomes a
                // separator. With distance 800m and address A, one view shows 距我800m and the other
                // shows | A.
                distanceAddress = "距我" + workEntity.getDistance() + " ";
                distanceText.setText(distanceAddress);
                distanceText.setVisibility(View.VISIBLE);
                distanceAddress = "| ";
            } else {
                distanceText.setVisibility(View.GONE);
            }
            String address = workEntity.getAddressDetail();
            if (StringUtil2.isEmpty(address)) {
                // An empty address shows the unrestricted-location text without the separator,
                // even when a distance is shown.
                addressText.setText("不限工作地点");
            } else
                addressText.setText(distanceAddress + address);
            addressLayout.setVisibility(View.VISIBLE);
        }
    }
}
