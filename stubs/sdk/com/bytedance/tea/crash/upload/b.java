// Stand-in for the crash uploader of ByteDance's crash SDK (npth / tea crash, a crash service that cannot be reached here), under the name the code imports: builds the upload query from the common parameters; every send fails.
package com.bytedance.tea.crash.upload;

import android.net.Uri;

import java.util.Map;

public class b {

    /** The common parameters as an URL query string. */
    public static String a(Map<String, Object> params) {
        Uri.Builder builder = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }

    /** Whether reports saved for a later upload are encrypted: not here. */
    public static boolean a() {
        return false;
    }

    /** Whether reports saved for a direct upload are encrypted: not here. */
    public static boolean b() {
        return false;
    }

    /** Sends a report; the crash service cannot be reached, so it never succeeds. */
    public static Result b(String query, String body) {
        return new Result();
    }

    public static class Result {

        public boolean isSuccess() {
            return false;
        }
    }
}
