package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.entity.LabelStyle;
import com.obdatix.customer.homepage.R;

import app.util.SwitchConfig;
import app.lib.image.ImageLoaderHolder;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u000e\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B'\b\u0007\u0012\u0006\u0010$\u001a\u00020#\u0012\n\b\u0002\u0010&\u001a\u0004\u0018\u00010%\u0012\b\b\u0002\u0010'\u001a\u00020\u0017\u00a2\u0006\u0004\b(\u0010)J!\u0010\u0006\u001a\u00020\u00052\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0004\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0015\u0010\n\u001a\u00020\u00052\u0006\u0010\t\u001a\u00020\b\u00a2\u0006\u0004\b\n\u0010\u000bJ\u0017\u0010\r\u001a\u00020\u00052\b\u0010\f\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\r\u0010\u000eJ\u0015\u0010\u0010\u001a\u00020\u00052\u0006\u0010\u000f\u001a\u00020\b\u00a2\u0006\u0004\b\u0010\u0010\u000bJ\u0017\u0010\u0012\u001a\u00020\u00052\b\u0010\u0011\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0012\u0010\u000eJ\u0017\u0010\u0014\u001a\u00020\u00052\b\u0010\u0013\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0014\u0010\u000eJ\u0017\u0010\u0016\u001a\u00020\u00052\b\u0010\u0015\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0016\u0010\u000eJ\u0015\u0010\u0019\u001a\u00020\u00052\u0006\u0010\u0018\u001a\u00020\u0017\u00a2\u0006\u0004\b\u0019\u0010\u001aJ)\u0010\u001f\u001a\u00020\u00052\u001a\u0010\u001e\u001a\u0016\u0012\u0004\u0012\u00020\u001c\u0018\u00010\u001bj\n\u0012\u0004\u0012\u00020\u001c\u0018\u0001`\u001d\u00a2\u0006\u0004\b\u001f\u0010 J\u0017\u0010\"\u001a\u00020\u00052\b\u0010!\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\"\u0010\u000e\u00a8\u0006*"}, d2 = {"Lcom/obdatix/customer/homepage/widget/NpComplexJobItemView;", "Landroid/widget/LinearLayout;", "", "name", "conetnt", "", "setComment", "(Ljava/lang/String;Ljava/lang/String;)V", "", "visiable", "setCommentLayout", "(Z)V", "desc", "setDesc", "(Ljava/lang/String;)V", "like", "setGuessLike", "hot", "setHot", "url", "setLogoUrl", "price", "setPrice", "", "rank", "setRank", "(I)V", "Ljava/util/ArrayList;", "Lcom/obdatix/common/entity/LabelStyle;", "Lkotlin/collections/ArrayList;", "tags", "setTags", "(Ljava/util/ArrayList;)V", "title", "setTitle", "Landroid/content/Context;", "context", "Landroid/util/AttributeSet;", "attrs", "defStyleAttr", "<init>", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "component_homepage_release"}, k = 1, mv = {1, 1, 15})
public final class NpComplexJobItemView extends LinearLayout {
    public HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @JvmOverloads
    public NpComplexJobItemView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public NpComplexJobItemView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    @JvmOverloads
    public NpComplexJobItemView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        LayoutInflater.from(context).inflate(R.layout.home_np_complex_job_item, this, true);
    }

    public final void setTitle(@Nullable String title) {
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitle");
        textView.setText(title);
    }

    public final void setDesc(@Nullable String desc) {
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvCompany);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvCompany");
        textView.setText(desc);
    }

    public final void setPrice(@Nullable String price) {
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvPrice);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvPrice");
        textView.setText(price);
    }

    public final void setHot(@Nullable String hot) {
        if (SwitchConfig.isNewUserHot(getContext())) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.tvHot);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvHot");
            textView.setText(hot);
        }
    }

    public final void setGuessLike(boolean like) {
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvGuess);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvGuess");
        textView.setVisibility(like ? View.VISIBLE : View.GONE);
    }

    public final void setTags(@Nullable ArrayList<LabelStyle> arrayList) {
        ((TagSingleLayout) _$_findCachedViewById(R.id.tagLayout)).setTagDatas(arrayList);
    }

    public final void setLogoUrl(@Nullable String url) {
        ImageLoaderHolder.getLoader().displayCircleWithBorderImage((ImageView) _$_findCachedViewById(R.id.ivUserLogo), url, 0.0f, 0, 0, R.drawable.default_head);
    }

    public final void setComment(@Nullable String name, @Nullable String content) {
        String comment;
        if (!TextUtils.isEmpty(name)) {
            comment = name + ":";
        } else {
            comment = "";
        }
        if (!TextUtils.isEmpty(content)) {
            comment = comment + content;
        }
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvComment);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvComment");
        textView.setText(comment);
    }

    public final void setCommentLayout(boolean visible) {
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.clComment);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "clComment");
        constraintLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setRank(int rank) {
        if (rank == 0) {
            ImageView imageView = (ImageView) _$_findCachedViewById(R.id.ivRank);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "ivRank");
            imageView.setVisibility(View.VISIBLE);
            ((ImageView) _$_findCachedViewById(R.id.ivRank)).setImageResource(R.drawable.home_np_rank_one);
        } else if (rank != 1) {
            if (rank != 2) {
                ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.ivRank);
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "ivRank");
                imageView2.setVisibility(View.GONE);
                return;
            }
            ImageView imageView3 = (ImageView) _$_findCachedViewById(R.id.ivRank);
            Intrinsics.checkExpressionValueIsNotNull(imageView3, "ivRank");
            imageView3.setVisibility(View.VISIBLE);
            ((ImageView) _$_findCachedViewById(R.id.ivRank)).setImageResource(R.drawable.home_np_rank_third);
        } else {
            ImageView imageView4 = (ImageView) _$_findCachedViewById(R.id.ivRank);
            Intrinsics.checkExpressionValueIsNotNull(imageView4, "ivRank");
            imageView4.setVisibility(View.VISIBLE);
            ((ImageView) _$_findCachedViewById(R.id.ivRank)).setImageResource(R.drawable.home_np_rank_second);
        }
    }

    public /* synthetic */ NpComplexJobItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
