/*
 * Binds one SchoolClass to a row layout and shows its name in the tvSchool text view, highlighting
 * the current search string. Binding stores the school and position in public fields and registers
 * the click on tvSchool, so the later onViewClick can pass them to the callback. The callback is
 * used only when it implements SchoolItemCallback, which supplies both the search string and the
 * click handler.
 */
package com.obdatix.common.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.obdatix.common.R;
import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.entity.SchoolClass;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import e.g0.b.f.listener.LoadMoreMarker;

public class SchoolItemHoder extends ItemViewHolder<SchoolClass> {
    public SchoolClass schoolClass;
    public int position;
    public SchoolItemHoder(@NonNull Context context,  @Nullable ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.me_holder_school_item);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        // Any other callback type gets only the base class click handling.
        if (getHolderCallback() instanceof SchoolItemCallback) {
            ((SchoolItemCallback) getHolderCallback()).onItemClick(schoolClass, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolClass schoolClass, int position) {
        // Registering here routes taps on tvSchool to onViewClick, which reads the fields assigned
        // just below.
        setOnClick(R.id.tvSchool);
        this.schoolClass = schoolClass;
        this.position = position;
        String schoolName = schoolClass.getName();
        if (getHolderCallback() instanceof SchoolItemCallback) {
            String searchStr = ((SchoolItemCallback) getHolderCallback()).getSearchStr();
            // String.replace wraps every occurrence; e.g. name "Hill High" with search "High"
            // becomes "Hill <font color='#00cc88'>High</font>".
            if (!TextUtils.isEmpty(searchStr) && schoolName.contains(searchStr)) {
                schoolName = schoolName.replace(searchStr, "<font color='#00cc88'>"+searchStr+"</font>");
            }
        }
        // The whole name is parsed as HTML, so any markup characters already in the name are
        // interpreted too.
        setText(R.id.tvSchool, Html.fromHtml(schoolName));
    }

    public interface SchoolItemCallback extends LoadMoreMarker{
        void onItemClick(SchoolClass schoolClass, int position);
        String getSearchStr();
    }
}
