/*
 * Describes one media item: its URI and whether it is a video or video cover.
 */
package app.jobs.media.model;

public interface MediaSource {
    boolean isVideo();

    boolean isVideoCover();

    String mediaUri();
}
