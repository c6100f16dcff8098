/*
 * Shows a full-width popup, as high as its content, listing sort options in one column with one
 * option marked as selected before it opens. Tapping an option passes that entity to the
 * registered listener.
 */
package app.main.customer.jobs.famous.brand.filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.filter.SortAdapter;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;

import java.util.ArrayList;
import java.util.List;

public class SortFilterPopup extends PopupWindow {
	public List<IFilterEntity> entities;
	public View contentView;
	public Context context;
	public RecyclerView recyclerView;
	public SortAdapter adapter;

	public interface OnSortSelectListener{
		void onSortSelect(IFilterEntity entity);
	}
	public OnSortSelectListener listener;

	public SortFilterPopup(Context context, List<IFilterEntity> entities, String checkedValue) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.job_popup_item_sort_filter,null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		recyclerView = contentView.findViewById(R.id.rv_job_filter_sort);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		this.entities = new ArrayList<>();
		adapter = new SortAdapter(this.entities);
		// The first option is preselected and then replaced by the first one whose showTxt equals
		// checkedValue. A null or empty list leaves nothing selected, and a null checkedValue
		// matches nothing.
		if (entities != null && !entities.isEmpty()) {
			this.entities.addAll(entities);
			adapter.setSelected(this.entities.get(0));
			for (int i = 0, size = entities.size(); i < size; i++) {
				if (entities.get(i).showTxt().equals(checkedValue)) {
					adapter.setSelected(this.entities.get(i));
					break;
				}
			}
		}
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new SortAdapter.SortItemClickListener() {
			@Override
			public void onItemClick(IFilterEntity entity) {
				// Taps before a listener is set are ignored, and the popup is not dismissed here.
				if (listener != null) {
					listener.onSortSelect(entity);
				}
			}
		});
	}

	public void setOnSortSelectListener(OnSortSelectListener listener) {
		this.listener = listener;
	}
}
