/*
 * Opens QtsFlutterActivity by its route twice, with and without a page URL. The first page's
 * container holds a text view showing the URL and its error view is gone. The second shows the
 * error view and leaves the container empty.
 */
package com.qt.customer;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.qt.recruit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QtsFlutterActivityTest {

    /** A page's URL (as the settings' 关于我们 sends it) shows that page; without one the error view shows instead. */
    @Test
    public void showsThePageOrTheErrorView() {
        Bundle extras = new Bundle();
        extras.putString("flutterUrl", "mine/aboutUs");
        QtsFlutterActivity page = Screens.open("/main/flutter", extras, QtsFlutterActivity.class);
        assertEquals(View.GONE, page.findViewById(R.id.fl_error_root).getVisibility());
        ViewGroup container = page.findViewById(R.id.common_fragment_container);
        // The container's first child is a text view showing the URL that was passed.
        assertEquals("mine/aboutUs", ((TextView) container.getChildAt(0)).getText().toString());

        // The same Bundle is reused; an empty URL is the case that shows the error.
        extras.putString("flutterUrl", "");
        QtsFlutterActivity empty = Screens.open("/main/flutter", extras, QtsFlutterActivity.class);
        ViewGroup error = empty.findViewById(R.id.fl_error_root);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("页面加载失败", ((TextView) error.getChildAt(0)).getText().toString());
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.common_fragment_container)).getChildCount());
    }
}
