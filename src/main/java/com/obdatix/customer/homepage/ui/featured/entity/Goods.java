package com.obdatix.customer.homepage.ui.featured.entity;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\r\u0018\0B/\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0001\u0012\b\u0010\b\u001a\u0004\u0018\u00010\u0001\u0012\b\u0010\n\u001a\u0004\u0018\u00010\u0001\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0004\b\f\u0010\rR\u001b\u0010\u0002\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0002\u0010\u0003\u001a\u0004\b\u0004\u0010\u0005R\u001b\u0010\u0006\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0006\u0010\u0003\u001a\u0004\b\u0007\u0010\u0005R\u001b\u0010\b\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\b\u0010\u0003\u001a\u0004\b\t\u0010\u0005R\u001b\u0010\n\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\n\u0010\u0003\u001a\u0004\b\u000b\u0010\u0005\u00a8\u0006\u000e", d2 = {"Lcom/obdatix/customer/homepage/ui/featured/entity/Goods;", "", "id", "Ljava/lang/String;", "getId", "()Ljava/lang/String;", "indexImg", "getIndexImg", "saleScore", "getSaleScore", "title", "getTitle", "<init>", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "component_homepage_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class Goods {
    @Nullable
    public final String id;
    @Nullable
    public final String indexImg;
    @Nullable
    public final String saleScore;
    @Nullable
    public final String title;

    public Goods(@Nullable String id, @Nullable String saleScore, @Nullable String title, @Nullable String indexImg) {
        this.id = id;
        this.saleScore = saleScore;
        this.title = title;
        this.indexImg = indexImg;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getIndexImg() {
        return this.indexImg;
    }

    @Nullable
    public final String getSaleScore() {
        return this.saleScore;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }
}
