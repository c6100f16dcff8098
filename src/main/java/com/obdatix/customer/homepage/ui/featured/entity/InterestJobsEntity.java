package com.obdatix.customer.homepage.ui.featured.entity;

import com.obdatix.common.route.entity.JumpEntity;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\t\u0018\0B#\u0012\u0006\u0010\r\u001a\u00020\u0001\u0012\b\u0010\t\u001a\u0004\u0018\u00010\b\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\u0004\b\u000f\u0010\u0010R\"\u0010\u0002\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0002\u0010\u0003\u001a\u0004\b\u0004\u0010\u0005\"\u0004\b\u0006\u0010\u0007R\u001b\u0010\t\u001a\u0004\u0018\u00010\b8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u000b\u0010\fR\u0019\u0010\r\u001a\u00020\u00018\u0006@\u0006\u00a2\u0006\f\n\u0004\b\r\u0010\u0003\u001a\u0004\b\u000e\u0010\u0005\u00a8\u0006\u0011", d2 = {"Lcom/obdatix/customer/homepage/ui/featured/entity/InterestJobsEntity;", "", "imgHeight", "I", "getImgHeight", "()I", "setImgHeight", "(I)V", "Lcom/obdatix/common/route/entity/JumpEntity;", "jumpEntity", "Lcom/obdatix/common/route/entity/JumpEntity;", "getJumpEntity", "()Lcom/obdatix/common/route/entity/JumpEntity;", "position", "getPosition", "<init>", "(ILcom/obdatix/common/route/entity/JumpEntity;I)V", "component_homepage_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class InterestJobsEntity {
    public int imgHeight;
    @Nullable
    public final JumpEntity jumpEntity;
    public final int position;

    public InterestJobsEntity(int position, @Nullable JumpEntity jumpEntity, int imgHeight) {
        this.position = position;
        this.jumpEntity = jumpEntity;
        this.imgHeight = imgHeight;
    }

    public final int getImgHeight() {
        return this.imgHeight;
    }

    @Nullable
    public final JumpEntity getJumpEntity() {
        return this.jumpEntity;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    // Default-argument constructor: imgHeight falls back to 0 when bit 4 of mask is set
    public InterestJobsEntity(int position, JumpEntity jumpEntity, int imgHeight, int mask, DefaultConstructorMarker marker) {
        this(position, jumpEntity, (mask & 4) != 0 ? 0 : imgHeight);
    }
}
