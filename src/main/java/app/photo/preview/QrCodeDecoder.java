/*
 * Reads an image file into a bitmap and hands it to QRCodeParser for a synchronous decode.
 */
package app.photo.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obdatix.common.util.qrcode.QRCodeParser;

/**
 * 从图片文件中识别二维码
 */
public class QrCodeDecoder {

    /**
     * 在调用线程上识别，无二维码或读图失败时返回 null
     */
    public static String syncDecodeQRCode(String path) {
        // BitmapFactory returns null for a missing or undecodable file, and in that case the
        // parser is never called.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : QRCodeParser.syncDecodeQRCodeRGB(bitmap);
    }
}
