/*
 * Binds one WorkDetailEntity into the job-detail title row: title, salary, a strip of label tags
 * and a bonus line. The constructor inflates the row layout through the superclass.
 * onBindViewHolder sets each view it touches in both branches of every check, so a recycled row
 * shows the current entity's state.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.commonwidget.tag.TagMuliteLayout;
import com.obdatix.common.entity.LabelStyle;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import app.util.ListUtils;

import org.jetbrains.annotations.NotNull;

/**
 * desc :职位详情职位展示
 */

public final class WorkDetailTitleViewHolder extends DataEngineSimpleHolder<WorkDetailEntity> {

    public WorkDetailTitleViewHolder(@NotNull Context context, @NotNull ViewGroup parent) {
        super(context, parent, R.layout.jobs_item_work_detail_title_layout);
    }

    @Override
    public void onBindViewHolder(@NotNull final WorkDetailEntity data, int postion) {

        TextView tvTitle = itemView.findViewById(R.id.work_name);
        tvTitle.setText(data.getTitle());
        TextView tvMoney = itemView.findViewById(R.id.tv_work_salary);
        tvMoney.setText(data.getSalary());

        // Labels are restyled in place before being handed to the tag layout, so the entity's own
        // LabelStyle objects are changed. When ListUtils reports no labels, the layout is hidden
        // instead.
        if (ListUtils.isNotEmpty(data.labels)) {
            for (LabelStyle label : data.labels) {
                // Any icon is dropped, and fixed ARGB border, text and background colors override
                // whatever style each label arrived with.
                label.icon = "";
                label.borderColor = "#FFDADEE6";
                label.color = "#FF808999";
                label.background = "#FFFFFFFF";
            }
            TagMuliteLayout tvUniversityGuarantee = itemView.findViewById(R.id.tag_tips_layout);
            tvUniversityGuarantee.setVisibility(View.VISIBLE);
            tvUniversityGuarantee.setTagDatas(data.labels);
        } else {
            TagMuliteLayout tvUniversityGuarantee = itemView.findViewById(R.id.tag_tips_layout);
            tvUniversityGuarantee.setVisibility(View.GONE);
        }

        // The bonus text is shown only when bonusType is nonzero and the job is not app play, and is
        // cleared otherwise. A null bonus shows as an empty string.
        if (data.getBonusType() != 0 && !data.isAppPlay()) {
            TextView tvBonus = itemView.findViewById(R.id.tv_bonus);
            tvBonus.setText(data.getBonus() != null ? data.getBonus() : "");
        } else {
            TextView tvBonus = itemView.findViewById(R.id.tv_bonus);
            tvBonus.setText("");
        }
    }
}
