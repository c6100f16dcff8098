/*
 * Checks the cache helpers against a real folder under the app's cache directory. A 1536-byte file
 * is written two levels deep, then the folder's size is summed, formatted as text, and the whole
 * tree deleted.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void measuresFormatsAndClearsTheCacheFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "images/sub");
        // mkdirs returns false when images/sub already exists, so leftovers from an earlier run
        // fail the test here instead of skewing the size.
        assertTrue(dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[1536]);
        }
        // The folder the test wrote: the app's own log also lives in the cache folder.
        long size = CacheUtils.GetFolderSize(new File(context.getCacheDir(), "images"));
        assertEquals(1536, size);
        // 1536 / 1024 = 1.5, shown with two decimals as 1.50KB; 1572864 is 1.5 × 1048576, shown as
        // 1.50MB.
        assertEquals("1.50KB", CacheUtils.GetFormatFolderSize(size));
        assertEquals("1.50MB", CacheUtils.GetFormatFolderSize(1572864));
        // Deleting from images removes the nested sub folder and its file too, which is why the
        // inner dir is gone afterwards.
        assertTrue(CacheUtils.deleteDirectory(new File(context.getCacheDir(), "images")));
        assertFalse(dir.exists());
    }
}
