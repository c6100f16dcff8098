package com.obdatix.common.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads the text of a QR code in a bitmap, on the calling thread.
 */
public class QRCodeParser {

    private static final Map<DecodeHintType, Object> HINTS = Collections.<DecodeHintType, Object>singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

    /**
     * Decodes from the bitmap's colours; null when there is no readable code.
     */
    public static String syncDecodeQRCodeRGB(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * Decodes from the bitmap's brightness alone, as a camera preview frame would give it.
     */
    public static String syncDecodeQRCodeYUV(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luminance[i] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
        }
        return decode(new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false));
    }

    private static String decode(LuminanceSource source) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The online decoder's answer: status 1 and the decoded texts in info.data.
     */
    public static class CliImDecodeRespose {
        public int status;
        public Info info;

        public static class Info {
            public List<String> data;
        }
    }
}
