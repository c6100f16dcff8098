/*
 * Mutable pair holding one express ad and its rendered view; removeFirstExpressAd clears both
 * fields together. The fields are public, so callers may also bypass the accessors.
 */
package app.util3;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.jetbrains.annotations.Nullable;

public final class ExpressAdContainer {

    public TTNativeExpressAd mExpressAd;

    public View mView;

    public final TTNativeExpressAd getMExpressAd() {
        return mExpressAd;
    }

    public final void setMExpressAd(@Nullable TTNativeExpressAd mExpressAd) {
        this.mExpressAd = mExpressAd;
    }

    public final View getMView() {
        return mView;
    }

    public final void setMView(@Nullable View mView) {
        this.mView = mView;
    }

    public final void removeFirstExpressAd() {
        mExpressAd = null;
        mView = null;
    }
}
