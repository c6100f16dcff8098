package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.view.RoundLayout;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.NpNovelItem;

import app.util.ScreenUtil2;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u001b\u0012\b\u0010\u0013\u001a\u0004\u0018\u00010\u0012\u0012\b\u0010\u0015\u001a\u0004\u0018\u00010\u0014¢\u0006\u0004\b\u0016\u0010\u0017J\u001d\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004¢\u0006\u0004\b\u0007\u0010\bJ\u0015\u0010\u000b\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\t¢\u0006\u0004\b\u000b\u0010\fR\u0019\u0010\u000e\u001a\u00020\r8\u0006@\u0006¢\u0006\f\n\u0004\b\u000e\u0010\u000f\u001a\u0004\b\u0010\u0010\u0011¨\u0006\u0018", d2 = {"Lcom/obdatix/customer/homepage/widget/NpNovelItemView;", "Landroidx/constraintlayout/widget/ConstraintLayout;", "Lcom/obdatix/customer/homepage/entity/NpNovelItem;", "data", "", "pos", "", "setData", "(Lcom/obdatix/customer/homepage/entity/NpNovelItem;I)V", "", "isSelect", "setSelect", "(Z)V", "Lcom/obdatix/common/dataengine/bean/TraceData;", "traceData", "Lcom/obdatix/common/dataengine/bean/TraceData;", "getTraceData", "()Lcom/obdatix/common/dataengine/bean/TraceData;", "Landroid/content/Context;", "context", "Landroid/util/AttributeSet;", "attrs", "<init>", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "component_homepage_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class NpNovelItemView extends ConstraintLayout {
   @NotNull
   public final TraceData traceData;
   public HashMap viewCache;

   public NpNovelItemView(@Nullable Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.home_np_novel_item, this, true);
      this.traceData = new TraceData(1038L, 1014L, 1L);
   }

   public void _$_clearFindViewByIdCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   public View _$_findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @NotNull
   public final TraceData getTraceData() {
      return this.traceData;
   }

   public final void setData(@NotNull final NpNovelItem data, final int pos) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      ImageLoaderHolder.getLoader().displayRoundCornersImage((ImageView)this._$_findCachedViewById(R.id.ivTop), data.image, ScreenUtil2.dp2px(this.getContext(), 6), 0);
      ((TextView)this._$_findCachedViewById(R.id.tvTitle)).setText(data.title);
      ((TextView)this._$_findCachedViewById(R.id.tvMoney)).setText(data.salary);
      ((RoundLayout)this._$_findCachedViewById(R.id.rLayout)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            ClickTracker.onClick(view);
            JumpUtil.jump(NpNovelItemView.this.getContext(), data);
            NpNovelItemView.this.getTraceData().setPositionThi(pos + 1L);
            NpNovelItemView.this.getTraceData().setJumpTrace(data);
            TraceDataUtil.instance.traceClickEvent(NpNovelItemView.this.getTraceData());
         }
      });
   }

   public final void setSelect(boolean isSelect) {
      ImageView selectIcon = (ImageView)this._$_findCachedViewById(R.id.ivSelect);
      Intrinsics.checkExpressionValueIsNotNull(selectIcon, "ivSelect");
      byte selectVisibility;
      if (isSelect) {
         selectVisibility = View.VISIBLE;
      } else {
         selectVisibility = View.INVISIBLE;
      }

      selectIcon.setVisibility(selectVisibility);
      View shadow = this._$_findCachedViewById(R.id.bgShadow);
      Intrinsics.checkExpressionValueIsNotNull(shadow, "bgShadow");
      byte shadowVisibility;
      if (isSelect) {
         shadowVisibility = View.GONE;
      } else {
         shadowVisibility = View.VISIBLE;
      }

      shadow.setVisibility(shadowVisibility);
   }
}
