package com.obdatix.customer.homepage.entity;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0011\u0018\0B\u0007\u00a2\u0006\u0004\b\u0015\u0010\u0016R\u001b\u0010\u0002\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0002\u0010\u0003\u001a\u0004\b\u0004\u0010\u0005R\u001c\u0010\u0007\u001a\u00020\u00068\u0006@\u0006X\u0086D\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\t\u0010\nR\u001b\u0010\u000b\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u000b\u0010\u0003\u001a\u0004\b\f\u0010\u0005R\u001b\u0010\r\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\r\u0010\u0003\u001a\u0004\b\u000e\u0010\u0005R\u001b\u0010\u000f\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u000f\u0010\u0003\u001a\u0004\b\u0010\u0010\u0005R\u001b\u0010\u0011\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0011\u0010\u0003\u001a\u0004\b\u0012\u0010\u0005R\u001b\u0010\u0013\u001a\u0004\u0018\u00010\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0013\u0010\u0003\u001a\u0004\b\u0014\u0010\u0005\u00a8\u0006\u0017", d2 = {"Lcom/obdatix/customer/homepage/entity/NpStructure;",
        "", "button", "Ljava/lang/String;", "getButton", "()Ljava/lang/String;", "", "groupId", "I", "getGroupId",
        "()I", "image", "getImage", "jumpKey", "getJumpKey", "param", "getParam", "subTitle", "getSubTitle", "title",
        "getTitle", "<init>", "()V", "component_homepage_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class NpStructure {
    @Nullable
    public String button;
    public int groupId;
    @Nullable
    public String image;
    @Nullable
    public String jumpKey;
    @Nullable
    public String param;
    @Nullable
    public String subTitle;
    @Nullable
    public String title;

    @Nullable
    public final String getButton() {
        return this.button;
    }

    public final int getGroupId() {
        return this.groupId;
    }

    @Nullable
    public final String getImage() {
        return this.image;
    }

    @Nullable
    public final String getJumpKey() {
        return this.jumpKey;
    }

    @Nullable
    public final String getParam() {
        return this.param;
    }

    @Nullable
    public final String getSubTitle() {
        return this.subTitle;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }
}
