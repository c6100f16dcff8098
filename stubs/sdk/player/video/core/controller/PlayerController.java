// Stand-in for ZZPlayer's player callback (ZZPlayer is not on Maven Central), under the name the code imports: what a VideoPlayer tells its host.
package player.video.core.controller;

public interface PlayerController {

    /** The player's back button was pressed. */
    void onBack();

    /** The video could not be played. */
    void onError();

    /** A network video was asked for with no network. */
    void onNetWorkError();
}
