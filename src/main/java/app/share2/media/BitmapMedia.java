/*
 * Share media that holds an optional BitmapCreator and reports its content type as IMAGE.
 */
package app.share2.media;

import com.obdatix.share.entity.ShareContentType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import share.listener.BitmapCreator;
import share.media.ShareMedia;

/**
 * An image drawn only when the share starts; shared as an IMAGE.
 */
public final class BitmapMedia extends ShareMedia {
    @Nullable
    public BitmapCreator bitmapCreator;

    @NotNull
    public final BitmapMedia with(@Nullable BitmapCreator bitmapCreator) {
        // Returns this so calls can be chained. Passing null clears any earlier creator.
        this.bitmapCreator = bitmapCreator;
        return this;
    }

    @Nullable
    public final BitmapCreator getBitmapCreator() {
        return this.bitmapCreator;
    }

    @NotNull
    @Override
    public ShareContentType getShareContentType() {
        // Reports IMAGE, as ImageMedia does, so the type alone does not tell the two apart.
        return ShareContentType.IMAGE;
    }
}
