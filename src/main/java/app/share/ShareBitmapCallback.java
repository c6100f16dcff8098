/*
 * Receives the finished share image that ShareImages draws from a detached layout.
 */
package app.share;

import android.graphics.Bitmap;

public interface ShareBitmapCallback {
    void createBitmap(Bitmap bitmap);
}
