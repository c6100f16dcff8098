/*
 * Presents a full-screen calendar for choosing a set of dates, backed by a RecyclerView whose
 * QtsOneMonthCalAdapter receives the popup's own selectedDates list. Each time the adapter reports
 * a refresh, the summary row is rebuilt from that list: the first entry becomes the start label,
 * the last entry the end label, and the size the day count. initSelectDate seeds the list and
 * labels before the popup is shown. The sure button hands the adapter's selection to the
 * SelectedDateListener and then dismisses. Cancel and taps on the background root dismiss without
 * reporting, while the float layout and its "know" text only hide that overlay.
 */
package job.confirm.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.QtsOneMonthCalAdapter;
import com.obdatix.common.component.FullyLinearLayoutManager;
import com.obdatix.customer.jobs.job.entity.SelectedDateBean;

import app.tracking.ClickTracker;
import app.click.tracking.ClickEventTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 自选日期选择器
 */
public class SelectedDatePopup extends PopupWindow implements View.OnClickListener, TextWatcher {
    public Context context;
    public View contentView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public QtsOneMonthCalAdapter calAdapter;
    public LinearLayout shortBottomLayout;
    public LinearLayout floatLayout;
    public View bgRoot;
    public TextView knowText, cancelText, sureText;

    public ClickEventTracker clickTracker;

    public TextView startDateText;
    public TextView endDateText;
    public TextView dateCountText;

    /**
     * One list object, passed to calAdapter and returned by getSelectedDate; it is created before
     * initRecycler, so the adapter is built over it rather than over null.
     */
    public List<SelectedDateBean> selectedDates;

    /**
     * Optional; the sure button still dismisses when it is null.
     */
    public SelectedDateListener dateSelectedListener;

    public boolean requirementFlag = false;
    public int cycleType = 0;
    public static final String UN_REQUIREMENT = "unRequirement";
    public static final String REQUIREMENT = "requirement";
    public String cycType = UN_REQUIREMENT;

    public SelectedDatePopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.publish_popup_job_date_selected, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Must exist before initRecycler hands it to the adapter.
        selectedDates = new ArrayList<>();

        shortBottomLayout = contentView.findViewById(R.id.lay_selected_date_short_bottom);
        floatLayout = contentView.findViewById(R.id.lay_selected_date_float_root);
        knowText = contentView.findViewById(R.id.tv_selected_date_float_know);
        bgRoot = contentView.findViewById(R.id.bg_root);

        sureText = contentView.findViewById(R.id.tv_sure);
        sureText.setVisibility(View.VISIBLE);
        cancelText = contentView.findViewById(R.id.tv_cancel);
        cancelText.setVisibility(View.VISIBLE);

        // With the title hidden, the summary labels are looked up before initRecycler, so the
        // adapter callback can write to them.
        contentView.findViewById(R.id.tv_title).setVisibility(View.GONE);
        startDateText = contentView.findViewById(R.id.tvStartDate);
        dateCountText = contentView.findViewById(R.id.tvDateCount);
        endDateText = contentView.findViewById(R.id.tvEndDate);
        initRecycler();

        floatLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        knowText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        bgRoot.setOnClickListener(this);

        initCycleTypeView();
    }

    private void initRecycler() {
        recyclerView = contentView.findViewById(R.id.rv_selected_date_short_bottom);
        // A LinearLayoutManager subclass, set to vertical so the calendar items stack in a column.
        layoutManager = new FullyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Receives the popup's selectedDates list; the callback below reads that same list, so the
        // labels follow what the adapter stores in it.
        calAdapter = new QtsOneMonthCalAdapter(context, 3, false, selectedDates);
        calAdapter.setCallBack(new QtsOneMonthCalAdapter.CalendarCallback() {
            @Override
            public void onDateRefresh() {
                if (selectedDates.size() > 0) {
                    // Adds one to each bean's month before display, so month 0 with day 5 reads
                    // 1月5日; the labels depend on list order, with the first entry as start and the
                    // last as end.
                    startDateText.setText((selectedDates.get(0).getMonth() + 1) + "月" + selectedDates.get(0).getDay() + "日");
                    endDateText.setText((selectedDates.get(selectedDates.size() - 1).getMonth() + 1) + "月" + +selectedDates.get(selectedDates.size() - 1).getDay() + "日");
                    dateCountText.setText("（共" + selectedDates.size() + "天）");
                } else {
                    startDateText.setText("");
                    dateCountText.setText("（共0天）");
                    endDateText.setText("");
                }
            }
        });
        recyclerView.setAdapter(calAdapter);
    }

    /**
     * Builds a new formatter on each call for the yyyy-MM-dd pattern; on ParseException it prints
     * the stack trace and returns null, so callers must handle a null Date.
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public void initCycleTypeView() {
    }

    public List<SelectedDateBean> getSelectedDate() {
        return selectedDates;
    }

    /**
     * Adds to whatever the list already holds rather than replacing it, so calling twice keeps
     * both batches. A null array is ignored, and an empty one leaves the labels as they were.
     * notifyDataSetChanged makes the adapter redraw with the seeded dates.
     */
    public void initSelectDate(SelectedDateBean... selectedDates) {
        if (null != selectedDates) {
            this.selectedDates.addAll(Arrays.asList(selectedDates));
            if (this.selectedDates.size() > 0) {
                startDateText.setText((this.selectedDates.get(0).getMonth() + 1) + "月" + this.selectedDates.get(0).getDay() + "日");
                endDateText.setText((this.selectedDates.get(this.selectedDates.size() - 1).getMonth() + 1) + "月" + this.selectedDates.get(this.selectedDates.size() - 1).getDay() + "日");
                dateCountText.setText("（共" + this.selectedDates.size() + "天）");
            }
            calAdapter.notifyDataSetChanged();
        }
    }

    public String getCycType() {
        return cycType;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == cancelText) {
            dismiss();
        } else if (v.getId() == R.id.tv_selected_date_float_know || v.getId() == R.id.lay_selected_date_float_root) {
            floatLayout.setVisibility(View.GONE);
        } else if (v == sureText) {
            if (null != dateSelectedListener) {
                // The listener gets calAdapter.getSelectedDate() and is called before dismiss, so
                // it runs while the popup is still showing.
                dateSelectedListener.onSelectedDateDismiss(calAdapter.getSelectedDate());
            }
            dismiss();
        } else if (v == bgRoot) {
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setOnDateSelectedListener(SelectedDateListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }
}
