// Stand-in for PictureSelector v2's PictureSelectionModel (its AndroidX build needs newer AndroidX and CameraX than this build has): the options of one pick. The system picker lays out the grid and the style itself, so the style, span and original-image options are only taken.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {

    final Activity activity;
    int maxSelectNum = 9;
    boolean camera;
    boolean compress;
    boolean focusAlpha;
    int compressQuality = 80;
    int minimumCompressSize = 100;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean originalControl) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    /** Also offers the camera beside the gallery. */
    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return isCompress(compress);
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Keeps transparency by compressing to PNG instead of JPEG. */
    public PictureSelectionModel compressFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public PictureSelectionModel compressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
        return this;
    }

    /** Images under this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        this.minimumCompressSize = minimumCompressSize;
        return this;
    }

    /** Opens the system picker; the activity gets the result in onActivityResult with this request code. */
    public void forResult(int requestCode) {
        PictureSelector.selection = this;
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        Intent intent = Intent.createChooser(gallery, null);
        if (camera) {
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
