/*
 * Follows a download from its route to the installer. The download screen, opened with a targetUrl
 * extra, posts the URL on the event bus and finishes, and DownloadApp then fetches the file and
 * reports its steps as Handler messages. The tests collect those messages on the main looper,
 * either every what in arrival order or the Progress of each failure. Each test clears
 * DownloadApp.instance first so that getInstance builds one bound to this test's Handler instead
 * of handing back one kept from before.
 */
package com.obdatix.common.util.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obdatix.common.entity.Progress;
import com.obdatix.common.ui.Screens;
import com.qt.TestApp;
import com.qt.ui.DownLoadActivity;

import app.eventbus.EventBusHolder;
import app.eventbus.EventBusImpl;
import app.home.api.TaggedItem;
import app.util.FileUtil2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppTest {

    @Test
    public void downloadsTheAppTheRouteNamesAndInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = TestApp.server.baseUrl() + "download/tasktribe.apk";
        List<Object> events = new ArrayList<>();
        // The bus subject is watched only while the route opens, to catch what the screen posts;
        // disposing it right after keeps later events out of the list.
        Disposable watching = ((EventBusImpl) EventBusHolder.getEventBus()).subject.subscribe(events::add);
        Bundle extras = new Bundle();
        extras.putString("targetUrl", url);
        DownLoadActivity activity = Screens.open("/service/download", extras, DownLoadActivity.class);
        watching.dispose();
        // The task app is not installed: the route hands its download on to the main page, and closes.
        assertTrue(activity.isFinishing());
        // The first event caught is a TaggedItem whose name is the download URL.
        assertEquals(url, ((TaggedItem) events.get(0)).name);

        // The main page downloads it into the download folder, then installs it.
        List<Integer> steps = new ArrayList<>();
        DownloadApp.instance = null;
        // Each message's what is kept in arrival order, and the add's true return marks the
        // message as handled.
        DownloadApp download = DownloadApp.getInstance(app, new Handler(Looper.getMainLooper(), message -> steps.add(message.what)));
        File file = new File(FileUtil2.getDownloadFileDir(app), "tasktribe.apk");
        download.downloadAppX(url, file.getPath(), file, 1);
        // The test waits for message 23 and then requires that 22 came before anything else.
        TestApp.await(() -> steps.contains(23));
        assertEquals(22, (int) steps.get(0));
        // The server serves this text as the package body, so comparing the bytes shows the whole
        // body reached the file.
        assertEquals("PK task app package", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // installApp is given only the file name, the same name written above into the download
        // folder.
        download.installApp("tasktribe.apk");
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install is started as a VIEW intent of the package-archive MIME type, which the
        // shadow records instead of launching.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aDownloadThatFailsIsReportedAsFailed() {
        Application app = RuntimeEnvironment.getApplication();
        List<Progress> failed = new ArrayList<>();
        DownloadApp.instance = null;
        // Only message 21 is collected, with its Progress taken from obj; any other message
        // returns false because the && stops before the add.
        DownloadApp download = DownloadApp.getInstance(app, new Handler(Looper.getMainLooper(), message -> message.what == 21 && failed.add((Progress) message.obj)));

        // The package is no longer on the server.
        File gone = new File(FileUtil2.getDownloadFileDir(app), "gone.apk");
        download.downloadAppX(TestApp.server.baseUrl() + "download/gone.apk", gone.getPath(), gone, 1);
        // The missing package ends in exactly one failure report for this download.
        TestApp.await(() -> failed.size() == 1);
        assertEquals(gone, failed.get(0).file);
        // No partial file is left behind by the failed download.
        assertFalse(gone.exists());

        // The package comes, but the folder it was to be written to has been removed.
        File unwritable = new File(new File(app.getCacheDir(), "removed"), "tasktribe.apk");
        // Nothing creates the removed folder, so the package arrives but writing it fails.
        download.downloadAppX(TestApp.server.baseUrl() + "download/tasktribe.apk", unwritable.getPath(), unwritable, 2);
        TestApp.await(() -> failed.size() == 2);
        // The second report names the unwritable file, so each failure can be told apart by its
        // file.
        assertEquals(unwritable, failed.get(1).file);
    }
}
