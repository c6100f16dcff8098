// Stand-in for the ad listener of the product's own ad SDK (walkadsdk, an ad service not in this source), under the name the code imports.
package com.peldevo.walkadsdk.listener;

public interface a_2 {

    void loadSuccess();

    void loadFail();

    void clickCancel();

    void videoComplete();

    void videoReward();

    void videoClose();
}
