/*
 * Job detail extension whose view also shows a share Bitmap; the abstract class only groups the
 * interfaces.
 */
package app.jobs.contract;

import android.graphics.Bitmap;

public abstract class SharePicContract {

    public interface SharePicPresenter extends JobDetailContract.JobDetailPresenter {
    }

    public interface SharePicView extends JobDetailContract.JobDetailView<SharePicPresenter> {
        void showSharePic(Bitmap picBase64);
    }
}
