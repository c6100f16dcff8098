/*
 * Dialog that lets the user pick a full-time or part-time job category from a DialogFilterView;
 * the category data and click listener are supplied later through setCategoryData, and the cancel
 * text closes it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.common.R;
import com.obdatix.common.component.DialogFilterView;
import com.obdatix.common.component.FilterView;
import com.obdatix.common.entity.FilterData;

import app.tracking.ClickTracker;

/**
 * 全职岗位类别、兼职岗位类别选择
 */
public class JobCategoryDialog extends BaseContentDialog {
    public DialogFilterView filterView;
    public TextView titleView;
    public TextView cancelView;
    public Context context;
    public FilterData filterData;

    public JobCategoryDialog(@NonNull Context context) {
        super(context);
        if (context != null) {
            this.context = context;
        }
        filterView = findViewById(R.id.dfvJobCategory);
        titleView = findViewById(R.id.tvTitle);
        cancelView = findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Dismisses only when showing, so a tap on a dialog already closing does nothing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_job_category_layout;
    }

    public void setCategoryData(Context context, FilterData filterData, int type, FilterView.OnItemCategoryClickListener listener) {
        // Null context or data returns early and leaves the previous title, data and listener in
        // place.
        if (context == null || filterData == null) return;
        this.context = context;
        // Type 2 shows the full-time title; any other value shows the part-time title, and the
        // same type picks the category view below.
        titleView.setText(type == 2 ? "选择全职类型" : "选择兼职类型");
        this.filterData = filterData;
        filterView.setFilterData(this.context, this.filterData);
        filterView.setOnItemCategoryClickListener(listener);
        filterView.showCategroyView(type);
    }
}
