/*
 * Share media for plain text. Its content type is always TEXT, and the text is fixed at
 * construction and may be null.
 */
package share.media;

import com.obdatix.share.entity.ShareContentType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * name：TextMedia
 */
public final class TextMedia extends ShareMedia {
    @Nullable
    public final String text;

    public TextMedia(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    @NotNull
    @Override
    public ShareContentType getShareContentType() {
        return ShareContentType.TEXT;
    }
}
