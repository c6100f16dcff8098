/*
 * Shows a two-level category picker in a full-width popup 220 dp high. The left list holds the
 * first-level classes and the right list the second-level classes of the chosen first-level entry.
 * Both lists start from the entity's classes, and the right list is seeded from the first class.
 * Picking a second-level item reports the selected pair to the registered listener.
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
import com.obdatix.customer.jobs.velreno.adapter.filter.ClassAdapter;
import com.obdatix.customer.jobs.velreno.entity.IFilterClass;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntityAdapter;

import app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassFilterPopup extends PopupWindow implements ClassAdapter.OnItemClickListener {
	public View contentView;
	public RecyclerView firstRecycler;
	public RecyclerView secondRecycler;
	public Context context;
	public List<IFilterClass> firstList, secondList;
	public ClassAdapter firstAdapter, secondAdapter;
	public interface OnFilterClassSelectListener {
		void onFilterClassSelect(IFilterClass first, IFilterClass second);
	}
	public OnFilterClassSelectListener listener;

	public ClassFilterPopup (Context context, IFilterEntityAdapter entity) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.job_popup_filter_classification, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ScreenUtil.dp2px(context, 220));
		setFocusable(true);
		// A PopupWindow needs a background drawable before outside touches can dismiss it on many
		// Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		firstRecycler = contentView.findViewById(R.id.rv_job_filter_classification_first);
		secondRecycler = contentView.findViewById(R.id.rv_job_filter_classification_second);
		firstRecycler.setLayoutManager(new LinearLayoutManager(context));
		secondRecycler.setLayoutManager(new LinearLayoutManager(context));
		firstList = new ArrayList<>();
		secondList = new ArrayList<>();
		// A null or empty class list leaves both lists empty; otherwise the first class must
		// supply a second-level list to copy.
		if (entity != null && entity.getFilterClass() != null && !entity.getFilterClass().isEmpty()) {
			firstList.addAll(entity.getFilterClass());
			secondList.addAll(entity.getFilterClass().get(0).getSecondClass());
		}
		firstAdapter = new ClassAdapter(firstList, 1);
		secondAdapter = new ClassAdapter(secondList, 2);
		firstRecycler.setAdapter(firstAdapter);
		secondRecycler.setAdapter(secondAdapter);
		firstAdapter.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Re-clicking the selected first-level row does nothing. Another row gets a fresh
				// second-level adapter over that class's own list, which also becomes secondList
				// so that onItemClick indexes the list on screen.
				if (firstAdapter.getSelectedPosition() == position) {
					return;
				}
				secondAdapter = new ClassAdapter(firstList.get(position).getSecondClass(), 2);
				secondAdapter.setOnItemClickListener(ClassFilterPopup.this);
				secondList = firstList.get(position).getSecondClass();
				secondRecycler.setAdapter(secondAdapter);
			}
		});
		secondAdapter.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(int position) {
		if (listener != null) {
			// The pair comes from the first adapter's selected position and the tapped row of
			// secondList; with no listener set, the tap is ignored.
			listener.onFilterClassSelect(firstList.get(firstAdapter.getSelectedPosition()), secondList.get(position));
		}
	}

	public void setOnFilterClassSelectListener(OnFilterClassSelectListener listener) {
		this.listener = listener;
	}
}
