// Stand-in for PictureSelector v2 (its AndroidX build needs newer AndroidX and CameraX than this build has): picks images with the system picker or camera, copies them into the app's folder and compresses them as asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The options of the last pick, read when its result comes back. */
    static PictureSelectionModel selection;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * chooseMode is ignored here and the pick is always of images, whereas PictureSelector opens
     * its own gallery limited to the chosen kind of media.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity);
    }

    /** The images in a picker's result, at most maxSelectNum; empty when none can be read. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = selection;
        if (data == null || model == null) {
            return result;
        }
        Context context = model.activity.getApplicationContext();
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            if (uris.isEmpty() && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File photo = newFile(context, ".jpg");
                write((Bitmap) data.getExtras().get("data"), photo, false, 100);
                result.add(media(model, photo.getAbsolutePath(), photo));
            }
            for (Uri uri : uris) {
                if (result.size() >= model.maxSelectNum) {
                    break;
                }
                File copy = newFile(context, suffix(context, uri));
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !"file".equals(uri.getScheme())
                        ? uri.toString() : uri.getPath();
                result.add(media(model, path, copy));
            }
        } catch (IOException e) {
            result.clear();
        }
        return result;
    }

    private static LocalMedia media(PictureSelectionModel model, String path, File copy) throws IOException {
        String compressPath = null;
        if (model.compress) {
            compressPath = copy.getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(copy.getAbsolutePath());
            if (copy.length() > model.minimumCompressSize * 1024L && bitmap != null) {
                boolean png = model.focusAlpha && bitmap.hasAlpha();
                File compressed = newFile(model.activity, png ? ".png" : ".jpg");
                write(bitmap, compressed, png, model.compressQuality);
                compressPath = compressed.getAbsolutePath();
            }
        }
        return new LocalMedia(path, copy.getAbsolutePath(), compressPath);
    }

    /** The picked file's extension, from its type or its name; ".jpg" when neither tells. */
    private static String suffix(Context context, Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        return "." + (extension == null || extension.isEmpty() ? "jpg" : extension);
    }

    private static File newFile(Context context, String suffix) {
        return new File(PictureFileUtils.getCacheDir(context), System.nanoTime() + suffix);
    }

    private static void write(Bitmap bitmap, File file, boolean png, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
