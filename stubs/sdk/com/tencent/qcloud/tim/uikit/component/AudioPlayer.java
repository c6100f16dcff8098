// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.component;

/**
 * Plays voice messages; this kit builds none, so nothing is ever playing.
 */
public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void stopPlay() {
    }
}
