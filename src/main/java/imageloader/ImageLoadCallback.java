package imageloader;

import android.graphics.Bitmap;

/**
 * Told when an image load started by the loader ends. The loader still sets the image on the view
 * itself; this only reports the bitmap or the failure.
 */
public abstract class ImageLoadCallback {

    public void onLoadFailed(Exception e) {
    }

    public abstract void onResourceReady(Bitmap bitmap);
}
