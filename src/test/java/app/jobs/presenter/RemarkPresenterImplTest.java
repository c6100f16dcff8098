/*
 * Calls RemarkPresenterImpl.uploadRemark on a minimal activity whose uploadSuccess only sets a
 * flag, with the server route for adding a remark answering. The test then checks that the loading
 * dialog has been closed.
 */
package app.jobs.presenter;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdatix.common.util.DBUtil;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.qt.TestApp;

import app.jobs.contract.RemarkContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemarkPresenterImplTest {

    /** Once the remark is uploaded the progress shown for it goes away. */
    @Test
    public void theProgressGoesOnceTheRemarkIsUploaded() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        // The route returns null, answering the request without a payload.
        TestApp.server.route("jobApplyCenter/applyUserApp/addUserRemark", request -> null);
        RemarkScreen screen = Robolectric.buildActivity(RemarkScreen.class).setup().get();
        new RemarkPresenterImpl(screen).uploadRemark("8801", "周末两天都可以到岗");
        // uploaded is set only by uploadSuccess, so this waits for the presenter's answer.
        TestApp.await(() -> screen.uploaded);
        // Tasks still queued on the main looper are run, so a dismissal posted around the success
        // callback has happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.loadingDialog.isShowing());
    }

    /**
     * Only uploadSuccess records anything; the layout and initView stay minimal because the test
     * reads just the flag and loadingDialog.
     */
    public static class RemarkScreen extends AbsActivity<RemarkContract.RemarkPresenter> implements RemarkContract.RemarkView {
        boolean uploaded;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
        }

        @Override
        public void uploadSuccess() {
            uploaded = true;
        }
    }
}
