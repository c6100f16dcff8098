/*
 * Share entry point: choose a platform with setPlatform, which returns the implementation for
 * chaining, then call share with an activity, the content and an optional callback.
 */
package share.listener;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obdatix.share.entity.SharePlatform;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.share2.media.MediaType2;
import share.platform.SharerImpl;

/**
 * des：分享逻辑过程接口
 * name：Sharer
 */
public interface Sharer {
    @NotNull
    SharerImpl setPlatform(@NotNull SharePlatform platform);

    void share(@NonNull @NotNull Activity activity, @NonNull @NotNull MediaType2 mediaType, @Nullable ShareCallback callback);
}
