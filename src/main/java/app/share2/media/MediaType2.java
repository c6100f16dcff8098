/*
 * Holds the media for one share, one for WeChat and one for other channels, plus a copy link. Each
 * part is set by a chaining call that returns the same object.
 */
package app.share2.media;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import share.media.ShareMedia;

/**
 * des：一次分享的内容：微信一份，其余平台一份，外加复制的链接
 * name：MediaType2
 */
public final class MediaType2 {
    @Nullable
    public ShareMedia weChat;
    /**
     * Read back through getDefault, not through a getter named after the field.
     */
    @Nullable
    public ShareMedia defaultMedia;
    /**
     * Every field starts null, so a getter returns null for any part that was never set.
     */
    @Nullable
    public String copyLink;

    @NotNull
    public final MediaType2 withWeChat(@Nullable ShareMedia weChat) {
        this.weChat = weChat;
        return this;
    }

    @NotNull
    public final MediaType2 withDefault(@Nullable ShareMedia defaultMedia) {
        this.defaultMedia = defaultMedia;
        return this;
    }

    @NotNull
    public final MediaType2 withCopyLink(@Nullable String copyLink) {
        this.copyLink = copyLink;
        return this;
    }

    @Nullable
    public final ShareMedia getWeChat() {
        return this.weChat;
    }

    @Nullable
    public final ShareMedia getDefault() {
        return this.defaultMedia;
    }

    @Nullable
    public final String getCopyLink() {
        return this.copyLink;
    }
}
