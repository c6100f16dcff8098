/*
 * Fills a list with one row per ChineseMode entry, showing its text and a radio-style icon picked
 * from its selected flag. Rows are recycled through a holder kept as the view tag. Every icon
 * carries its row position as a tag and shares the one listener given to setClickListener, so that
 * listener can tell which row was tapped.
 */
package app.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.ChineseMode;
import com.obdatix.customer.jobs.R;

import java.util.ArrayList;

public class ComplainAdapter extends BaseAdapter {
	
	public ArrayList<ChineseMode> items;
	
	public Context context;
	
	public View.OnClickListener clickListener;
	
	public ComplainAdapter(ArrayList<ChineseMode> chineseModes, Context context) {
		this.items = chineseModes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComplainViewHolder viewHolder;
		View container = convertView;
		
		if (container == null) {
			viewHolder = new ComplainViewHolder();
			// Inflated with a null parent, so the layout parameters on the XML root are not
			// applied.
			container = LayoutInflater.from(context).inflate(R.layout.complain_item, null);
			viewHolder.checkIcon = (ImageView) container.findViewById(R.id.complain_select_iv);
			viewHolder.nameText = (TextView) container.findViewById(R.id.complain_tv);
			container.setTag(viewHolder);
		} else {
			viewHolder = (ComplainViewHolder) container.getTag();
		}

		ChineseMode chineseMode = items.get(position);
		viewHolder.nameText.setText(chineseMode.getChinese());
		if (chineseMode.isSelected()) {
			viewHolder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_on));
		} else {
			viewHolder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_off));
		}
		
		// The position tag is refreshed on every bind because recycled icons move between rows, so
		// a listener reading the tag always gets the row now shown.
		viewHolder.checkIcon.setTag(position); 
		viewHolder.checkIcon.setOnClickListener(clickListener);
		return container;
	}
	
	public class ComplainViewHolder {
		public TextView nameText;
		public ImageView checkIcon;
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
