/*
 * Renders a private task row: logo, name, salary text in a fixed orange, and an optional expiry
 * line for a raise ticket or privilege. Every visibility is set on each render because recycled
 * holders keep the state of their previous row.
 */
package com.obdatix.customer.task.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;

import app.util.StringUtil2;
import app.util.TimeUtils;
import app.lib.image.ImageLoaderHolder;

public class TaskPrivateVH extends TaskBaseViewHolder {
    public ImageView logoImage;
    public TextView titleText;
    public TextView priceText;
    public View dividerLine;
    public TextView addMoneyText;
    public LinearLayout remarkLayout;
    public TextView deadlineText;
    public TaskPrivateVH(View itemView) {
        super(itemView);
        logoImage = itemView.findViewById(R.id.task_logo);
        titleText = itemView.findViewById(R.id.task_title);
        priceText = itemView.findViewById(R.id.task_price);
        dividerLine = itemView.findViewById(R.id.v_line);
        addMoneyText = itemView.findViewById(R.id.tv_add_money);
        remarkLayout = itemView.findViewById(R.id.task_sign_item_remark_ll);
        deadlineText = itemView.findViewById(R.id.task_deadline);
    }

    @Override
    public void render(TaskBean taskBean, int position) {
        // A null bean leaves the recycled views showing their previous row.
        if (taskBean == null) return;

        if (!TextUtils.isEmpty(taskBean.logoUrl)) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(logoImage, taskBean.logoUrl);
        } else {
            // Clears the logo so a recycled row does not show the previous task's image.
            logoImage.setImageDrawable(null);
        }
        titleText.setText(taskBean.name);
        priceText.setTextColor(itemView.getResources().getColor(R.color.c_ff8000));
        priceText.setText(StringUtil2.getNoNullString(taskBean.salaryDesc));
        // The add-money tag is always hidden in this row type.
        addMoneyText.setVisibility(View.GONE);
        // remindTime of 0 means there is no expiry to show, so the remark line and its divider are
        // hidden together; otherwise the seconds are formatted into Chinese units.
        if (taskBean.remindTime == 0) {
            remarkLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            // ticketModel 1 selects the directed-raise-ticket wording; any other value uses the
            // raise-privilege wording.
            if (taskBean.ticketModel == 1) {
                deadlineText.setText("定向加薪券" + TimeUtils.secondToChineseUnitTime(taskBean.remindTime, false) + "后失效");
            } else {
                deadlineText.setText("加薪特权" + TimeUtils.secondToChineseUnitTime(taskBean.remindTime, false) + "后失效");
            }
        }
    }
}
