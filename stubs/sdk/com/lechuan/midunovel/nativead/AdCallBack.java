// Stand-in for the Midu (lechuan) native ad SDK's callback, an ad service that cannot run here.
package com.lechuan.midunovel.nativead;

public interface AdCallBack {

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onActivityShow();

    void onActivityClose();

    void onRewardShow();

    void onRewardClose();

    void onPrizeShow();

    void onPrizeClose();
}
