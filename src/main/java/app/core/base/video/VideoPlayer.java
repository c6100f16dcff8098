package app.core.base.video;

public class VideoPlayer {
}
