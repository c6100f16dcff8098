package app.core.sharekit.media;

/**
 * An image to share, or the thumbnail of a shared page or mini program, given by its url.
 */
public class ShareImage {
    public final String url;

    public ShareImage(String url) {
        this.url = url;
    }
}
