/*
 * Describes a mini-program share card as nullable fields filled by chaining with calls, and
 * reports MINIAPP as its content type. withTargetUrl and withPath declare non-null arguments, but
 * those fields stay null until the calls run, so their getters may still return null.
 */
package app.share2.media;

import com.obdatix.share.entity.ShareContentType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.sharekit.media.ShareImage;
import share.media.ShareMedia;

/**
 * A mini-program card; targetUrl is the page shown where the mini program cannot open.
 */
public final class MiniAppMedia extends ShareMedia {
    @Nullable
    public String targetUrl;
    @Nullable
    public String title;
    /**
     * The description is a ShareContent object rather than a plain string.
     */
    @Nullable
    public ShareContent desc;
    @Nullable
    public ShareImage thumbImg;
    @Nullable
    public String path;

    @NotNull
    public final MiniAppMedia withTargetUrl(@NotNull String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    @NotNull
    public final MiniAppMedia withTitle(@Nullable String title) {
        this.title = title;
        return this;
    }

    @NotNull
    public final MiniAppMedia withDesc(@Nullable ShareContent desc) {
        this.desc = desc;
        return this;
    }

    @NotNull
    public final MiniAppMedia withThumbImg(@Nullable ShareImage thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    @NotNull
    public final MiniAppMedia withPath(@NotNull String path) {
        // Only stores the path. Nothing here checks its form or whether it is empty.
        this.path = path;
        return this;
    }

    @Nullable
    public final String getTargetUrl() {
        return this.targetUrl;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final ShareContent getDesc() {
        return this.desc;
    }

    @Nullable
    public final ShareImage getThumbImg() {
        return this.thumbImg;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    @NotNull
    @Override
    public ShareContentType getShareContentType() {
        // This content type differs from the IMAGE type that the other media classes here report.
        return ShareContentType.MINIAPP;
    }
}
