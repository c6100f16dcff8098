/*
 * Binds PracticesMode rows to internship cards. It shows a tips banner above the first row bound
 * whose townSort is 2, and it wraps each row's bright-spot labels into as many lines as fit the
 * screen width. As in the job list, each bind writes a tracking entry into viewDataMap under a
 * position key that is also set as the row view's tag. positionIdEntity has to be set through
 * setPositionIdEntity before any bind, since onViewShow reads its fields.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.BrightSpotMode;
import com.obdatix.common.entity.PracticesMode;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;

import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.lib.image.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实习岗位adapter
 */
public class CollectionInternsAdapter extends TitanAdapter<PracticesMode> {

    /**
     * Stays -1 until a row with townSort 2 is bound; it then holds that position and is never
     * reset here, so the banner stays tied to that one position.
     */
    public int firstTownSortPosition = -1;
    /**
     * When true, logos are hidden whatever their URL.
     */
    public boolean hideLogoFlag;
    public TrackPositionIdEntity positionIdEntity;
    public Map<String,ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    public int logoCornerRadius;

    public static class PracticeViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoImage;
        public TextView practiceView;
        public TextView brandNameView;
        public TextView timeRequestView;
        public TextView salaryView;
        public TextView cityView;
        public LinearLayout brightSpotLayout;
        public TextView tipsView;

