/*
 * Fills a header row from a WorkDetailEntity. It always writes the title. When the entity has
 * labels, it gives every label one fixed style and hands the list to the tag layout; otherwise it
 * hides that layout. onBindViewHolder does the binding and can run many times on the same holder.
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

import kotlin.jvm.internal.Intrinsics;

import app.util.ListUtils;

import org.jetbrains.annotations.NotNull;

public final class EducationWorkDetailTitleViewHolder extends DataEngineSimpleHolder<WorkDetailEntity> {
    public EducationWorkDetailTitleViewHolder(@NotNull Context context, @NotNull ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.jobs_edu_header_info_layout);
        // These checks come after super because a Java constructor must call super first, so a
        // null context or parent is only rejected here, with the parameter's name in the error.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
    }

    @Override
    public void onBindViewHolder(@NotNull WorkDetailEntity workDetailEntity, int position) {
        Intrinsics.checkParameterIsNotNull(workDetailEntity, "data");
        TextView textView = (TextView) this.itemView.findViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_title");
        textView.setText(workDetailEntity.getTitle());
        if (ListUtils.isNotEmpty(workDetailEntity.labels)) {
            for (LabelStyle labelStyle : workDetailEntity.labels) {
                // Labels are changed in place, so the entity's own LabelStyle objects keep this
                // fixed style and the empty icon for any later reader.
                labelStyle.icon = "";
                labelStyle.borderColor = "#FFDADEE6";
                labelStyle.color = "#FF808999";
                labelStyle.background = "#FFFFFFFF";
            }
            TagMuliteLayout tagMuliteLayout = (TagMuliteLayout) this.itemView.findViewById(R.id.tag_tips_layout);
            Intrinsics.checkExpressionValueIsNotNull(tagMuliteLayout, "itemView.tag_tips_layout");
            tagMuliteLayout.setVisibility(View.VISIBLE);
            ((TagMuliteLayout) this.itemView.findViewById(R.id.tag_tips_layout)).setTagDatas(workDetailEntity.labels);
            return;
        }
        // Null or empty labels reach here, and hiding the layout stops a re-bound holder from
        // showing tags from an earlier item.
        TagMuliteLayout tagMuliteLayout2 = (TagMuliteLayout) this.itemView.findViewById(R.id.tag_tips_layout);
        Intrinsics.checkExpressionValueIsNotNull(tagMuliteLayout2, "itemView.tag_tips_layout");
        tagMuliteLayout2.setVisibility(View.GONE);
    }
}
