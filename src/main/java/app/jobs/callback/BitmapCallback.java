/*
 * Callback that receives a Bitmap once its producer has created one.
 */
package app.jobs.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void createBitmap(Bitmap bitmap);
}
