// Stand-in for Pangle's TTAdConstant (an ad service that cannot run here).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }

    /** Where in the app a reward video is shown. */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
