/*
 * Runs InterestingFirstPresenter against a minimal activity whose view callbacks only record what
 * they receive. The shared test server is made to refuse the presenter's first-screen request. The
 * test checks that the view ends in the empty state with its loading dialog closed.
 */
package app.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obdatix.customer.homepage.bean.InterstingFirstEntity;
import com.obdatix.customer.homepage.entity.RollingEntity;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.qt.TestApp;

import home.contract.InterestingFirstContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InterestingFirstPresenterTest {

    /** The first screen refused by the server ends the progress and shows the empty view. */
    @Test
    public void aRefusedFirstScreenEndsTheProgressWithTheEmptyView() {
        // The route throws a Failure with code 5000, so the server answers this path with that
        // error instead of data.
        TestApp.server.route("resourceCenter/userApp/resource/home/fourthPage/first", request -> {
            throw new StubServer.Failure(5000, "活动已下线");
        });
        InterestingScreen screen = Robolectric.buildActivity(InterestingScreen.class).setup().get();
        new InterestingFirstPresenter(screen).start();
        // Both conditions are awaited so the later isShowing check is never made on a null
        // loadingDialog.
        TestApp.await(() -> TestApp.server.last("resourceCenter/userApp/resource/home/fourthPage/first") != null && screen.loadingDialog != null);
        // emptyType is 0 until showEmptyView sets it, so any non-zero value means the presenter
        // has handled the refusal; 3 is the type expected for it.
        TestApp.await(() -> screen.emptyType != 0);
        assertEquals(3, screen.emptyType);
        assertFalse(screen.loadingDialog.isShowing());
    }

    /**
     * Only showEmptyView records anything; the other view callbacks stay empty because this test
     * checks the empty state alone.
     */
    public static class InterestingScreen extends AbsActivity<InterestingFirstContract.InterestingFirstPresenter> implements InterestingFirstContract.InterestingFirstView {
        int emptyType;

        @Override
        public int getLayoutId() {
            // A platform layout gives AbsActivity something to inflate without the real screen's
            // views.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
        }

        @Override
        public void showEmptyView(int type) {
            emptyType = type;
        }

        @Override
        public void hideEmptyView() {
        }

        @Override
        public void showInterstingFirstEntity(InterstingFirstEntity interstingFirstEntity, RollingEntity rollingEntity) {
        }

        @Override
        public void showAllScreen() {
        }
    }
}
