/*
 * Shows between three and seven anchor-major entries in a horizontal container, plus a more link
 * when there are more than three. setData passes the detail list to setDataInner, which copies at
 * most seven entries into homeMajors and builds the adapter over that same list. Adapter positions
 * therefore match the homeMajors indexes that navigateToMajor uses. Tapping an entry opens the
 * anchor_major route with that entry's tagIds, and the more link opens it with empty tagIds.
 * exposureEvent reports the more link's exposure and forwards exposure to the container.
 */
package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.obdatix.common.commonwidget.scrollcontainer.HorizontalContainer;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.HomeMajorSuit;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.AnchorMajorSuit;

import app.adapter.base.BaseDataAdapter;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <b>功能描述：</b>主播招聘专业 -- 自定义widget<br>
 */
public final class AnchorMajorSuitWidget extends ConstraintLayout {
    /**
     * Cleared and refilled on each accepted setData call; it never holds more than seven entries.
     */
    public List<HomeMajorSuit> homeMajors = new ArrayList();
    /**
     * Looked up once in the constructor; every use checks it for null.
     */
    public HorizontalContainer<HomeMajorSuit> container;
    public final LinearLayout.LayoutParams param;
    /**
     * Shared by the click event and the exposure event of the more link.
     */
    public final TraceData moreTrace;
    public HashMap _$_findViewCache;

    /**
     * Works like the cache in AnchorMajorItemView: a cached null counts as a miss.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * 跳转主播专业页，all 为 true 时不带 tagIds
     */
    private final void navigateToMajor(int index, boolean all) {
        String targetTagIds;
        // An out-of-range index does nothing: with homeMajors empty, even index 0 from the more
        // link does not navigate.
        if (index >= 0 && this.homeMajors.size() > index) {
            String tagIds = this.homeMajors.get(index).getTagIds();
            // When all is true, the entry's tagIds are read but replaced with an empty string, so
            // the index only has to be valid.
            if (all) {
                targetTagIds = "";
            } else {
                targetTagIds = tagIds;
            }
            NavigationBuilderImpl.newInstance("/homepage/anchor_major").withString("tagIds", targetTagIds).navigation();
        }
    }

    /**
     * Examples: 10 entries keep the first 7 and show more; 4 keep all and show more; 3 keep all
     * and hide more. 2 entries hide the widget and return before homeMajors or the adapter change.
     */
    private final void setDataInner(List<HomeMajorSuit> list) {
        // A null list, or one with fewer than three entries, hides the whole widget.
        if (ListUtils.isEmpty(list) || list == null || list.size() < 3) {
            setVisibility(View.GONE);
            return;
        }
        // Cleared first so that repeated calls replace the entries instead of appending to them.
        this.homeMajors.clear();
        if (list.size() > 7) {
            this.homeMajors.addAll(list.subList(0, 7));
        } else {
            this.homeMajors.addAll(list);
        }
        setVisibility(View.VISIBLE);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvMore);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvMore");
        int moreVisibility = View.GONE;
        if (this.homeMajors.size() > 3) {
            moreVisibility = View.VISIBLE;
        }
        textView.setVisibility(moreVisibility);
        HorizontalContainer<HomeMajorSuit> horizontalContainer = this.container;
        // With no container, the entries are still stored and the more link is still updated, but
        // no items appear.
        if (horizontalContainer != null) {
            horizontalContainer.setAdapter(new BaseDataAdapter<HomeMajorSuit>(this.homeMajors) {
                @Nullable
                @Override
                public LinearLayout.LayoutParams getParams() {
                    return AnchorMajorSuitWidget.this.param;
                }

                @Nullable
                @Override
                public TraceData getTraceData(int position, @NotNull HomeMajorSuit data) {
                    // The trace index is 1-based: position 2 is traced as 3.
                    TraceData itemTrace = new TraceData(1009L, 1012L, position + 1L);
                    Map<String, String> args = new HashMap<>();
                    String tagIds = data.getTagIds();
                    // A null tagIds is sent as an empty string. Gson serializes the map to a JSON
                    // object with the single key anchor_id.
                    args.put("anchor_id", tagIds == null ? "" : tagIds);
                    itemTrace.setPage_args(new Gson().toJson(args));
                    return itemTrace;
                }

                @NotNull
                @Override
                public View getView(int position, @NotNull HomeMajorSuit data) {
                    // Inflated without a parent, so layout comes from getParams().
                    View view = LayoutInflater.from(AnchorMajorSuitWidget.this.getContext())
                            .inflate(R.layout.home_fp_anchor_major_item_holder, null);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    TextView tvJobSize = (TextView) view.findViewById(R.id.tvJobSize);
                    ImageView ivBrand = (ImageView) view.findViewById(R.id.ivBrand);
                    tvTitle.setText(data.getBrandName());
                    tvJobSize.setText(data.getBriefIntroduction());
                    ImageLoaderHolder.getLoader().displayCircleImage(ivBrand, data.getLoginImage());
                    return view;
                }

                @Override
                public void onItemClick(int position, @NotNull HomeMajorSuit data) {
                    super.onItemClick(position, data);
                    // position indexes homeMajors directly, which is correct because the adapter
                    // was built on that list.
                    AnchorMajorSuitWidget.this.navigateToMajor(position, false);
                }
            });
        }
    }

    public AnchorMajorSuitWidget(@Nullable Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Every item shares this instance and its 8 dp end
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(ScreenUtil2.dp2px(context, 8));
        this.param = layoutParams;
        this.moreTrace = new TraceData(1009L, 1012L, 101L);
        // Inflation must happen before the container lookup and the tvMore listener, since both
        // need the inflated children.
        LayoutInflater.from(context).inflate(R.layout.home_major_widget, this, true);
        this.container = (HorizontalContainer) findViewById(R.id.hContainer);
        ((TextView) _$_findCachedViewById(R.id.tvMore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Order on tap: record the click, navigate with all set to true, then send the
                // more-link click trace.
                ClickTracker.onClick(view);
                AnchorMajorSuitWidget.this.navigateToMajor(0, true);
                TraceDataUtil.instance.traceClickEvent(AnchorMajorSuitWidget.this.moreTrace);
            }
        });
    }

    /**
     * attributeSet 为默认参数时的构造方法
     */
    public AnchorMajorSuitWidget(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        // Bit value 2 in mask means attributeSet was omitted, so null is passed instead.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    /**
     * The container is notified even when the more link is hidden and its exposure is skipped.
     */
    public final void exposureEvent() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvMore);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvMore");
        // The "more" exposure is sent only while the link is VISIBLE, so only when there are
        // four or more entries.
        if (textView.getVisibility() == View.VISIBLE) {
            TraceDataUtil.instance.traceExposureEvent(this.moreTrace);
        }
        HorizontalContainer<HomeMajorSuit> horizontalContainer = this.container;
        if (horizontalContainer != null) {
            horizontalContainer.onParentShow();
        }
    }

    /**
     * A null suit is passed on as a null list, which hides the widget.
     */
    public final void setData(@Nullable AnchorMajorSuit anchorMajorSuit) {
        if (anchorMajorSuit != null) {
            setDataInner(anchorMajorSuit.getDetailList());
        } else {
            setDataInner(null);
        }
    }
}
