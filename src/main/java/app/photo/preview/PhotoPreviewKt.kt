/*
 * Opens the image viewer on the photos' `imageMax` values at `index`, and does nothing when the
 * context or list is null.
 */
@file:JvmName("PhotoPreviewKt")

package app.photo.preview

import android.content.Context
import app.image.viewer.ImageViewBuilder
import com.obdatix.common.entity.PhotoBean

fun showPhoto(context: Context?, list: List<PhotoBean>?, index: Int){
    if(context == null || list == null) return
    ImageViewBuilder.with(context).index(index).images(list?.map { it.imageMax } as ArrayList<String>).show()
}
