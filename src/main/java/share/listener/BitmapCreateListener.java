/*
 * Receives the finished bitmap once a BitmapCreator has built it.
 */
package share.listener;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

/**
 * name BitmapCreateListener
 */
public interface BitmapCreateListener {

    void createFinish(@NotNull Bitmap bitmap);
}
