/*
 * Fills a FilterHeader into a ListView twice, sets its category title afterwards, then gives the
 * list an empty adapter and checks the view at position 0 for the title text. ListView wraps the
 * adapter with any header views it holds, so with no items of its own, position 0 is the first
 * header view.
 */
package job.confirm.popup;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdatix.common.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterHeaderTest {

    /** A header filled a second time still shows, in the list, the category title set after. */
    @Test
    public void aTitleSetAfterASecondFillShowsInTheList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListView list = new ListView(activity);
        FilterHeader header = new FilterHeader(activity);
        header.fillView(new Object(), list);
        header.fillView(new Object(), list);
        header.setTvCategoryTitle("餐饮服务");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[0]));
        View shown = list.getAdapter().getView(0, null, list);
        assertTrue(Screens.texts(shown).toString(), Screens.texts(shown).contains("餐饮服务"));
    }
}
