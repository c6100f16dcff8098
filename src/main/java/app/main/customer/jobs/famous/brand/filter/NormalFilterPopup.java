/*
 * Offers a popup of filters: two four-column grids of entries from the filter adapter, a sex radio
 * group and a worktime toggle, with reset and confirm buttons. The constructor sizes the popup to
 * the screen height less 200 dp, inflates and wires the views, and then binds the radio listener.
 * The type decides whether the sex, other and worktime controls are shown. Confirm passes both
 * grids' selections, sexValue and selectedWorktime to the listener. Reset clears the selections,
 * checks the unlimited button and turns the worktime toggle off.
 */
package app.main.customer.jobs.famous.brand.filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.filter.AreaAdapter;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntityAdapter;

import app.tracking.ClickTracker;
import app.util.ScreenUtil;
import app.util.StringUtil2;

import java.util.ArrayList;
import java.util.List;

public class NormalFilterPopup extends PopupWindow implements View.OnClickListener {
	public interface OnNormalFilterSelectListener {
		void onNormalSelect(List<IFilterEntity> selectedFirst, List<IFilterEntity> selectedSecond, String selectedSex, String worktimeStr);
	}

	public OnNormalFilterSelectListener listener;

	/**
	 * Values for type; any other value leaves the extra controls with the layout's own visibility.
	 */
	public static final int TYPE_WITH_EXTRA_FILTERS = 1;
	public static final int TYPE_BASIC_FILTERS = 2;

	public View contentView;
	public Context context;
	public TextView areaTitleView,
			clearingTitleView,
			sexView,
			otherView,
			worktimeView,
			resetView,
			sureView;
	public RadioButton unlimitedButton;
	public RecyclerView areaRecycler, clearingRecycler;
	public List<IFilterEntity> firstEntities, secondEntities;
	public RadioGroup sexGroup;
	public IFilterEntityAdapter filterAdapter;
	public AreaAdapter areaAdapter, clearingAdapter;
	/**
	 * sexValue stays null until the radio group changes; selectedWorktime is null while the
	 * worktime toggle is off and "1" while it is on.
	 */
	public String sexValue = null, selectedWorktime;
	public int type;

	public NormalFilterPopup(Context context, IFilterEntityAdapter filterAdapter, int type) {
		this.context = context;
		this.filterAdapter = filterAdapter;
		contentView = LayoutInflater.from(context).inflate(R.layout.job_popup_item_normal_filter, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ScreenUtil.getScreenHeight(context) - ScreenUtil.dp2px(context, 200));
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		// With clipping disabled, the popup may extend past the screen edges.
		setClippingEnabled(false);
		this.type = type;
		initViews();
		bindSexListener();
	}

	private void updateVisibility() {
		switch (type) {
			case TYPE_WITH_EXTRA_FILTERS:
				sexView.setVisibility(View.VISIBLE);
				sexGroup.setVisibility(View.VISIBLE);
				otherView.setVisibility(View.VISIBLE);
				worktimeView.setVisibility(View.VISIBLE);
				break;
			case TYPE_BASIC_FILTERS:
				sexView.setVisibility(View.GONE);
				sexGroup.setVisibility(View.GONE);
				otherView.setVisibility(View.GONE);
				worktimeView.setVisibility(View.GONE);
				break;
			default:
		}
	}

	/**
	 * Returns the first entity whose showTxt passes the comparison below. It returns null for a
	 * null or empty list or when nothing matches. Each grid adapter receives the result as its
	 * no-limit entry.
	 */
	private IFilterEntity findNoLimitEntity(List<IFilterEntity> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		int size = list.size();
		for (int i = 0; i < size; i++) {
			IFilterEntity entity = list.get(i);
			if (entity.showTxt().equals("")) {
				return entity;
			}
		}
		return null;
	}

