/*
 * Binds a list that may hold any of five entity types into the right-hand row layout, showing each
 * item's name and marking one row, chosen by index, with green text and a visible underline.
 * getView picks the name source from the item's runtime type and hides the count view for each
 * handled type. setData swaps the whole list and refreshes, while setSelectedPosition only stores
 * the index, so the caller refreshes after changing the selection.
 */
package filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.customer.me.entity.InternSecondBean;
import com.obdatix.customer.me.entity.RegionTownsBean;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.entity.TownVO;
import com.obdatix.common.entity.WorkSecondClassEntity;

import java.util.List;

public class RightListAdapter extends BaseAdapter {

    public int selectedPosition = 0;
    public Context context;
    public List<?> items;


    /**
     * The list is stored as given, with no substitute for null; getCount reports zero rows for a
     * null list.
     */
    public RightListAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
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
            view = LayoutInflater.from(context).inflate(R.layout.right_listview_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.right_item_name);
            viewHolder.countView = (TextView) view.findViewById(R.id.right_item_count);
            viewHolder.lineView = view.findViewById(R.id.item_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        Object object = items.get(position);
        if (object instanceof WorkSecondClassEntity) {
            viewHolder.nameView.setText(((WorkSecondClassEntity) object).getName());
            viewHolder.countView.setVisibility(View.GONE);
        }
        if (object instanceof SchoolClass) {
            viewHolder.countView.setVisibility(View.GONE);
            viewHolder.nameView.setText(((SchoolClass) object).getName());
        }
        if (object instanceof TownVO) {
            viewHolder.countView.setVisibility(View.GONE);
            viewHolder.nameView.setText(((TownVO) object).getTownName());
        }
        if (object instanceof RegionTownsBean) {
            viewHolder.countView.setVisibility(View.GONE);
            viewHolder.nameView.setText(((RegionTownsBean) object).townName);
        }
        if (object instanceof InternSecondBean) {
            viewHolder.countView.setVisibility(View.GONE);
            viewHolder.nameView.setText(((InternSecondBean) object).getPositionName());
        }

        // The underline uses INVISIBLE rather than GONE, so it keeps its space and rows keep the
        // same height whether selected or not.
        if (position == (selectedPosition)) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.green_v44));
            viewHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        }
        return view;
    }


    /**
     * selectedPosition survives the swap: if it was 3 and the new list has two items, no row is
     * highlighted until the caller resets it.
     */
    public void setData(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView countView;
        public View lineView;
    }

}
