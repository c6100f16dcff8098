// Stand-in for ImageFileSelector (picks an image file from the album or the camera), which no registry here serves: the constructor the scratch page calls, nothing picked.
package com.sw926.imagefileselector;

import android.content.Context;

public class ImageFileSelector {

    public ImageFileSelector(Context context) {
    }
}
