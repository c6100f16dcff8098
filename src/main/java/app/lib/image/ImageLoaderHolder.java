package app.lib.image;

import lib.image.loader.ImageLoader2;

/**
 * Holds the one image loader the app uses.
 */
public class ImageLoaderHolder {

    private static final ImageLoader2 loader = new ImageLoader2();

    public static ImageLoader2 getLoader() {
        return loader;
    }
}
