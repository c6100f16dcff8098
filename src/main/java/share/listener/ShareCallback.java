/*
 * Reports each stage of a share to the caller, together with the platform it concerns, which may
 * be null. ShareListenerAdapter forwards the share SDK's events here.
 */
package share.listener;

import com.obdatix.share.entity.SharePlatform;

import org.jetbrains.annotations.Nullable;

/**
 * des：分享状态监听
 * name：ShareCallback
 */
public interface ShareCallback {
    void onCancel(@Nullable SharePlatform platform);

    void onError(@Nullable SharePlatform platform, @Nullable Throwable throwable);

    void onResult(@Nullable SharePlatform platform);

    void onStart(@Nullable SharePlatform platform);

    /**
     * Empty static defaults, one per method, that take the callback as $this; an implementation
     * can delegate to them to ignore an event.
     */
    final class DefaultImpls {

        public static void onCancel(ShareCallback $this, @Nullable SharePlatform platformType) {

        }

        public static void onError(ShareCallback $this, @Nullable SharePlatform platformType, @Nullable Throwable t) {

        }

        public static void onResult(ShareCallback $this, @Nullable SharePlatform platformType) {

        }

        public static void onStart(ShareCallback $this, @Nullable SharePlatform platformType) {

        }
    }
}
