/*
 * Shows a full-screen popup listing the bet codes passed to the constructor, with a title built
 * from the list size and a single confirm button. The constructor inflates the layout and sizes
 * the window, then initViews wires the views. Both the click and the display hooks report to
 * TrackEventUtil with the same trackEntity and businessId, so a display event is logged when the
 * popup appears and a click event when the user closes it.
 */
package app.meldelio.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.BetCodeAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.BillsBean;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

import java.util.List;

/**
 * 投注码弹窗
 */
public class BetCodePopup extends PopupWindow {
    public BetCodeAdapter adapter;
    public Button positiveButton;
    public TextView titleView;
    public Context context;
    public RecyclerView recyclerView;
    public View contentView;
    /**
     * Tracking position shared by the display and click events below; both pass slot 1 and
     * businessId with it.
     */
    public TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1405L, 1008L);
    public long businessId;

    /**
     * businessId is stored before initViews runs, because the confirm listener reads it when
     * logging the click.
     */
    public BetCodePopup(Context context, List<BillsBean> data, long businessId) {
        this.context = context;
        this.businessId = businessId;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.meldelio_bet_code_list, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets a tap outside the content or the back key dismiss
        // the popup without going through the confirm button.
        setFocusable(true);
        setOutsideTouchable(true);
        initViews(data);
    }

    private void initViews(List<BillsBean> data) {
        recyclerView = contentView.findViewById(R.id.rv);
        positiveButton = contentView.findViewById(R.id.positive);
        titleView = contentView.findViewById(R.id.list_title);

        // The count title is set only for a non-empty list, so null or empty data leaves whatever
        // title the layout defines; for three bills the string resource is formatted with 3.
        if (data != null && data.size() > 0) {
            titleView.setText(context.getString(R.string.meldelio_get_code, data.size()));
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The popup is dismissed first and the click is logged afterwards, so tracking
                // runs even though the window is already gone.
                dismiss();
                // TRACK
                TrackEventUtil.statisticMallEventActionC(trackEntity, 1, businessId);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BetCodeAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter receives the list as given, including null.
        adapter.updateDataSet(data);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The display event is logged only after the window is actually shown through this
        // overload.
        super.showAtLocation(parent, gravity, x, y);
        // TRACK
        TrackEventUtil.statisticMallEventActionP(trackEntity, 1, businessId);
    }
}
