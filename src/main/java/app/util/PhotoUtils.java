package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 拍照、选图、裁剪和保存图片。拍照和选图返回的文件是结果要写入的地方，调用方在 onActivityResult 里读取。
 */
public class PhotoUtils {

    /**
     * A new, not yet existing jpg file under the app's pictures folder.
     */
    public static File getImageFile(Context context) {
        return getImageFile(context, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static File getImageFile(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * Opens the camera, which writes the photo into the returned file.
     */
    public static File takePhoto(Activity activity, int requestCode) {
        File file = getImageFile(activity);
        activity.startActivityForResult(cameraIntent(activity, file), requestCode);
        return file;
    }

    public static File takePhoto(Fragment fragment, int requestCode) {
        File file = getImageFile(fragment.requireContext());
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), file), requestCode);
        return file;
    }

    /**
     * Opens the album to pick one image; the returned file is where the caller keeps the copy.
     */
    public static File takePhotoByLocal(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
        return getImageFile(activity);
    }

    /**
     * As takePhotoByLocal, through the system's document picker.
     */
    public static File selectPicture(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
        return getImageFile(activity);
    }

    /**
     * Opens the image picker for up to maxNum images; the result is read with
     * PictureSelector.obtainMultipleResult.
     */
    public static void selectMultPicture(Activity activity, int maxNum, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .forResult(requestCode);
    }

    /**
     * Crops the image at uri to a square and writes it over output.
     */
    public static void cropImage(Activity activity, Uri uri, File output, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The view drawn into a bitmap of its current size.
     */
    public static Bitmap createBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveBitmapFile(Bitmap bitmap, File file) {
        BitmapUtils.SaveBitmapFile(bitmap, file);
    }

    /**
     * Saves the bitmap into the phone's album as name.jpg and tells the user how it went.
     */
    public static void addBitmapToAlbum(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            ToastUtil2.showShortStr("保存失败");
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            ToastUtil2.showShortStr("保存成功");
        } catch (IOException e) {
            ToastUtil2.showShortStr("保存失败");
        }
    }

    /**
     * A camera intent that writes into file through the app's file provider.
     */
    private static Intent cameraIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
