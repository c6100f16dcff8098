/*
 * Shows first-level work categories whose selection is stored on each entity, with the selected
 * ones drawn in green text. setSelectedEntity sets every entity's flag by matching it against a
 * given entity and refreshes; getView then reads those flags. jobType, set through setJobType,
 * decides which id the match uses and whether a selected row also gets a white background.
 */
package filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.entity.WorkFirstClassEntity;

import app.dialog.share.ListAdapterBase;

import java.util.List;

public class WorkFirstClassAdapter extends ListAdapterBase<WorkFirstClassEntity> {

    /**
     * Values 1 and 2 drop the white background from selected rows; value 2 also switches matching
     * from classification id to id. It has to be set before setSelectedEntity, which reads it.
     */
    public int jobType;

    public WorkFirstClassAdapter(Context context) {
        super(context);
    }

    public WorkFirstClassAdapter(Context context, List<WorkFirstClassEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.left_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkFirstClassEntity workFirstClassEntity = getItem(position);
        holder.nameView.setText(workFirstClassEntity.getName());
        if (workFirstClassEntity.isSelected()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.green_v44));
            holder.container.setBackgroundColor(Color.WHITE);
            // For jobType 1 or 2 the white background set just above is replaced, so the selection
            // shows by text colour alone.
            if (shouldHighlight()) {
                holder.container.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public void setSelectedEntity(WorkFirstClassEntity selectedEntitiyInOuter) {
        for (WorkFirstClassEntity item : getItems()) {
            // A null argument clears every item. When jobType is 2 the next line overwrites this
            // result; e.g. an item with classification 5 and id 9, checked against a selected
            // entity with classification 5 and id 3, ends up unselected.
            item.setSelected(selectedEntitiyInOuter != null && item.getClassificationId() == selectedEntitiyInOuter.getClassificationId());
            if (jobType == 2) {
                item.setSelected(selectedEntitiyInOuter != null && item.getId() == selectedEntitiyInOuter.getId());
            }
        }
        notifyDataSetChanged();
    }


    public static class ViewHolder {
        public TextView nameView;
        public RelativeLayout container;

        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.left_item_name);
            container = (RelativeLayout) view.findViewById(R.id.left_item_rl);
        }
    }

    private boolean shouldHighlight() {
        return jobType == 1 || jobType == 2;
    }
}
