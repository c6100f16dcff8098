// Stand-in for PictureSelector v2's PictureMimeType (its AndroidX build needs newer AndroidX and CameraX than this build has): the kinds of media a picker opens.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
