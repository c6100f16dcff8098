/*
 * Lists practice entries, each shown as a row with company and position, the time range and the
 * description, built in code on every getView call. When editing is allowed, tapping a row starts
 * PracticeEditActivity for a result and passes the entry's type and the entry itself in a Bundle.
 */
package app.me.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.me.entity.PracticeBean;
import com.obdatix.customer.me.ui.PracticeEditActivity;

import app.util.ActivityUtil;

import java.util.List;

/**
 * 校园实践/实习经历列表，可编辑时点一行打开编辑页(请求码 118)
 */
public class ExperienceAdapter extends BaseAdapter {

    public Context context;
    public List<PracticeBean> list;
    public boolean canEdit;

    public ExperienceAdapter(Context context, List<PracticeBean> list, boolean canEdit) {
        this.context = context;
        // Keeps a reference to the caller's list rather than a copy, so the caller's changes
        // appear at the next redraw.
        this.list = list;
        this.canEdit = canEdit;
    }

    public void setData(List<PracticeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public PracticeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PracticeBean bean = getItem(position);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        TextView titleView = new TextView(context);
        // Plain string concatenation is used, so a null field shows as the text "null".
        titleView.setText(bean.enterpriseName + " " + bean.positionName);
        item.addView(titleView);
        TextView timeView = new TextView(context);
        timeView.setText(bean.startTime + " - " + bean.endTime);
        item.addView(timeView);
        TextView descView = new TextView(context);
        descView.setText(bean.practiceDesc);
        item.addView(descView);
        if (canEdit) {
            item.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("practiceType", bean.practiceType);
                // The edit page receives the type string under "practiceType" and the whole entry
                // under "bean".
                bundle.putSerializable("bean", bean);
                ActivityUtil.startActivityForResult(context, PracticeEditActivity.class, bundle, 118);
            });
        }
        return item;
    }
}
