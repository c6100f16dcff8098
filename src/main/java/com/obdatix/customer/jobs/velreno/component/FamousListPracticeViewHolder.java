/*
 * Binds one practice listing row of a RecyclerView. The constructor looks up every child view once
 * and converts a 4dp logo corner radius to pixels. setData then copies the model's logo, title,
 * brand, work days, salary and town into those views. For bright spots, setData clears
 * brightSpotLayout and adds a vertical block of label rows built by buildBrightSpotLayout, which
 * starts a new row when the running width passes the screen width minus 75dp.
 */
package com.obdatix.customer.jobs.velreno.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.BrightSpotMode;
import com.obdatix.common.entity.PracticesMode;
import com.obdatix.customer.jobs.R;

import app.util.StringUtil2;
import app.util.ScreenUtil2;
import app.util.TextViewUtils;
import app.lib.image.ImageLoaderHolder;

import java.util.List;

public class FamousListPracticeViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoImage;
    public TextView practiceText;
    public TextView brandNameText;
    public TextView timeRequestText;
    public TextView salaryText;
    public TextView cityText;
    public LinearLayout brightSpotLayout;
    public TextView tipsText;
    public int logoCornerRadius;

    public FamousListPracticeViewHolder(@NonNull View itemView) {
        super(itemView);
        logoImage = this.itemView.findViewById(R.id.sdv_company_logo);
        practiceText = this.itemView.findViewById(R.id.tv_practice);
        brandNameText = this.itemView.findViewById(R.id.tv_brand_name);
        timeRequestText = this.itemView.findViewById(R.id.tv_time_request);
        salaryText = this.itemView.findViewById(R.id.tv_salary);
        cityText = this.itemView.findViewById(R.id.tv_city);
        brightSpotLayout = this.itemView.findViewById(R.id.tv_bright_spot);
        tipsText = this.itemView.findViewById(R.id.tv_tips);
        // Computed once per holder, so each bind reuses the same pixel radius for the rounded
        // logo.
        logoCornerRadius = ScreenUtil2.dp2px(this.itemView.getContext(), 4);
    }

    /**
     * Returns a vertical container of horizontal rows; an empty list gives a container with no
     * rows, since the loop never runs.
     */
    private View buildBrightSpotLayout(Context context, List<BrightSpotMode> mList) {
        int actualLineSize = 0;

        LinearLayout parentContainer = new LinearLayout(context);
        parentContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout lineContainer = new LinearLayout(context);
        // Row limit in pixels; for example, a 1080px screen at density 3 gives 1080 - 225 = 855.
        int maxLineWidth = ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dp2px(context, 75);


        float accumulatedWidth = 0f;
        for (int i = 0; i < mList.size(); i++) {
            LinearLayout viewContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.company_label_item, null);
            TextView mTextView = viewContainer.findViewById(R.id.company_label_text);
            mTextView.setText(mList.get(i).getBrightSpotName());

            // An item's width is its text width plus horizontal padding, plus scaleX times one
            // less than the name length, plus the left and right margins.
            float textViewWidth = TextViewUtils.GetAllTextViewWidth(mTextView) + mTextView.getPaddingLeft() + mTextView.getPaddingRight();
            float scalXWidth = mTextView.getScaleX() * (mList.get(i).getBrightSpotName().length() - 1);
            float marginWidth = ((LinearLayout.LayoutParams) mTextView.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams) mTextView.getLayoutParams()).rightMargin;
            float itemWidth = textViewWidth + scalXWidth + marginWidth;
            accumulatedWidth += itemWidth;
            // Example with limit 855 and items 300 wide: the first two fit (300, then 600), the
            // third makes 900, so the row of two is attached to the parent and the third starts a
            // new row with accumulatedWidth reset to 300.
            if (maxLineWidth >= accumulatedWidth) {
                lineContainer.addView(viewContainer);
            } else {
                parentContainer.addView(lineContainer);

                lineContainer = new LinearLayout(context);
                lineContainer.addView(viewContainer);
                accumulatedWidth = itemWidth;
            }

            // Counts processed items so the last row, which the loop has not yet attached, is
            // added to the parent right after the final item.
            actualLineSize = actualLineSize + 1;
            if (mList.size() == actualLineSize) {
                parentContainer.addView(lineContainer);
            }
        }


        return parentContainer;
    }

    public void setData(PracticesMode practicesMode) {
        // An empty logo sets the placeholder directly instead of going through the image loader.
        if (!StringUtil2.isEmpty(practicesMode.getLogo())) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(logoImage, practicesMode.getLogo(), logoCornerRadius, R.drawable.placeholder_green_4dp, 0);
        } else {
            logoImage.setImageResource(R.drawable.placeholder_green_4dp);
        }

        // Each text field is set only when non-empty; an empty value leaves whatever text the view
        // already shows.
        if (!StringUtil2.isEmpty(practicesMode.getTitle())) {
            practiceText.setText(practicesMode.getTitle());
        }

        if (!StringUtil2.isEmpty(practicesMode.brandName)) {
            brandNameText.setText(practicesMode.brandName);
        }

        if (!StringUtil2.isEmpty(practicesMode.weekWorkDays)) {
            timeRequestText.setText(practicesMode.weekWorkDays);
        }

        if (!StringUtil2.isEmpty(practicesMode.getSalary())) {
            salaryText.setText(practicesMode.getSalary());
        }

        if (!StringUtil2.isEmpty(practicesMode.getTownName())) {
            cityText.setText(practicesMode.getTownName());
        }

        // Null bright spots leave the previous labels in place; a non-null list, even an empty
        // one, replaces them.
        if (practicesMode.getBrightSpots() != null) {
            brightSpotLayout.removeAllViews();
            brightSpotLayout.addView(buildBrightSpotLayout(itemView.getContext(), practicesMode.getBrightSpots()));
        }

    }
}
