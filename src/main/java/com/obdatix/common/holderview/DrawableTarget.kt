/*
 * A Glide target that places the loaded drawable on a TextView as a square left compound drawable,
 * with the given padding.
 */
package com.obdatix.common.holderview

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

internal class DrawableTarget(private val textView: TextView, private val paddingPx: Int, private val sizePx: Int, view: TextView):
        CustomViewTarget<TextView, Drawable>(view) {
    override fun onResourceCleared(placeholder: Drawable?) {

    }

    /**
     * setCompoundDrawables needs bounds, which are forced to sizePx square whatever the image's
     * intrinsic size. Clearing and failure leave the view unchanged.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        textView.compoundDrawablePadding = paddingPx
        resource.setBounds(0, 0, sizePx, sizePx)
        textView.setCompoundDrawables(resource, null, null, null)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }
}
