/*
 * Adds a selection mode on top of WorkListAdapter's job rows: each row can show a check box, and
 * selectStates keeps one checked flag per position, all checked at the start. getView lets the
 * parent bind the row, then turns the check box and its holder view on or off by selectMode and
 * syncs the box with the stored flag. Toggles reach selectStates through onCheckedChanged via the
 * position stored as the box's tag, and getSelectJob returns the job ids of all checked positions
 * as strings.
 */
package app.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.component.CustomCheckBox;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.R;

import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class SelectableJobAdapter extends WorkListAdapter implements CustomCheckBox.CheckedChangeListener, View.OnClickListener {

    public static class SelectState {
        /**
         * Defaults to checked, so every job counts as selected until it is unticked.
         */
        public boolean checked = true;
    }

    public List<SelectState> selectStates = new ArrayList<>();
    public boolean selectMode = false;

    public SelectableJobAdapter(Context context, List<WorkEntity> data) {
        super(context, data);
        initSelectStates(data);
    }

    /**
     * One state is created per item, so data must be non-null. States line up by index with the
     * list; getView adds states for rows appended later.
     */
    private void initSelectStates(List<WorkEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            selectStates.add(new SelectState());
        }
    }

    public List<String> getSelectJob() {
        List<String> jobIds = new ArrayList<>();
        for (int i = 0; i < selectStates.size(); i++) {
            if (selectStates.get(i).checked) {
                // Uses the same index into workList, so states and list must stay aligned position
                // by position.
                jobIds.add(String.valueOf(workList.get(i).getPartJobId()));
            }
        }
        return jobIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);

        WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
        ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
        // Content height is reset to wrap its content on every bind.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.contentView.setLayoutParams(params);
        // Looked up again on each bind and kept on the holder for the visibility checks below.
        holder.checkBox = convertView.findViewById(R.id.company_select_check);
        holder.unusedView = convertView.findViewById(R.id.company_select_check_holder);
        // show check box if needed
        while (selectStates.size() <= position) {
            selectStates.add(new SelectState());
        }
        SelectState state = selectStates.get(position);
        if (!selectMode) {
            // Only switches back while the check box is still visible, so rows already in normal
            // mode are left as they are.
            if (holder.checkBox.getVisibility() != View.GONE) {
                holder.checkBox.setVisibility(View.GONE);
                holder.unusedView.setVisibility(View.GONE);
                holder.hotTag.setVisibility(View.VISIBLE);
                holder.shortNameLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A hot tag already INVISIBLE marks a row switched to selection mode, so listeners and
            // visibilities are set once per recycled view.
            if (holder.hotTag.getVisibility() != View.INVISIBLE) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setOnCheckedChangeListener(this);
                holder.unusedView.setVisibility(View.VISIBLE);
                holder.unusedView.setOnClickListener(this);

                holder.hotTag.setVisibility(View.INVISIBLE);
                holder.shortNameLayout.setVisibility(View.INVISIBLE);
            }
            // Tags are refreshed on every bind because views are recycled: the box carries its row
            // position for onCheckedChanged, and the holder view carries the box for onClick.
            holder.checkBox.setTag(position);
            holder.unusedView.setTag(holder.checkBox);
            holder.checkBox.setChecked(state.checked);
        }
        return convertView;
    }

    @Override
    public void onCheckedChanged(View companyView, boolean isChecked) {
        int pos = (int) companyView.getTag();
        // Indexes beyond the existing states are ignored.
        if (pos < selectStates.size()) {
            selectStates.get(pos).checked = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // A tap on the holder view toggles the box it carries, so tapping around the box acts like
        // tapping the box itself.
        CustomCheckBox cb = (CustomCheckBox) v.getTag();
        cb.changeCheckState();
    }

    public void showCheckBox(boolean isShow) {
        // Only stores the mode; rows on screen change when they are next bound, e.g. after
        // notifyDataSetChanged.
        selectMode = isShow;
    }
}
