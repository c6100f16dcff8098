// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.config;

/**
 * Custom emoji groups; the kit here draws no emoji art, so there is nothing to configure.
 */
public class CustomFaceConfig {
}
