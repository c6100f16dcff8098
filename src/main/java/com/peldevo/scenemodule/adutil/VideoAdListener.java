/*
 * Callbacks a rewarded video ad gives as it loads, shows, rewards, completes and closes.
 */
package com.peldevo.scenemodule.adutil;

/**
 * 激励视频的加载与播放回调
 */
public interface VideoAdListener {
    void loadSuccess();

    void loadFail();

    void onAdShow();

    void videoReward();

    void videoComplete();

    void videoClose();
}
