/*
 * Item view that shows a brand's round logo and name and has a selected state. setData loads the
 * logo with a thin border and sets the title. setSelect toggles a shadow overlay, bold title text
 * and the title color. The two calls are independent and can run in either order. Child views are
 * found through an id-to-view cache that is built lazily.
 */
package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.AnchorMajorItem;

import app.util.ScreenUtil2;
import app.lib.image.ImageLoaderHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <b>功能描述：</b>主播招聘 -- item<br>
 */
public final class AnchorMajorItemView extends ConstraintLayout {
    /**
     * Created on the first lookup; maps view ids to the views found for them.
     */
    public HashMap _$_findViewCache;

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id with no matching view is looked up again on
        // every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }

    /**
     * After clearing, the next lookup of each id calls findViewById again.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public AnchorMajorItemView(@Nullable Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflates the item layout into this view with attach set to true, so the layout's
        // children become this view's children.
        LayoutInflater.from(context).inflate(R.layout.home_anchor_major_item, this, true);
    }

    /**
     * attributeSet 为默认参数时的构造方法
     */
    public AnchorMajorItemView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        // Bit value 2 in mask means the attributeSet argument was omitted: mask 2 passes null, and
        // mask 0 passes the given attributeSet.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public final void setData(@NotNull AnchorMajorItem data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.ivLogo);
        ImageLoaderHolder.getLoader().displayCircleWithBorderImage(imageView, data.getLoginImage(), ScreenUtil2.dp2pxs(getContext(), 0.5f), Color.parseColor("#f6f7fb"), 0, 0);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitle");
        textView.setText(data.getBrandName());
    }

    /**
     * Selected hides the shadow, bolds the title and uses color c_111E38. Unselected shows the
     * shadow, clears the bold and uses c_8a909d.
     */
    public final void setSelect(boolean isSelect) {
        View viewShadow = _$_findCachedViewById(R.id.viewShadow);
        Intrinsics.checkExpressionValueIsNotNull(viewShadow, "viewShadow");
        viewShadow.setVisibility(isSelect ? View.GONE : View.VISIBLE);
        ((TextView) _$_findCachedViewById(R.id.tvTitle)).getPaint().setFakeBoldText(isSelect);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvTitle);
        textView.setTextColor(ContextCompat.getColor(getContext(), isSelect ? R.color.c_111E38 : R.color.c_8a909d));
    }
}