	private void bindSexListener() {
		sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each checked change sets sexValue from the checked id; an id outside the three
				// buttons keeps the previous value.
				ClickTracker.onCheckedChanged(this, group, checkedId);
				if (checkedId == R.id.rb_job_filter_unlimited) {
					sexValue = "";
				} else if (checkedId == R.id.rb_job_filter_male) {
					sexValue = "";
				} else if (checkedId == R.id.rb_job_filter_female) {
					sexValue = "";
				}
			}
		});
	}

	private void initViews() {
		areaTitleView = contentView.findViewById(R.id.tv_job_filter_area);
		clearingTitleView = contentView.findViewById(R.id.tv_job_filter_clearing);
		sexView = contentView.findViewById(R.id.tv_job_filter_sex);
		otherView = contentView.findViewById(R.id.tv_job_filter_other);
		resetView = contentView.findViewById(R.id.tv_job_filter_reset);
		sureView = contentView.findViewById(R.id.tv_job_filter_sure);
		areaRecycler = contentView.findViewById(R.id.rv_job_filter_area);
		clearingRecycler = contentView.findViewById(R.id.rv_job_filter_clearing);
		sexGroup = contentView.findViewById(R.id.rg_job_filter_sex);
		worktimeView = contentView.findViewById(R.id.tv_job_filter_worktime);
		unlimitedButton = contentView.findViewById(R.id.rb_job_filter_unlimited);
		resetView.setOnClickListener(this);
		sureView.setOnClickListener(this);
		worktimeView.setOnClickListener(this);
		// Visibility is applied only after every view is found, because updateVisibility touches
		// the sex, other and worktime views.
		updateVisibility();
		firstEntities = new ArrayList<>();
		secondEntities = new ArrayList<>();
		// With a null filter adapter, both grids start empty and the titles keep the layout text;
		// null lists are skipped.
		if (filterAdapter != null) {
			if (filterAdapter.getFirstFilter() != null) {
				firstEntities.addAll(filterAdapter.getFirstFilter());
			}
			if (filterAdapter.getSecondFilter() != null) {
				secondEntities.addAll(filterAdapter.getSecondFilter());
			}
			areaTitleView.setText(StringUtil2.getNoNullString(filterAdapter.getFirstTitleName()));
			clearingTitleView.setText(StringUtil2.getNoNullString(filterAdapter.getSecondTitleName()));
		}

		areaAdapter = new AreaAdapter(firstEntities);
		clearingAdapter = new AreaAdapter(secondEntities);
		// Each grid gets its own layout manager, because a RecyclerView layout manager cannot be
		// attached to two recycler views.
		LinearLayoutManager manager = new GridLayoutManager(context, 4);
		manager.setOrientation(RecyclerView.VERTICAL);
		areaRecycler.setLayoutManager(manager);
		LinearLayoutManager layoutManager = new GridLayoutManager(context, 4);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		clearingRecycler.setLayoutManager(layoutManager);

		areaAdapter.setNoLimitEntity(findNoLimitEntity(firstEntities));
		areaRecycler.setAdapter(areaAdapter);

		clearingAdapter.setNoLimitEntity(findNoLimitEntity(secondEntities));
		clearingRecycler.setAdapter(clearingAdapter);
	}

	@Override
	public void onClick(View v) {
		ClickTracker.onClick(v);
		if (v == resetView) {
			areaAdapter.clearSelected();
			clearingAdapter.clearSelected();
			// Checking the unlimited button fires the radio listener when it was not already
			// checked, which updates sexValue.
			unlimitedButton.setChecked(true);
			resetWorktime();
		} else if (v == sureView) {
			if (listener != null) {
				List<IFilterEntity> entities = areaAdapter.getSelected();
				boolean isNolimit1 = !entities.isEmpty() && entities.get(0).showTxt().equals("");
				List<IFilterEntity> entities1 = clearingAdapter.getSelected();
				boolean isNoLimit2 = !entities1.isEmpty() && entities1.get(0).showTxt().equals("");
				// The callback gets both selections fetched again from the adapters. Nothing is
				// sent without a listener, and the popup is not dismissed here.
				listener.onNormalSelect(areaAdapter.getSelected(), clearingAdapter.getSelected(), sexValue, selectedWorktime);
			}
		} else if (v == worktimeView) {
			// The worktime view toggles: turning it on stores "1" and applies the highlighted
			// style, and turning it off goes through resetWorktime.
			if (selectedWorktime == null) {
				selectedWorktime = "1";
				worktimeView.setTextColor(context.getResources().getColor(R.color.white));
				worktimeView.setBackgroundResource(R.drawable.jobs_shape_filter_sure);
			} else {
				resetWorktime();
			}
		}
	}

	/**
	 * Turns the worktime toggle off and restores its gray text and background; both reset and the
	 * toggle use it.
	 */
	private void resetWorktime() {
		selectedWorktime = null;
		worktimeView.setTextColor(context.getResources().getColor(R.color.c_6c6c6c));
		worktimeView.setBackgroundResource(R.drawable.shape_gray_solid_2r);
	}

	public void setOnNormalFilterSelectListener(OnNormalFilterSelectListener listener) {
		this.listener = listener;
	}
}
