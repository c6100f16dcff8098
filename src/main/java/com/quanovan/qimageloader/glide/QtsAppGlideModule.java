/*
 * An empty AppGlideModule marked with @GlideModule, so that Glide's annotation processor generates
 * the app's Glide API with default settings.
 */
package com.quanovan.qimageloader.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class QtsAppGlideModule extends AppGlideModule {
}
