/*
 * One shared ImageEngine with an empty body; every call returns that same instance.
 */
package app.core.common.util;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * 相册选择器的图片加载引擎。这里的选择器是系统相册，由它自己显示图片，引擎只需交出一个
 */
public class GlideEngineFactory {

    private static final ImageEngine ENGINE = new ImageEngine() {
    };

    public static ImageEngine createGlideEngine() {
        return ENGINE;
    }
}
