/*
 * Lays channel entries out as a five-column grid of icon-and-title cells in a TagFlowLayout inside
 * a ListView header. Cell and icon sizes come from the screen width at construction. The first
 * bindView inflates the header, keeps its TagFlowLayout and adds it to the list. Later binds and
 * setHeadIcon only build a new adapter for that same layout. Cells are recorded in viewMap as the
 * layout requests their views, and taps jump and report a click event.
 */
package job.confirm.popup;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelTagHeader extends ListHeaderAdapter<List<JumpEntity>> {

    public TagFlowLayout tagLayout;
    public boolean headerAdded = false;
    public Map<String, ViewAndDataEntity> viewMap = new ConcurrentHashMap<>();
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1010L, 1002L);
    public int iconSize;
    public int columnWidth;

    public ChannelTagHeader(Context context){
        super(context);
        int screenWidth = ScreenUtil2.getScreenWidth(context);
        // The icon scales a 40-unit size against a 375-unit-wide screen. On a 1080px screen,
        // iconSize is 1080 * 40 / 375 = 115 after integer division and columnWidth is 1080 / 5 =
        // 216. Multiplying before dividing keeps the fraction from being truncated early.
        iconSize = screenWidth * 40 /375;
        columnWidth = screenWidth / 5;
    }

    /**
     * 填充标签
     * @param func
     */
    private void bindTags(final List<JumpEntity> func) {
        // A null or empty list keeps the adapter and listener from the previous bind.
        if (ListUtils.isEmpty(func)) {
            return;
        }
        // These two parameter objects are created once per bind and shared by every cell the
        // adapter builds.
        ViewGroup.MarginLayoutParams mParams = new ViewGroup.MarginLayoutParams(
                columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(iconSize, iconSize);

        TagAdapter<JumpEntity> adapter = new TagAdapter<JumpEntity>(func) {
            @Override
            public View getView(FlowLayout parent, int position, JumpEntity jumpEntity) {
                View tmpView = inflater.inflate(R.layout.job_header_category_item, null);

                ImageView categoryImage = tmpView.findViewById(R.id.category_img);
                TextView text = tmpView.findViewById(R.id.category_text);

                categoryImage.setLayoutParams(itemParams);
                // The entity is read from the captured list by position, and the null check lets a
                // null element still produce a blank cell.
                final JumpEntity entity = func.get(position);
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.image)) {
                        ImageLoaderHolder.getLoader().displayImage(categoryImage, Uri.parse(entity.image));
                    }
                    text.setText(entity.title);
                }

                tmpView.setLayoutParams(mParams);
                // Views are recorded when the flow layout requests them, under the 1-based index.
                recordViewTracking(tmpView, position + 1, entity);
                return tmpView;
            }
        };
        // Each bind replaces the listener, so taps always index into the list passed to the latest
        // bind.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (!ListUtils.isEmpty(func)){
                    // The environment id is computed from the literal 1010, not from
                    // trackPosition. For example, a tap at position 2 sets 1013 and reports index
                    // 3.
                    TrackEventUtil.setEnvPositionIdFir(position + 1010L + 1L);
                    JumpUtil.jump(context, func.get(position));
                    TrackEventUtil.statisticNewEventActionC(trackPosition, position + 1, func.get(position));
                }

                return false;
            }
        });
        tagLayout.setAdapter(adapter);
    }

    private void recordViewTracking(View v, int index) {
        recordViewTracking(v, index, new JumpEntity());
    }

    private void recordViewTracking(View v, int index, JumpEntity entity) {
        if (trackPosition != null) {
            // For index 1, the key is "1010" + "1002" + "1001" = "101010021001". Rebinding
            // overwrites keys at the same index.
            String key = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(1000L + index);
            viewMap.put(key, new ViewAndDataEntity(trackPosition, (long) index, v, entity != null ? entity : new JumpEntity()));
        }
    }

    @Override
    public void bindView(List<JumpEntity> data, ListView sv) {
        // Once the header exists, the stored tagLayout is refilled, and nothing is inflated or
        // added again.
        if (headerAdded) {
            bindTags(data);
            return;
        }
        View headerView = inflater.inflate(R.layout.header_channel_layout, sv, false);
        tagLayout = headerView.findViewById(R.id.gv_channel);
        bindTags(data);
        if(!headerAdded){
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

    /**
     * tagLayout is assigned only by the first bindView, so this must run after a bind. Null or
     * empty lists are ignored.
     */
    public void setHeadIcon(ArrayList<JumpEntity> headIcons) {
        if (headIcons != null && headIcons.size() > 0) {
            bindTags(headIcons);
        }
    }

}
