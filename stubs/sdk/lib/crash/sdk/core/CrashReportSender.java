// Stand-in for the crash-report SDK's report store (the SDK is not in this source): keeps each report as a file until it is deleted.
package lib.crash.sdk.core;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CrashReportSender {

    /** Writes the scene and the report to a new file in dir; returns its path, the report's id. */
    public static String saveReport(File dir, String name, String scene, JSONObject content, boolean encrypt) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((scene + "\n" + content).getBytes(StandardCharsets.UTF_8));
        }
        return file.getPath();
    }

    public static void deleteReport(String reportId) {
        new File(reportId).delete();
    }
}
