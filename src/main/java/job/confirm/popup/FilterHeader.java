/*
 * Adds a header holding a FilterView and two title text views to a ListView once, on the first
 * bind, ignoring the model. The title setters update those views afterwards.
 */
package job.confirm.popup;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.component.FilterView;
import com.obdatix.customer.jobs.R;

public class FilterHeader extends ListHeaderAdapter<Object> {
    public FilterView filterView;

    public TextView sortTitleView;

    public TextView categoryTitleView;

    public FilterView getFilterView() {
        return filterView;
    }

    public boolean headerAdded = false;

    public FilterHeader(Context context) {
        super(context);
    }

    @Override
    public void bindView(Object model, ListView sv) {
        // Only the first bind inflates and adds the header, so the fields keep referring to the
        // view that is shown.
        if(!headerAdded){
            View headerView = inflater.inflate(R.layout.header_filter_layout, sv, false);
            filterView = headerView.findViewById(R.id.fake_filterView);
            categoryTitleView = headerView.findViewById(R.id.tv_category_title);
            sortTitleView = headerView.findViewById(R.id.tv_sort_title);
            sv.addHeaderView(headerView);
            headerAdded = true;
        }
    }

    /**
     * Before the first bind the view is still null, so the title is dropped rather than kept for
     * later.
     */
    public void setTvCategoryTitle(String title) {
        if (categoryTitleView == null) return;
        categoryTitleView.setText(title);
    }

    /**
     * As with the category title, a call made before the first bind has no effect.
     */
    public void setTvSortTitle(String title) {
        if (sortTitleView == null) return;
        sortTitleView.setText(title);
    }
}
