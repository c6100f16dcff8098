// Stand-in for the crash-report SDK's log collector (the SDK is not in this source): gathers the saved reports.
package lib.crash.sdk.core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogCollector {

    public static List<File> collectLogs(Context context) {
        File[] files = ReportParams.getDirectory(context).listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }
}
