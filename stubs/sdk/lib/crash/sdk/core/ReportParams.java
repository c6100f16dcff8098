// Stand-in for the crash-report SDK's report settings (the SDK is not in this source): where reports are saved and the names they are saved under.
package lib.crash.sdk.core;

import android.content.Context;

import java.io.File;

public class ReportParams {

    public static File getDirectory(Context context) {
        return new File(context.getFilesDir(), "crash_reports");
    }

    /** Reports that are sent as soon as they are saved. */
    public static String getDirectUploadName() {
        return "direct";
    }

    /** Reports that wait for the next upload pass. */
    public static String getDeferredUploadName() {
        return "deferred";
    }
}
