package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩与保存
 */
public class BitmapUtils {

    /**
     * JPEG quality used when a bitmap is written to a file.
     */
    private static final int SAVE_QUALITY = 80;

    public static Bitmap getBitMap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the image at path scaled down by a power of two until it fits in maxWidth x
     * maxHeight, so a large photo never loads at full size. null when it cannot be decoded.
     */
    public static Bitmap compressPhoto(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * As compressPhoto(String, ...) for a content or file uri.
     */
    public static Bitmap compressPhoto(Context context, Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeUri(context, uri, options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return decodeUri(context, uri, options);
    }

    /**
     * Writes the bitmap as JPEG over file. A null bitmap writes nothing.
     */
    public static void SaveBitmapFile(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, SAVE_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
