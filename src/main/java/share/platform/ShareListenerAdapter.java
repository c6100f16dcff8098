/*
 * Bridges the Umeng UMShareListener to this app's ShareCallback. Each of the four SDK events
 * converts the SDK platform with ShareUtils and forwards it, with any error, to the matching
 * callback method.
 */
package share.platform;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.jetbrains.annotations.Nullable;

import share.listener.ShareCallback;
import share.util.ShareUtils;

public final class ShareListenerAdapter implements UMShareListener {
    /**
     * May be null, in which case every event is dropped and no platform conversion runs.
     */
    @Nullable
    public final ShareCallback listener;

    @Override
    public void onStart(@Nullable SHARE_MEDIA platform) {
        ShareCallback callback = this.listener;
        if (callback != null) {
            callback.onStart(ShareUtils.INSTANCE.coverToCustomerPlatform(platform));
        }
    }

    @Override
    public void onResult(@Nullable SHARE_MEDIA platform) {
        ShareCallback callback = this.listener;
        if (callback != null) {
            callback.onResult(ShareUtils.INSTANCE.coverToCustomerPlatform(platform));
        }
    }

    @Override
    public void onError(@Nullable SHARE_MEDIA platform, @Nullable Throwable t) {
        ShareCallback callback = this.listener;
        if (callback != null) {
            // The throwable passes through unchanged, and ShareUtils converts the platform as it
            // was received, even when it is null.
            callback.onError(ShareUtils.INSTANCE.coverToCustomerPlatform(platform), t);
        }
    }

    @Override
    public void onCancel(@Nullable SHARE_MEDIA platform) {
        ShareCallback callback = this.listener;
        if (callback != null) {
            callback.onCancel(ShareUtils.INSTANCE.coverToCustomerPlatform(platform));
        }
    }

    public ShareListenerAdapter(@Nullable ShareCallback listener) {
        this.listener = listener;
    }
}
