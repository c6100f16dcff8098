// Stand-in for the crash-report SDK's uploader (the SDK is not in this source; its service cannot be reached here): nothing is sent, the saved reports stay.
package lib.crash.sdk.core.runtime;

import android.content.Context;

import java.io.File;
import java.util.List;

public class CrashUploader {

    public CrashUploader(Context context) {
    }

    public void upload(List<File> reports) {
    }
}
