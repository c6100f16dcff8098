/*
 * Provides a texture-backed view whose SurfaceTexture is wrapped in a Surface that video output
 * can be drawn into. The view registers itself as its own SurfaceTextureListener. When the texture
 * becomes available, it builds the Surface, sets surfaceAvailable and, if a caller opted in and
 * set a listener, notifies that listener with the stored flag. When the texture is destroyed, it
 * releases the Surface and clears the flag.
 */
package com.obdatix.common.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * 视频播放Cell
 */

public class ViewTextureVideoView extends ViewScalableTextureView implements TextureView.SurfaceTextureListener {
    /**
     * A new Surface is built on each texture availability; after destruction it is released but
     * still referenced, so pair getSurface with isSurfaceAvailable.
     */
    public Surface surface;
    public boolean needSurfaceCallback = false;
    public boolean surfaceAvailable = false;
    public boolean surfaceCallbackFlag = true;

    public SurfaceAvailableListener surfaceListener;

    public ViewTextureVideoView(Context context) {
        super(context);
        setupListener();
    }

    public ViewTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListener();
    }

    private void setupListener() {
        setSurfaceTextureListener(this);
    }

    public void activeSurface() {
        setVisibility(VISIBLE);
    }

    public void destroySurface() {
        setVisibility(GONE);
    }


    public Surface getSurface() {
        return surface;
    }

    public boolean isSurfaceAvailable() {
        return surfaceAvailable;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceAvailable=true;
        this.surface = new Surface(surface);
        // The callback needs both the opt-in and a listener, and a listener set after the texture
        // became available is not called for that event.
        if (this.needSurfaceCallback && surfaceListener!=null) {
            surfaceListener.onSurfaceAvailable(surfaceCallbackFlag);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceAvailable=false;
        if (this.surface != null) {
            this.surface.release();
        }
        // Returning true lets the framework release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    public void setNeedSurfaceAvailableCallback(boolean isSingle) {
        // needSurfaceCallback is never cleared here, so after one call every later texture
        // availability notifies the listener.
        needSurfaceCallback = true;
        surfaceCallbackFlag =isSingle;
    }

    public void setSurfaceListener(SurfaceAvailableListener listener) {
        surfaceListener = listener;
    }
    /**
     * surface 可用时的回调
     */
    public interface SurfaceAvailableListener {
        void onSurfaceAvailable(boolean isSingle);
    }
}
