/*
 * Describes a web page to share: an optional title, the page URL, per-platform description text
 * held in a ShareContent, and a thumbnail image. Each with method sets one field and returns the
 * same object, so a caller can chain them, and the getters read the public fields back. The share
 * content type it reports is always WEB.
 */
package app.share2.media;

import com.obdatix.share.entity.ShareContentType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.sharekit.media.ShareImage;
import share.media.ShareMedia;

/**
 * name：WebMedia
 */
public final class WebMedia extends ShareMedia {
    @Nullable
    public String title;
    @Nullable
    public String webUrl;
    @Nullable
    public ShareContent desc;
    @Nullable
    public ShareImage thumbImg;

    @NotNull
    public final WebMedia withTitle(@Nullable String title) {
        this.title = title;
        return this;
    }

    @NotNull
    public final WebMedia withWebUrl(@NotNull String webUrl) {
        // The parameter is marked not null, yet the field stays nullable until this is called.
        this.webUrl = webUrl;
        return this;
    }

    @NotNull
    public final WebMedia withDesc(@Nullable ShareContent desc) {
        this.desc = desc;
        return this;
    }

    @NotNull
    public final WebMedia withThumbImg(@Nullable ShareImage thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getWebUrl() {
        return this.webUrl;
    }

    @Nullable
    public final ShareContent getDesc() {
        return this.desc;
    }

    @Nullable
    public final ShareImage getThumbImg() {
        return this.thumbImg;
    }

    @NotNull
    @Override
    public ShareContentType getShareContentType() {
        return ShareContentType.WEB;
    }
}
