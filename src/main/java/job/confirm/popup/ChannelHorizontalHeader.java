/*
 * Shows a horizontal row of channel entries in a ListView header, each an icon and a title that
 * navigates through JumpUtil when tapped. bindView inflates the header layout once, rebuilds the
 * row on every call and adds the header to the list only the first time. Each item view is
 * recorded in viewMap under a key made from the tracking position and the item's 1-based index.
 * setComputerViews can swap in a map supplied by the caller. Taps set an environment position id,
 * jump, then report a click event with the same index.
 */
package job.confirm.popup;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelHorizontalHeader extends ListHeaderAdapter<List<JumpEntity>> {

    public Context context2;
    public LinearLayout container;
    public View headerView;
    public boolean headerAdded = false;
    public Map<String, ViewAndDataEntity> viewMap = new ConcurrentHashMap<>();
    public TrackPositionIdEntity trackPosition;

    public ChannelHorizontalHeader(Context context) {
        super(context);
        this.context2 = context;
        // This fixed position pair is used both for click statistics and as the prefix of every
        // viewMap key.
        trackPosition = new TrackPositionIdEntity(1030L, 1002L);
    }

    private View createItemView(final JumpEntity data, final int i) {
        View tempView = LayoutInflater.from(context2).inflate(R.layout.job_header_category_item, null);
        ImageView categoryImage = tempView.findViewById(R.id.category_img);
        TextView text = tempView.findViewById(R.id.category_text);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ViewUtil.getLayoutParams(context2, 0, 44, 44);
        categoryImage.setLayoutParams(params);
        if (data != null) {
            if (!TextUtils.isEmpty(data.image)) {
                ImageLoaderHolder.getLoader().displayImage(categoryImage, Uri.parse(data.image));
            }
            text.setText(data.title);
        }
        // The click is tracked with i + 1, so positions reported to statistics are 1-based and
        // match the index recorded for exposure.
        tempView.setOnClickListener(v -> {
            TrackEventUtil.setEnvPositionIdFir(1031L);
            JumpUtil.jump(v.getContext(), data);
            TrackEventUtil.statisticNewEventActionC(trackPosition, i + 1, data);
        });
        recordViewTracking(tempView, i + 1, data);
        return tempView;
    }

    /**
     * A null list leaves the previous items in place, while an empty list clears the row.
     */
    private void populateItems(List<JumpEntity> beans) {
        if (beans == null) {
            return;
        }
        // Clearing first keeps repeated binds from appending a second copy of the items.
        container.removeAllViews();
        for (int i = 0; i < beans.size(); i++) {
            JumpEntity data = beans.get(i);
            LinearLayout.LayoutParams itemLp =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // The outer edges get 12dp and each side next to a neighbour gets 13dp, so adjacent
            // items sit 26dp apart. A single item takes the i == 0 branch, giving 12dp left and
            // 13dp right.
            if (i == 0) {
                itemLp.setMargins(ScreenUtil2.dp2px(container.getContext(), 12),
                        0, ScreenUtil2.dp2px(container.getContext(), 13), 0);
            } else if (i == beans.size() - 1) {
                itemLp.setMargins(ScreenUtil2.dp2px(container.getContext(), 13),
                        0, ScreenUtil2.dp2px(container.getContext(), 12), 0);
            } else {
                itemLp.setMargins(ScreenUtil2.dp2px(container.getContext(), 13),
                        0, ScreenUtil2.dp2px(container.getContext(), 13), 0);
            }
            View tempView = createItemView(data, i);
            container.addView(tempView, itemLp);
        }
    }

    /**
     * Records the view with an empty JumpEntity as its data.
     */
    private void recordViewTracking(View v, int index) {
        recordViewTracking(v, index, new JumpEntity());
    }

    private void recordViewTracking(View v, int index, JumpEntity data) {
        if (trackPosition != null) {
            // For positionFir 1030, positionSec 1002 and index 3, the key is "1030" + "1002" +
            // "1003" = "103010021003". A rebind overwrites entries at the same index, and entries
            // for indices past a shorter new list are not removed here.
            String key = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(1000L + index);
            // A null entity is replaced with an empty JumpEntity, so every stored record carries
            // data.
            viewMap.put(key, new ViewAndDataEntity(trackPosition, (long) index, v, data != null ? data : new JumpEntity()));
        }
    }

    @Override
    public void bindView(List<JumpEntity> data, ListView sv) {
        // The header view and its container are created only once and reused, so populateItems
        // always fills the view that is attached to the list.
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.header_channel_horizontal_layout, sv, false);
            container = headerView.findViewById(R.id.header_channel_horizontal_viewgroup);
        }
        populateItems(data);
        // ListView would show a second copy if the same header were added again, so the flag
        // limits this to the first bind.
        if (!headerAdded) {
            sv.addHeaderView(headerView);
            headerAdded = true;
        }
    }

    /**
     * Later records go into the caller's map, and the map created at construction is dropped.
     */
    public void setComputerViews(Map<String, ViewAndDataEntity> viewAndDataVector) {
        this.viewMap = viewAndDataVector;
    }
}
