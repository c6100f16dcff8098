// Stand-in for PictureSelector v2's ImageEngine (its AndroidX build needs newer AndroidX and CameraX than this build has). The stand-in picker is the system's, which shows the images itself, so an engine is only handed over.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
