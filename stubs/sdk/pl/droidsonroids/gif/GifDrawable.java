// Stand-in for android-gif-drawable's GifDrawable (its decoder is native code that cannot load here): plays a GIF file with Glide's Java GIF decoder, starting at once, for loopCount loops (0 is endless).
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads the whole file into memory and shows its first frame at once, then moves forward one frame
 * per frame delay on the main thread until it is stopped or the loops run out. Unlike the library,
 * which by default plays the loop count stored in the GIF itself, this stub ignores that stored
 * count. Unless setLoopCount is called, it loops endlessly.
 */
public class GifDrawable extends Drawable implements Animatable {

    private final StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showNextFrame();
        }
    };
    private Bitmap frame;
    private int loopCount;
    private int currentLoop;
    private boolean running;

    public GifDrawable(File file) throws IOException {
        if (decoder.read(Files.readAllBytes(file.toPath())) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IOException("not a GIF: " + file);
        }
        decoder.advance();
        frame = decoder.getNextFrame();
        start();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** The loops played to the end so far. */
    public int getCurrentLoop() {
        return currentLoop;
    }

    /** Goes back to the first frame of the first loop. */
    public void reset() {
        currentLoop = 0;
        decoder.resetFrameIndex();
        decoder.advance();
        frame = decoder.getNextFrame();
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            handler.postAtTime(nextFrame, SystemClock.uptimeMillis() + decoder.getNextDelay());
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void showNextFrame() {
        if (!running) {
            return;
        }
        if (decoder.getCurrentFrameIndex() == decoder.getFrameCount() - 1) {
            currentLoop++;
            if (loopCount > 0 && currentLoop >= loopCount) {
                running = false;
                return;
            }
        }
        decoder.advance();
        frame = decoder.getNextFrame();
        invalidateSelf();
        handler.postAtTime(nextFrame, SystemClock.uptimeMillis() + decoder.getNextDelay());
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
