/*
 * Describes one falling image for an animation, holding its position, speed, rotation and bitmap.
 * create gives each item a random spot above the screen and a random fall speed and spin. Bitmaps
 * are cached in a static map keyed by resource id, so items made from the same resource share one
 * bitmap.
 */
package app.meldelio.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.util.ScreenUtil2;

import java.util.HashMap;

/**
 * 下落的元素类型，即下落图片
 */
public class FallingItem {
    public float x, y;
    public float fallSpeed;
    public float rotation;
    public float rotationSpeed;
    public Bitmap bitmap;
    public int width, height;
    /**
     * Static, so the cache is shared by all items and lives as long as the class is loaded.
     */
    public static HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    public static FallingItem create(float screenWidth, int bitmapId, Context context) {
        FallingItem item = new FallingItem();
        // Decoded on every call, even on a cache hit, because width and height are read from it.
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), bitmapId);
        item.width = original.getWidth();
        item.height = original.getHeight();
        // x lies between 0 and screenWidth minus the image width; with a 1080 px screen and an 80
        // px image that is 0 to 1000.
        item.x = (float) Math.random() * (screenWidth - item.width); // 保证不超出屏幕宽度
        // Starts entirely above the screen, up to one screen height higher, so items enter at
        // staggered times.
        item.y = -(item.height + (float) Math.random() * getScreenHeight(context)); // 从-height到-(height+screenHeight)之间
        // Adds a random extra of up to 50 dp to a base of 100 dp; at density 3 that is 300 to 450
        // pixels.
        item.fallSpeed = ScreenUtil2.dp2px(context, 100) + (float) Math.random() * ScreenUtil2.dp2px(context, 50); // 100到150 dp
        item.rotation = (float) Math.random() * 180 - 90; // -90到90
        item.rotationSpeed = (float) Math.random() * 90 - 45; // -45到45
        // 优化：尝试从缓存中获取Bitmap
        item.bitmap = bitmapCache.get(bitmapId);
        if (item.bitmap == null) {
            // 如果不存在，则创建并存入缓存
            item.bitmap = Bitmap.createScaledBitmap(original, item.width, item.height, true);
            bitmapCache.put(bitmapId, item.bitmap);
        }
        return item;
    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        }
        // Falls back to 1080 pixels when the window service is not available.
        return 1080;
    }
}
