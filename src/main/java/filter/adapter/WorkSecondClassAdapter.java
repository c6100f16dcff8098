/*
 * Shows second-level work categories, each entity carrying its own selected flag, with selected
 * ones drawn in green text and a visible underline. setSelectedEntity recomputes every flag
 * against a given entity and refreshes; getView reads those flags. jobType, set through
 * setJobType, picks which id the match uses, and when it is 1 or 2 it hides the underline and
 * makes row backgrounds transparent.
 */
package filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.entity.WorkSecondClassEntity;

import app.dialog.share.ListAdapterBase;

import java.util.List;

public class WorkSecondClassAdapter extends ListAdapterBase<WorkSecondClassEntity> {

    public int jobType;

    public WorkSecondClassAdapter(Context context, List<WorkSecondClassEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.right_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This only ever sets the background to transparent; for other jobType values the row's
        // background is left untouched.
        if (shouldHighlight()) {
            convertView.setBackgroundResource(R.color.transparent);
        }
        WorkSecondClassEntity entity = getItem(position);
        holder.nameView.setText(entity.getName());
        if (entity.isSelected()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.green_v44));
            holder.lineView.setVisibility(View.VISIBLE);
            // For jobType 1 or 2 the underline stays hidden, leaving the green text as the only
            // sign of selection.
            if (shouldHighlight()) {
                holder.lineView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public void setSelectedEntity(WorkSecondClassEntity selectedEntityFromOuter) {
        for (WorkSecondClassEntity secondClassEntity : getItems()) {
            // The match is by classification id, replaced by id matching on the next line when
            // jobType is 2; a null argument clears every item.
            secondClassEntity.setSelected(selectedEntityFromOuter != null && secondClassEntity.getClassificationId() == selectedEntityFromOuter.getClassificationId());
            if (jobType == 2) {
                secondClassEntity.setSelected(selectedEntityFromOuter != null && secondClassEntity.getId() == selectedEntityFromOuter.getId());
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView nameView;
        public View lineView;

        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.right_item_name);
            lineView = view.findViewById(R.id.item_line);
        }
    }

    private boolean shouldHighlight() {
        return jobType == 1 || jobType == 2;
    }
}
