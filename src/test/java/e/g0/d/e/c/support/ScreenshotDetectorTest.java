/*
 * Checks that ScreenshotDetector, once registered on the application, hands its callback the file
 * path of a new image row in the media store. MediaStoreImages is an in-memory SQLite provider set
 * up under MediaStore.AUTHORITY. Its query goes through SQLiteQueryBuilder with a projection map
 * and strict grammar, and its insert writes the row and notifies observers of the URI. The test
 * inserts one screenshot path stamped with the current time and waits up to five seconds for that
 * path on a blocking queue.
 */
package e.g0.d.e.c.support;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotDetectorTest {

    /** The images table of the media store, whose queries keep to its strict grammar as from Android 11. */
    public static class MediaStoreImages extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider instance starts with an
            // empty images table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_data TEXT, datetaken INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            Map<String, String> columns = new HashMap<>();
            for (String column : new String[]{"_data", "datetaken", "date_added"}) {
                columns.put(column, column);
            }
            builder.setProjectionMap(columns);
            // With strict grammar on, the builder checks the selection and sort order the detector
            // sends, so a query that breaks that grammar fails here instead of passing.
            builder.setStrictGrammar(true);
            return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("images", null, values);
            // This notification is what reaches a content observer on the images URI; without it
            // the detector would never hear of the insert.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aNewScreenshotIsReported() throws Exception {
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        BlockingQueue<String> shots = new LinkedBlockingQueue<>();
        ScreenshotDetector detector = new ScreenshotDetector();
        detector.register(RuntimeEnvironment.getApplication(), shots::add);

        ContentValues image = new ContentValues();
        String path = "/storage/emulated/0/Pictures/Screenshots/Screenshot_20261218.png";
        image.put(MediaStore.Images.ImageColumns.DATA, path);
        // DATE_ADDED is in seconds since the epoch, so the milliseconds are divided by 1000 and
        // the row is dated now.
        image.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

        // poll gives null after five seconds with no report, which then fails the comparison with
        // the path.
        assertEquals(path, shots.poll(5, TimeUnit.SECONDS));
        detector.unregister();
    }
}
