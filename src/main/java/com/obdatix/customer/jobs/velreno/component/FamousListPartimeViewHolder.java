/*
 * Binds one job WorkEntity to a list row and sets the text and visibility of each shown field on
 * every call, so a recycled row shows nothing from its previous item. Views are looked up once in
 * the constructor, along with a 2dp corner radius for the logo. setData works from top to bottom.
 * Its final step reads the visibility it just set for the pattern and coupon tags to size the
 * title, so that width decision must stay after those two blocks.
 */
package com.obdatix.customer.jobs.velreno.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.R;

import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.lib.image.ImageLoaderHolder;

public class FamousListPartimeViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView salaryView;
    public TextView dateView;
    public TextView shortNameView;
    public TextView addressView;
    public TextView recommendView;
    public TextView hotTag;
    public TextView distanceView;
    public LinearLayout homeLabelLayout;
    public LinearLayout recommendLayout;
    public LinearLayout shortNameLayout;
    public LinearLayout companyLabelLayout;
    public LinearLayout topLayout;
    public ImageView companyImage;
    public TextView patternView;
    public TextView couponTag;
    public int cornerRadius;
    public View divider;

    public FamousListPartimeViewHolder(View itemView) {
        super(itemView);
        topLayout = itemView.findViewById(R.id.top_ll);
        titleView = itemView.findViewById(R.id.jianzhi_title);
        couponTag = itemView.findViewById(R.id.company_coupon_tag);
        salaryView = itemView.findViewById(R.id.sale);
        hotTag = itemView.findViewById(R.id.item_hot_tv);
        dateView = itemView.findViewById(R.id.title_time);
        distanceView = itemView.findViewById(R.id.tv_distance);
        addressView = itemView.findViewById(R.id.address);
        companyLabelLayout = itemView.findViewById(R.id.label_company_ll);
        homeLabelLayout = itemView.findViewById(R.id.company_home_lable_ll);
        companyImage = itemView.findViewById(R.id.company_image);
        recommendLayout = itemView.findViewById(R.id.recommend_reason_ll);

        shortNameLayout = itemView.findViewById(R.id.company_short_name_item);
        shortNameView = itemView.findViewById(R.id.company_short_name);
        recommendView = itemView.findViewById(R.id.recommend_reason_tv);
        divider = itemView.findViewById(R.id.job_item_line);

        patternView = itemView.findViewById(R.id.tv_job_pattern);

        cornerRadius = ScreenUtil2.dp2px(itemView.getContext(), 2);
    }


    public void setData(WorkEntity item) {

        // An emptyData item hides the top part and the divider with INVISIBLE, so the row keeps
        // its height while the remaining fields are still bound. getType must not return null,
        // because equals is called on it.
        if (item.getType().equals("emptyData")) {
            topLayout.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // The tag shows only when the pattern key is the string "2"; a null pattern or any other
        // key hides it with GONE.
        if (item.getJobPattern() != null && "2".equals(item.getJobPattern().getKey())) {
            patternView.setVisibility(View.VISIBLE);
            patternView.setText(item.getJobPattern().getValue());
        } else {
            patternView.setVisibility(View.GONE);
        }

        // The hot tag, the short-name block and the home label are hidden for every item, although
        // shortNameView still receives the brand name below.
        hotTag.setVisibility(View.GONE);

        shortNameLayout.setVisibility(View.GONE);
        homeLabelLayout.setVisibility(View.GONE);


        // With a logo URL, the loader draws it with cornerRadius corners and the green
        // placeholder. Otherwise the placeholder is set directly, which replaces any logo left
        // from a recycled row.
        if (!StringUtil2.isEmpty(item.getCompanyLogo())) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(companyImage, item.getCompanyLogo(), cornerRadius, R.drawable.placeholder_green_2dp, 0);
        } else {
            companyImage.setImageResource(R.drawable.placeholder_green_2dp);
        }

        shortNameView.setText(item.getBrandName());

        // Education-type items hide the salary instead of showing it.
        if (item.isEducationType()) {
            salaryView.setVisibility(View.GONE);
        } else {
            salaryView.setVisibility(View.VISIBLE);
            salaryView.setText(item.getSalary());
        }

        // Any non-empty ticket type shows the coupon tag; the tag's text is not changed here.
        if (StringUtil2.isEmpty(item.getSalaryTicketType())) {
            couponTag.setVisibility(View.GONE);
        } else {
            couponTag.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getRecommendReason())) {
            recommendView.setText(item.getRecommendReason());
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
        // A missing date uses INVISIBLE, not GONE, so the views beside it keep their positions.
        if (!TextUtils.isEmpty(item.getJobDate())) {
            dateView.setText(item.getJobDate());
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.INVISIBLE);
        }
        // An empty address shows a fixed fallback label instead of a blank field.
        addressView.setText(StringUtil2.isEmpty(item.getAddressDetail()) ? "不限工作地点" : item.getAddressDetail());
        // Example: a distance of 1.2km is shown as " / 1.2km"; with no distance the view is GONE.
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(item.getDistance())) {
            stringBuffer.append(" / ");
            stringBuffer.append(item.getDistance());
            distanceView.setText(stringBuffer);
            distanceView.setVisibility(View.VISIBLE);
        } else {
            distanceView.setVisibility(View.GONE);
        }
        // Example: with the pattern tag or the coupon tag visible, the title is capped at 210dp to
        // leave room for it; with neither tag it may grow to 250dp.
        if ((patternView.getVisibility() == View.VISIBLE) || (couponTag.getVisibility() == View.VISIBLE)) {
            titleView.setMaxWidth(ScreenUtil2.dp2px(titleView.getContext(), 210));
        } else {
            titleView.setMaxWidth(ScreenUtil2.dp2px(titleView.getContext(), 250));
        }
        titleView.setText(item.getTitle());
    }
}
