/*
 * Holds the chosen share platform and, on share, turns generic MediaType2 content into
 * platform-specific ShareMedia before passing it to ShareHelper. setPlatform and updatePlatform
 * write the same field that share reads, so the platform must be set before share or nothing
 * happens.
 */
package share.platform;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obdatix.share.entity.SharePlatform;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import share.listener.ShareCallback;
import share.listener.Sharer;
import app.share2.media.MediaType2;
import share.media.ShareMedia;
import share.util.ShareUtils;

public final class SharerImpl implements Sharer {
    @Nullable
    public SharePlatform platform;

    @Nullable
    public final SharePlatform getPlatform() {
        return this.platform;
    }

    public final void updatePlatform(@Nullable SharePlatform value) {
        this.platform = value;
    }

    @Override
    public void share(@NonNull @NotNull Activity activity, @NonNull @NotNull MediaType2 mediaType, @Nullable ShareCallback listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(mediaType, "mediaType");
        // There are three silent exits: no platform, the platform's app not installed according to
        // ShareUtils, or no specific media for this platform. In each case the callback is never
        // called.
        if (this.platform != null) {
            if (ShareUtils.INSTANCE.isInstall(activity, this.platform)) {
                ShareMedia shareMedia;
                if ((shareMedia = ShareUtils.INSTANCE.convertToSpecificMedia(this.platform, mediaType)) != null) {
                    // The specific media receives the platform here because ShareHelper reads it
                    // back to choose the SDK platform.
                    shareMedia.setSharePlatform(this.platform);
                    ShareHelper.shareByType(activity, shareMedia, listener);
                }

            }
        }
    }

    @Override
    @NotNull
    public SharerImpl setPlatform(@NotNull SharePlatform platform) {
        Intrinsics.checkParameterIsNotNull(platform, "platform");
        this.platform = platform;
        // Returning this lets callers chain setPlatform(...).share(...).
        return this;
    }
}
