/*
 * Singleton that holds one Sharer and a pending platform shared by all callers. Call setPlatform
 * before share: share creates a SharerImpl if none was set, forwards the platform, shares only
 * with a non-null activity, then clears the platform.
 */
package app.share2

import android.app.Activity
import share.platform.SharerImpl
import app.share2.media.MediaType2
import share.listener.ShareCallback
import share.listener.Sharer
import com.obdatix.share.entity.SharePlatform

object ShareManager {
    private var shareAction: Sharer?=null
    private var platform: SharePlatform? = null
    fun setPlatform(platform: SharePlatform) = apply {
        this.platform = platform
    }
    fun setShareAction(action: Sharer) {
        this.shareAction = action
    }
    fun share(activity: Activity?, mediaType: MediaType2, callback: ShareCallback?=null) {
        if(shareAction==null){
            shareAction = SharerImpl()
        }

        // 指定平台后再setPlatform
        platform?.let {
            shareAction?.setPlatform(it)
        }

        activity?.let {
            shareAction?.share(it,mediaType,callback)
        }
        platform = null
    }
}
