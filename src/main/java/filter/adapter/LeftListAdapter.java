/*
 * Binds a list that may hold any of five entity types into one row layout, showing each item's
 * name and marking a single row by index. getView checks the item's runtime type to choose where
 * its name comes from, and hides the count view for each of those types. The highlighted row is
 * the one whose position equals selectedPosition, which starts at the first row. The index is read
 * only while binding, so a change shows once the list redraws.
 */
package filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.customer.me.entity.InternFirstBean;
import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.customer.me.entity.RegionProvinceBean;
import com.obdatix.common.entity.SchoolTagVO;
import com.obdatix.common.entity.WorkFirstClassEntity;

import java.util.ArrayList;
import java.util.List;

public class LeftListAdapter extends BaseAdapter {

    /**
     * Index of the highlighted row; nothing bounds it, so a value outside 0..count-1 leaves every
     * row unhighlighted.
     */
    public int selectedPosition = 0;
    public Context context;
    public List<?> items;

    public LeftListAdapter(Context context, List<?> items) {
        this.context = context;
        // A null argument gives an empty list rather than null, so getView and getItem have a list
        // to read.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.left_listview_item, null);
            viewHolder.container = (RelativeLayout) view.findViewById(R.id.left_item_rl);
            viewHolder.nameView = (TextView) view.findViewById(R.id.left_item_name);
            viewHolder.numView = (TextView) view.findViewById(R.id.left_item_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Object object = items.get(position);
        // Each handled type is mapped to the getter or field that holds its display name, and the
        // count view is hidden for it.
        if (object instanceof WorkFirstClassEntity) {
            viewHolder.nameView.setText(((WorkFirstClassEntity) object).getName());
            viewHolder.numView.setVisibility(View.GONE);
        }
        if (object instanceof SchoolTagVO) {
            viewHolder.numView.setVisibility(View.GONE);
            viewHolder.nameView.setText(((SchoolTagVO) object).getSchoolTag());
        }
        if (object instanceof ProvinceVO) {
            viewHolder.numView.setVisibility(View.GONE);
            viewHolder.nameView.setText(((ProvinceVO) object).getName());
        }
        if (object instanceof InternFirstBean) {
            viewHolder.numView.setVisibility(View.GONE);
            viewHolder.nameView.setText(((InternFirstBean) object).getChinese());
        }
        if (object instanceof RegionProvinceBean) {
            viewHolder.numView.setVisibility(View.GONE);
            viewHolder.nameView.setText(((RegionProvinceBean) object).provinceName);
        }
        // Selection follows the position, not the item, so after the contents change the same
        // index stays highlighted even if it now holds a different entity.
        if (position == (selectedPosition)) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.green_v44));
            viewHolder.container.setBackgroundColor(Color.WHITE);
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
            viewHolder.container.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index and does not call notifyDataSetChanged, so the caller must refresh the
     * adapter for visible rows to recolour.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder {
        public RelativeLayout container;
        public TextView nameView;
        public TextView numView;
    }
}
