package com.obdatix.customer.jobs.job.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.R;

import app.util.ScreenUtil;
import lib.image.loader.ImageLoader2;
import app.lib.image.ImageLoaderHolder;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\b\u001a\u00020\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\u0015\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\u000b", d2 = {"Lcom/obdatix/customer/jobs/job/viewholder/SuccessPosterVH;", "androidx/recyclerview/widget/RecyclerView$ViewHolder", "Lcom/obdatix/common/entity/WorkEntity;", "workBean", "", "render", "(Lcom/obdatix/common/entity/WorkEntity;)V", "Landroid/view/ViewGroup;", "viewGroup", "<init>", "(Landroid/view/ViewGroup;)V", "component_jobs_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class SuccessPosterVH extends RecyclerView.ViewHolder {
    public SuccessPosterVH(@NotNull ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jianzhi_poster_item, viewGroup, false));
    }

    public final void render(@NotNull WorkEntity workEntity) {
        Intrinsics.checkParameterIsNotNull(workEntity, "workBean");
        View view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        int screenWidth = ScreenUtil.getScreenWidth(view.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (screenWidth * 90) / 375);
        View view2 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
        ((ImageView) view2.findViewById(R.id.jianzhi_poster)).setLayoutParams(layoutParams);
        if (workEntity.getResourceLocation() != null && !TextUtils.isEmpty(workEntity.getResourceLocation().image)) {
            ImageLoader2 loader = ImageLoaderHolder.getLoader();
            View view3 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view3, "itemView");
            loader.displayImage((ImageView) view3.findViewById(R.id.jianzhi_poster), Uri.parse(workEntity.getResourceLocation().image));
        }
    }
}
