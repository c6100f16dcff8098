/*
 * Feeds a pinned-section list of schools in which entries whose school id is zero form the pinned
 * type. getItemViewType puts those entries in type 0 and all others in type 1, and
 * isItemViewTypePinned marks type 0 as the pinned one. Both types inflate the same layout and fill
 * in only the name.
 */
package filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.component.pinned.PinnedSectionListView;
import com.obdatix.common.entity.SchoolClass;

import java.util.ArrayList;
import java.util.List;

public class SchoolSearchAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public List<SchoolClass> schools = new ArrayList<>();
    public Context context;

    public SchoolSearchAdapter(Context context2, List<SchoolClass> schools) {
        this.context = context2;
        this.schools = schools;
    }

    @Override
    public int getCount() {
        return (schools == null) ? 0 : schools.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list getCount is 0, so this branch only matters to callers that ask for an
        // item directly.
        if (schools == null) {
            return null;
        } else {
            return schools.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the pinned rows and the school rows in separate recycling pools,
        // even though both use the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // entries without a school id are section headers
        return (schools.get(position).getSchoolId() == 0) ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_school_search, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.search_result_school_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.nameView.setText(schools.get(position).getName());

        return view;
    }

    /**
     * A null list is accepted and shows as an empty list.
     */
    public void setList(List<SchoolClass> schools) {
        this.schools = schools;
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    public class ViewHolder {
        public TextView nameView;
    }

}
