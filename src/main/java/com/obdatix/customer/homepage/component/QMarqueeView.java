/*
 * Shows winner entries in a marquee built on BaseMarqueeView. Each bind fills the current slot
 * from dataList at itemIndex and the next slot from the entry after it, wraps both indices by the
 * list size, and leaves the next slot hidden.
 */
package com.obdatix.customer.homepage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.component.BaseMarqueeView;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.WinPeopleEntity;

public class QMarqueeView extends BaseMarqueeView {
    public QMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.home_marquee_content;
    }

    @Override
    public void bindCurrentItem() {
        // dataList must hold at least one entry, since an empty list makes the modulo throw
        // ArithmeticException; with 3 entries and itemIndex 5 the current slot shows entry 2.
        WinPeopleEntity entity1 = (WinPeopleEntity) dataList.get(itemIndex % dataList.size());
        ((TextView) currentView.findViewById(R.id.tvMarquee1)).setText(entity1.activityName);
        ((TextView) currentView.findViewById(R.id.tvName1)).setText(entity1.userName);
        // With 3 entries and itemIndex 2, the next slot wraps to entry 0.
        WinPeopleEntity entity2 = (WinPeopleEntity) dataList.get((itemIndex + 1) % dataList.size());
        ((TextView) nextView.findViewById(R.id.tvMarquee1)).setText(entity2.activityName);
        ((TextView) nextView.findViewById(R.id.tvName1)).setText(entity2.userName);
        nextView.setVisibility(View.GONE);
    }

    @Override
    public void updateItemViews() {

    }
}
