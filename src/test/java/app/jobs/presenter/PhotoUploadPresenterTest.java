/*
 * Drives the evaluation screen WorkEvalActivity through picking or taking a photo, its upload by
 * PhotoUploadPresenter, and the evaluation's submission, with TestApp.server answering. The main
 * path checks the multipart file name, the stored evaluation, and that the URL it sent serves the
 * uploaded bytes back. The two failure tests swap the upload route for one that refuses, and check
 * that no photo is kept. The helpers open the screen with a token, tap the photo slot and a dialog
 * entry, and write a small PNG to be picked.
 */
package app.jobs.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.ui.WorkEvalActivity;
import com.qt.TestApp;

import server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadPresenterTest {

    /**
     * Path of the upload route, used both to swap its handler and to wait for its requests.
     */
    private static final String UPLOAD = "uploadCenter/image/app";

    /**
     * A photo picked from the album for an evaluation is uploaded; the stand-in keeps it and serves
     * it at the URL it answered, which the evaluation sends.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aPickedPhotoIsUploadedAndSentWithTheEvaluation() throws Exception {
        // The token is set before the screen opens, as openEval also does, so it is in place for
        // every request the screen makes.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("jobId", 7001L);
        extras.putString("title", "图书馆整理员");
        extras.putString("companyId", "303");
        // The screen is opened by its route path with the job's extras: jobId 7001, a title, and
        // companyId 303.
        WorkEvalActivity eval = Screens.open("/jobs/work_eval", extras, WorkEvalActivity.class);
        eval.photoLayout.getChildAt(0).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The pick is read from the activities the screen started for a result; its intent is
        // reused below when the result is fed back.
        ShadowActivity.IntentForResult pick = shadowOf(eval).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(eval.getCacheDir(), "shelf.png");
        // A 60 × 40 bitmap filled with one colour is enough to compress into a valid PNG the
        // presenter can read.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the pick with the file's URI runs the screen's result handling as the album
        // app would.
        shadowOf(eval).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A data size of 1 means the upload finished and one photo was kept.
        TestApp.await(() -> eval.photoLayout.getData().size() == 1);
        // The kept entry is a file path, and its file name must be the filename of the multipart
        // part named image.
        File uploaded = new File(eval.photoLayout.getData().get(0));
        assertTrue(TestApp.server.last("uploadCenter/image/app").body.contains("name=\"image\"; filename=\"" + uploaded.getName() + "\""));

        ((EditText) eval.findViewById(R.id.et_commit)).setText("书架整理得很清楚，附上整理后的照片");
        // A comment and a five-star rating are filled in before submitting, so the evaluation
        // carries both.
        eval.ratingBar.setRating(5);
        eval.findViewById(R.id.bt_summit).performClick();
        // The screen finishes once the evaluation has been submitted, so by then the server has
        // stored it.
        TestApp.await(eval::isFinishing);
        // The server keeps each evaluation it receives as a map of form fields under
        // jobs.evaluations; the first is this test's.
        Map<String, String> sent = ((List<Map<String, String>>) TestApp.server.store.get("jobs.evaluations")).get(0);
        String url = sent.get("evaluationPhotos");
        assertTrue(url, url.startsWith(TestApp.server.baseUrl()));
        // A fresh client fetches the sent URL, proving the server serves back exactly the bytes of
        // the uploaded file.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(uploaded.toPath()), served.body().bytes());
        }
    }

    /** A photo from the album whose upload the server refuses is not shown: no URL was kept for it. */
    @Test
    public void aPickedPhotoThatFailsToUploadIsNotShown() throws Exception {
        // The server is reached through a static field, so its original route is kept and restored
        // in finally; otherwise the refusal would remain for later tests.
        StubServer.Route upload = refuseUploads();
        try {
            WorkEvalActivity eval = openEval();
            ShadowActivity.IntentForResult pick = choose(eval, 1);
            File picked = photo(eval.getCacheDir());
            shadowOf(eval).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // Waits for the upload request to arrive and the progress dialog to close, so the
            // check runs after the failure has been handled.
            TestApp.await(() -> TestApp.server.last(UPLOAD) != null && !eval.loadingDialog.isShowing());
            // A refused upload adds no path, so the photo is not shown.
            assertEquals(0, eval.photoLayout.getData().size());
        } finally {
            TestApp.server.route(UPLOAD, upload);
        }
    }

    /** The same for a photo taken with the camera. */
    @Test
    public void aTakenPhotoThatFailsToUploadIsNotShown() throws Exception {
        // The camera permission is granted first, so choosing entry 0 ends in the capture intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StubServer.Route upload = refuseUploads();
        try {
            WorkEvalActivity eval = openEval();
            ShadowActivity.IntentForResult camera = choose(eval, 0);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // The camera writes the photo into the file the presenter handed it.
            Files.copy(photo(eval.getCacheDir()).toPath(), ((PhotoUploadPresenter<?>) eval.presenter).photoFile.toPath());
            // The result carries no data: the presenter reads the photo from photoFile, which was
            // filled just above.
            shadowOf(eval).receiveResult(camera.intent, Activity.RESULT_OK, null);
            TestApp.await(() -> TestApp.server.last(UPLOAD) != null && !eval.loadingDialog.isShowing());
            assertEquals(0, eval.photoLayout.getData().size());
        } finally {
            TestApp.server.route(UPLOAD, upload);
        }
    }

    /** Makes the server refuse every upload; returns its own route, to be put back. */
    private static StubServer.Route refuseUploads() {
        // routeOf returns the handler now registered, which refuseUploads hands back for
        // restoring.
        StubServer.Route upload = TestApp.server.routeOf(UPLOAD);
        TestApp.server.route(UPLOAD, request -> {
            // Failure code 5001 makes every upload to this path answer with an error.
            throw new StubServer.Failure(5001, "图片上传失败");
        });
        return upload;
    }

    private static WorkEvalActivity openEval() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("jobId", 7001L);
        extras.putString("title", "图书馆整理员");
        extras.putString("companyId", "303");
        return Screens.open("/jobs/work_eval", extras, WorkEvalActivity.class);
    }

    /** Taps the photo slot and the dialog's entry at index (0 camera, 1 album); returns what it started. */
    private static ShadowActivity.IntentForResult choose(WorkEvalActivity eval, int index) {
        eval.photoLayout.getChildAt(0).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index).performClick();
        return shadowOf(eval).getNextStartedActivityForResult();
    }

    private static File photo(File dir) throws Exception {
        // The same name is used each time, so a second call in the same folder overwrites the
        // earlier file.
        File file = new File(dir, "shelf.png");
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
