/*
 * Requests native express ads for one slot id and relays their results to an ExpressAdCallback.
 * loadAd asks for ads, keeps only the first one in expressAd, wires its interaction listener
 * through bindExpressAd and renders it, so render success or failure reaches the callback
 * asynchronously. loadListAd instead hands the caller's own listener straight to the SDK.
 * onDestroy drops the SDK handle and the callback and destroys the held ad.
 */
package ads.reward;

import android.app.Activity;
import android.view.View;

import ad.util.ScreenUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class NativeExpressAdLoader {

    /**
     * Replaced on each loadAd call. Listeners read this field when an event fires, so a newer
     * callback receives events from an earlier request, and a null set by onDestroy silences them.
     */
    public ExpressAdCallback callback;
    public String codeId;
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;

    public NativeExpressAdLoader(TTAdNative adNative) {
        // Copies AdSdkManager.expressCodeId at construction, so AdSdkManager.init must already
        // have filled it.
        this(adNative,AdSdkManager.expressCodeId);
    }

    public NativeExpressAdLoader(TTAdNative adNative,String codeId) {

        this.codeId = codeId;
        this.adNative = adNative;
    }


    public void loadAd(int adCount,final float expressViewWidth,final float expressViewHeight, ExpressAdCallback callback) {

        this.callback = callback;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // Checked after the slot is built: a null handle is reported through onRenderFail
        // synchronously instead of throwing.
        if (adNative==null){
            if (callback!=null) callback.onRenderFail("初始化未完成");
            return;
        }

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {


            @Override
            public void onError(int code, String message) {
                if (NativeExpressAdLoader.this.callback != null) NativeExpressAdLoader.this.callback.onRenderFail("请求广告失败");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is reported as a failure. With adCount above 1, every ad
                // after the first is ignored.
                if (ads == null || ads.size() == 0) {
                    if (NativeExpressAdLoader.this.callback != null) NativeExpressAdLoader.this.callback.onRenderFail("无请求广告返回");
                    return;
                }
                expressAd = ads.get(0);

                // The listener is set before render so that the render success or failure event is
                // not missed.
                bindExpressAd(expressAd);

                expressAd.render();
            }
        });
    }

    public void loadListAd(final Activity activity, TTAdNative.NativeExpressAdListener listener){
        // Width is the screen width in dp minus 32, and height keeps a 292:375 ratio. If px2dp
        // gives 360, the width is 328 and the height is 375 * 328 / 292 ≈ 421.2.
        int px2dp = ScreenUtils.px2dp(activity, ScreenUtils.getScreenWidth(activity));
        float expressViewWidth = px2dp - 32;
        float expressViewHeight =  375 * expressViewWidth / 292;
        loadListAd(activity,listener,expressViewWidth,expressViewHeight);
    }

    /**
     * Always requests two ads and sets no orientation. Results and errors go only to the given
     * listener; the callback and expressAd fields are not touched.
     */
    public void loadListAd(final Activity activity, TTAdNative.NativeExpressAdListener listener, final float expressViewWidth,final float expressViewHeight) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();



        adNative.loadNativeExpressAd(adSlot, listener);

    }

    /**
     * After this call, loadAd on the same object reports onRenderFail, because adNative is null.
     */
    public void onDestroy(){
        if (adNative!=null){
            adNative=null;
        }

        if (expressAd!=null){
            expressAd.destroy();
        }

        if (callback!=null){
            callback=null;
        }
    }

    private void bindExpressAd(TTNativeExpressAd expressAd) {

        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                if (callback!=null) callback.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                if (callback!=null) callback.onAdShow();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (callback!=null) callback.onRenderSuccess(view,width,height);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (callback!=null) callback.onRenderFail(msg);
            }
        });
    }


    public interface ExpressAdCallback {

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(String msg);

        void onAdShow();

        void onAdClicked();
    }
}
