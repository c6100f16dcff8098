/*
 * Opens NormalFilterPopup with null filter data in the basic-filters type over a bare activity. It
 * checks that the popup shows, with an empty area title.
 */
package app.main.customer.jobs.famous.brand.filter;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NormalFilterPopupTest {

    /** Without filter data the popup still opens, with blank row titles. */
    @Test
    public void opensWithoutFilterData() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NormalFilterPopup popup = new NormalFilterPopup(activity, null, NormalFilterPopup.TYPE_BASIC_FILTERS);
        // Shown on the decor view with gravity 0 at offset 0,0; showing must survive the null
        // data.
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        // The title view exists and holds an empty string, so the popup was bound even without
        // data.
        assertEquals("", popup.areaTitleView.getText().toString());
    }
}
