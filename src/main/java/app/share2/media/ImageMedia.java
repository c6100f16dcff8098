/*
 * Share media that wraps one ShareImage, set through a chaining with call and typed as IMAGE.
 */
package app.share2.media;

import com.obdatix.share.entity.ShareContentType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.sharekit.media.ShareImage;
import share.media.ShareMedia;

/**
 * name：ImageMedia
 */
public final class ImageMedia extends ShareMedia {
    @Nullable
    public ShareImage img;

    @NotNull
    public final ImageMedia with(@Nullable ShareImage img) {
        // Overwrites any earlier image. Null is accepted and leaves the media with no image.
        this.img = img;
        return this;
    }

    @Nullable
    public final ShareImage getImg() {
        return this.img;
    }

    @NotNull
    @Override
    public ShareContentType getShareContentType() {
        return ShareContentType.IMAGE;
    }
}
