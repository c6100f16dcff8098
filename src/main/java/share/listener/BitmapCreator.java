/*
 * Builds a bitmap, possibly later, and hands it to the listener.
 */
package share.listener;

import org.jetbrains.annotations.NotNull;

/**
 * name BitmapCreator
 */
public interface BitmapCreator {

    void createBitmap(@NotNull BitmapCreateListener listener);
}
