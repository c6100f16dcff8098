/*
 * Requests template-style feed ads from the ad SDK, renders the first ad returned and passes each
 * outcome to one AdListener. The constructor gets the SDK's ad manager and native loader, so
 * loadAd works between construction and onDestroy. On a successful load, bindExpressListener wires
 * the render and interaction callbacks before render() starts. Every failure is reported through
 * onRenderFail with a message string: no loader, a request error, an empty result or a failed
 * render. expressAd keeps the last loaded ad so onDestroy can release it.
 */
package app.task.signin;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 模板信息流广告的加载与回调
 */
public class AdLoader {
    /**
     * The constructor overwrites this before any method can read it, so loadAd always uses the ID
     * passed in.
     */
    private String codeId = "YOUR_AD_CODE_ID";
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    private AdListener listener;

    public AdLoader(Context context, String codeId, AdListener listener) {
        this.codeId = codeId;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
        this.listener = listener;
    }


    /**
     * adCount and the accepted view size go into the slot, but only the first ad of a result is
     * kept and rendered.
     */
    public void loadAd(int adCount, float expressViewWidth, float expressViewHeight) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // onDestroy clears adNative, so a load after destroy reports a failure instead of
        // dereferencing null.
        if (adNative == null) {
            if (listener != null)
                listener.onRenderFail("初始化未完成");
            return;
        }

        // The result arrives later through this callback, which reads the listener field at that
        // time.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null)
                    listener.onRenderFail("请求广告失败");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    if (listener != null)
                        listener.onRenderFail("无请求广告返回");
                    return;
                }
                // render() is called only after the listener is bound, so its render success or
                // failure callbacks reach the host.
                expressAd = ads.get(0);
                bindExpressListener(expressAd);
                expressAd.render();
            }
        });
    }

    private void bindExpressListener(TTNativeExpressAd adView) {
        adView.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null)
                    listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null)
                    listener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null)
                    listener.onRenderFail(msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (listener != null)
                    listener.onRenderSuccess(view, width, height);
            }
        });
    }

    /**
     * Clearing the listener makes any later SDK callback a no-op, because every forward checks it
     * for null.
     */
    public void onDestroy() {
        if (adNative != null)
            adNative = null;
        if (expressAd != null)
            expressAd.destroy();
        if (listener != null)
            listener = null;
    }


    /**
     * onRenderFail covers both request-level and render-level failures, each with a readable
     * message.
     */
    public interface AdListener {
        void onAdClicked();

        void onAdShow();

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(String msg);
    }
}