        public PracticeViewHolder(View view) {
            super(view);

            logoImage = view.findViewById(R.id.sdv_company_logo);
            practiceView = view.findViewById(R.id.tv_practice);
            brandNameView = view.findViewById(R.id.tv_brand_name);
            timeRequestView = view.findViewById(R.id.tv_time_request);
            salaryView = view.findViewById(R.id.tv_salary);
            cityView = view.findViewById(R.id.tv_city);
            brightSpotLayout = view.findViewById(R.id.tv_bright_spot);
            tipsView = view.findViewById(R.id.tv_tips);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        // 4dp logo radius, recomputed from each parent's context.
        logoCornerRadius = ScreenUtil2.dp2px(parent.getContext(),4);
        return new PracticeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_practice_item_new, parent, false));
    }

    @Override
    public void onBindAdapterViewHolder(RecyclerView.ViewHolder holder, int position) {
        PracticeViewHolder viewHolder = (PracticeViewHolder) holder;
        PracticesMode practicesMode = dataList.get(position);
        onViewShow(positionIdEntity, practicesMode, position, viewHolder.itemView);

        // The first bound row with townSort 2 wins, which is the lowest such index only when rows
        // are bound in order.
        if (firstTownSortPosition < 0 && practicesMode.townSort == 2) {
            firstTownSortPosition = position;
        }

        if (firstTownSortPosition == position) {
            // At position 0 there are no local rows before it, so the banner says this area has no
            // posts and national ones follow; at any later position it simply heads the national
            // rows.
            if (firstTownSortPosition == 0) {
                viewHolder.tipsView.setVisibility(View.VISIBLE);
                viewHolder.tipsView.setText("呜呜呜~该地区暂无岗位，为您推荐全国城市岗位");
            } else {
                viewHolder.tipsView.setVisibility(View.VISIBLE);
                viewHolder.tipsView.setText("以下为全国城市岗位");
            }
        } else {
            // Every other row hides the banner, which clears it from recycled holders.
            viewHolder.tipsView.setVisibility(View.GONE);
        }

        if (hideLogoFlag){//标志位为true时不显示logo
            viewHolder.logoImage.setVisibility(View.GONE);
        }else {
            // With the flag off, an empty logo URL still hides the image rather than showing a
            // placeholder.
            if (!StringUtil2.isEmpty(practicesMode.getLogo())){
                viewHolder.logoImage.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().displayRoundCornersImage(viewHolder.logoImage, practicesMode.getLogo(), logoCornerRadius, R.drawable.placeholder_green_4dp, 0);
            } else {
                viewHolder.logoImage.setVisibility(View.GONE);
            }
        }
        
        if (!StringUtil2.isEmpty(practicesMode.getTitle())) {
            viewHolder.practiceView.setText(practicesMode.getTitle());
        } else {
            // Empty values clear the text so recycled holders don't show the previous row's
            // values.
            viewHolder.practiceView.setText("");
        }

        // Brand name first, then company name, then empty.
        if (!StringUtil2.isEmpty(practicesMode.brandName)) {
            viewHolder.brandNameView.setText(practicesMode.brandName);
        } else if (!StringUtil2.isEmpty(practicesMode.getCompanyName())) {
            viewHolder.brandNameView.setText(practicesMode.getCompanyName());
        } else {
            viewHolder.brandNameView.setText("");
        }

        if (!StringUtil2.isEmpty(practicesMode.weekWorkDays)) {
            viewHolder.timeRequestView.setText(practicesMode.weekWorkDays);
        } else {
            viewHolder.timeRequestView.setText("");
        }

        if (!StringUtil2.isEmpty(practicesMode.getSalary())) {
            viewHolder.salaryView.setText(practicesMode.getSalary());
        } else {
            viewHolder.salaryView.setText("");
        }

        if (!StringUtil2.isEmpty(practicesMode.getTownName())) {
            viewHolder.cityView.setText(practicesMode.getTownName());
        } else {
            viewHolder.cityView.setText("");
        }

        // Cleared on every bind because holders are reused; a null list leaves the area empty,
        // while an empty list adds a layout with no lines.
        viewHolder.brightSpotLayout.removeAllViews();
        if (practicesMode.getBrightSpots() != null) {
            View brightSpotView = createBrightSpotLayout(practicesMode.getBrightSpots(), holder.itemView.getContext());
            viewHolder.brightSpotLayout.addView(brightSpotView);
        }
    }

    @Override
    public long getAdapterItemId(int position) {
        return 0;
    }

    public void setHideLogoFlag(boolean hideLogoFlag) {
        this.hideLogoFlag = hideLogoFlag;
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionIdEntity) {
        this.positionIdEntity = positionIdEntity;
    }

    // 创建亮点布局
    private View createBrightSpotLayout(final List<BrightSpotMode> list, Context context) {
        // A vertical stack of horizontal lines, where tempLayout is the line currently being
        // filled.
        LinearLayout Layout = new LinearLayout(context);
        Layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tempLayout = new LinearLayout(context);

        //一行的总宽度
        int width = ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dp2px(context, 75);
        // Running width of the labels in the current line, compared against width, which is the
        // screen width less 75dp.
        float TempTextWidth = 0.00f;
        int size = 0;
        for (BrightSpotMode label : list) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.company_label_item, null);
            TextView textView = view.findViewById(R.id.company_label_text);
            textView.setText(label.getBrightSpotName());
            // Label width is the measured text width plus the text view's horizontal padding plus
            // scaleX times one less than the character count; its left and right margins are added
            // below.
            float textWidth = TextViewUtils.GetAllTextViewWidth(textView) + textView.getPaddingLeft() + textView.getPaddingRight() + textView.getScaleX() * (label.getBrightSpotName().length() - 1);
            float tempParamsWidth = ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin;
            textWidth += tempParamsWidth;//文本的总宽度
            TempTextWidth += textWidth;
            // A label fits while the running total stays within width; otherwise the filled line
            // is stacked and a new line starts with this label, whose width becomes the new total.
            // With width 300 and labels of 120, 120 and 100, the totals 120 and 240 fit but 340
            // does not, so the third label opens a second line at 100.
            if (width >= TempTextWidth) {
                tempLayout.addView(view);
            } else {
                Layout.addView(tempLayout);
                tempLayout = new LinearLayout(context);
                tempLayout.addView(view);
                TempTextWidth = textWidth;
            }
            size++;
            // The current line is stacked only after the final label, so the last line is added
            // exactly once.
            if (list.size() == size) {
                Layout.addView(tempLayout);
            }
        }
        return Layout;
    }

    public void onViewShow( TrackPositionIdEntity mPositionIdEntity, PracticesMode practicesMode, int firstPosition, View viewHolder) {
        // Same key scheme as the job list, so position 4 makes the third key part 1005.
        long mPositionThi = firstPosition +1;
        JumpEntity jumpEntity = new JumpEntity();
        if (practicesMode != null){
            jumpEntity.businessId = practicesMode.getPracticeId();
            // Intern entries use business type 3 and, unlike job rows, carry no distance.
            jumpEntity.businessType = 3;
        }
        String viewPositionId = String.valueOf(mPositionIdEntity.positionFir) + mPositionIdEntity.positionSec + (1000+mPositionThi);
        viewHolder.setTag(viewPositionId);
        ViewAndDataEntity viewAndDataEntity;
        // Existing entries are updated in place and new ones are created; either way the map entry
        // is written below.
        if (viewDataMap.containsKey(viewPositionId)){
            viewAndDataEntity = viewDataMap.get(viewPositionId);
            viewAndDataEntity.mPositionIdEntity = mPositionIdEntity;
            viewAndDataEntity.mPositionThi = mPositionThi;
            viewAndDataEntity.view = viewHolder;
            viewAndDataEntity.jumpEntity = jumpEntity;
        }else {
            viewAndDataEntity = new ViewAndDataEntity(mPositionIdEntity,mPositionThi,viewHolder,jumpEntity);
        }
        viewDataMap.put(viewPositionId,viewAndDataEntity);
    }

    /**
     * Null is ignored; otherwise later entries go into the caller's map.
     */
    public void setComputerMap(Map<String,ViewAndDataEntity> viewDataList){
        if (viewDataList == null){
            return;
        }
        viewDataMap = viewDataList;
    }
}
