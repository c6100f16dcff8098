// Stand-in for PictureSelector v2's LocalMedia (its AndroidX build needs newer AndroidX and CameraX than this build has): one picked image with its paths.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String androidQToPath;
    private final String compressPath;

    public LocalMedia(String path, String androidQToPath, String compressPath) {
        this.path = path;
        this.androidQToPath = androidQToPath;
        this.compressPath = compressPath;
    }

    /** Where the image was picked from: a content URI on Android Q and later, else its file path. */
    public String getPath() {
        return path;
    }

    /** A copy of the image in the app's own folder. */
    public String getAndroidQToPath() {
        return androidQToPath;
    }

    /** The compressed image, or the copy when it was small enough; null when compression was off. */
    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null && !compressPath.equals(androidQToPath);
    }

    /** The picker does not crop. */
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    /** The picker offers no original-image option. */
    public boolean isOriginal() {
        return false;
    }

    public String getOriginalPath() {
        return null;
    }
}
