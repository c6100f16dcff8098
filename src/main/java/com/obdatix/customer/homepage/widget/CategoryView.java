/*
 * Renders up to five category entries in fixed slots, opens an entry's jump target on tap, and
 * reports click and exposure events. setCategeryData stores the list and fills the slots by
 * position. onClick maps a slot id to its index, and openEntity and exposureTrace both read that
 * stored list, so slot i always stands for entities[i]. The three arrays are indexed alike, from 0
 * to 4, and are filled once in initView.
 */
package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.homepage.R;

import app.util.ListUtils;
import router.util.JumpUtil;
import app.tracking.ClickTracker;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;

public class CategoryView extends FrameLayout implements View.OnClickListener {

    public FrameLayout categoryFrame;
    /**
     * Parallel slot arrays: index i in each one holds the title, image and clickable container of
     * the same slot.
     */
    public TextView[] titleViews = new TextView[5];
    public ImageView[] imageViews = new ImageView[5];
    public ConstraintLayout[] itemLayouts = new ConstraintLayout[5];
    /**
     * The last list passed to setCategeryData. It may be null or empty, and both tracing and click
     * handling treat that as nothing to do.
     */
    public ArrayList<JumpEntity> entities;

    public CategoryView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.home_layout_category_widget, this);
        categoryFrame = findViewById(R.id.flCategory);
        titleViews[0] = findViewById(R.id.tvOne);
        titleViews[1] = findViewById(R.id.tvTwo);
        titleViews[2] = findViewById(R.id.tvThree);
        titleViews[3] = findViewById(R.id.tvFour);
        titleViews[4] = findViewById(R.id.tvFive);
        imageViews[0] = findViewById(R.id.ivOne);
        imageViews[1] = findViewById(R.id.ivTwo);
        imageViews[2] = findViewById(R.id.ivThree);
        imageViews[3] = findViewById(R.id.ivFour);
        imageViews[4] = findViewById(R.id.ivFive);
        itemLayouts[0] = findViewById(R.id.clOne);
        itemLayouts[1] = findViewById(R.id.clTwo);
        itemLayouts[2] = findViewById(R.id.clThree);
        itemLayouts[3] = findViewById(R.id.clFour);
        itemLayouts[4] = findViewById(R.id.clFive);
        itemLayouts[0].setOnClickListener(this);
        itemLayouts[1].setOnClickListener(this);
        itemLayouts[2].setOnClickListener(this);
        itemLayouts[3].setOnClickListener(this);
        itemLayouts[4].setOnClickListener(this);
    }

    /**
     * The index comes from the tapped slot. The bounds check drops taps on a slot whose entry is
     * missing, for example slot 4 when only three entries were given.
     */
    private void openEntity(int index) {
        if (ListUtils.isEmpty(entities)
                || index < 0
                || index >= entities.size()) {
            return;
        }
        JumpEntity entity = entities.get(index);
        JumpUtil.jump(getContext(), entity);
        // Position in the trace data is one-based, so the first slot reports 1.
        TraceData traceData = new TraceData(1009L, 1004L, index + 1, entity);
        TraceDataUtil.instance.traceClickEvent(traceData);
    }

    public void exposureTrace() {
        if (ListUtils.isEmpty(entities)) {
            return;
        }
        // Walks every stored entry, including any past the fifth and any hidden by the task-page
        // rule, and reports each one with its one-based position.
        for (int i = 0; i < entities.size(); i++) {
            JumpEntity entity = entities.get(i);
            TraceData traceData = new TraceData(1009L, 1004L, i + 1, entity);
            TraceDataUtil.instance.traceExposureEvent(traceData);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.clOne) {
            openEntity(0);
        } else if (id == R.id.clTwo) {
            openEntity(1);
        } else if (id == R.id.clThree) {
            openEntity(2);
        } else if (id == R.id.clFour) {
            openEntity(3);
        } else if (id == R.id.clFive) {
            openEntity(4);
        }
    }

    public void setCategeryData(ArrayList<JumpEntity> entities) {
        if (ListUtils.isNotEmpty(entities)) {
            boolean isSmallTask = SPUtil.getSmallTaskSwitch(getContext());
            this.entities = entities;
            categoryFrame.setVisibility(VISIBLE);
            // All slots are hidden first so that leftovers from a longer earlier list do not stay
            // visible.
            for (int i = 0; i < 5; i++) {
                itemLayouts[i].setVisibility(GONE);
            }
            for (int i = 0; i < entities.size() && i < 5; i++) {
                JumpEntity entity = entities.get(i);
                // When the small-task switch is off, an entry that jumps to the user task list
                // page leaves its slot hidden. Later entries keep their own slots, so with five
                // entries and the third one skipped, slots 0, 1, 3 and 4 show and a gap remains.
                if(!isSmallTask){
                    if("USER_TASK_LIST_PAGE".equals(entity.jumpKey)){
                        continue;
                    }
                }
                itemLayouts[i].setVisibility(VISIBLE);
                titleViews[i].setText(entity.title);
                ImageLoaderHolder.getLoader().displayImage(imageViews[i],entity.image);
            }
        } else {
            // An empty or null list is still stored, so clicks and exposure tracing stop acting on
            // the old entries.
            this.entities = entities;
            categoryFrame.setVisibility(GONE);
        }
    }
}
