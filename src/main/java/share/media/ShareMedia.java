package share.media;

import com.obdatix.share.entity.ShareContentType;
import com.obdatix.share.entity.SharePlatform;

import org.jetbrains.annotations.Nullable;

/**
 * des：一种平台的分享内容
 * name：ShareMedia
 */
public abstract class ShareMedia {
    /**
     * Set by SharerImpl before the share, or by the caller to route the media to one platform.
     */
    @Nullable
    public SharePlatform sharePlatform;

    @Nullable
    public abstract ShareContentType getShareContentType();

    @Nullable
    public final SharePlatform getSharePlatform() {
        return this.sharePlatform;
    }

    public final void setSharePlatform(@Nullable SharePlatform sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
