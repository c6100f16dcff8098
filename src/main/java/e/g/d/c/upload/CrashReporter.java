/*
 * Saves crash JSON as a report file in the ReportParams directory and either sends it at once
 * (upload) or only keeps it for later (uploadSync). Both reject null or empty JSON and swallow
 * every Throwable, so callers never see an exception; one shared instance is made lazily.
 */
package e.g.d.c.upload;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.tea.crash.upload.b;

import lib.crash.sdk.core.CrashReportSender;
import lib.crash.sdk.core.ReportParams;
import lib.crash.sdk.core.AppContext;

import org.json.JSONObject;

/**
 * 主动上报 JSON 内容的 Reporter
 */
public class CrashReporter {
    @SuppressLint("StaticFieldLeak")
    public static volatile CrashReporter instance;
    public volatile Context context;

    public CrashReporter(@NonNull Context context) {
        this.context = context;
    }

    public static CrashReporter getInstance() {
        // Built on first call from AppContext.getContext(); later calls return the same object.
        if (instance == null) {
            instance = new CrashReporter(AppContext.getContext());
        }
        return instance;
    }

    /**
     * 保存后直接上报，上报成功时调用 deleteReport
     *
     * @param crashContent 待上报的 json 内容
     */
    public void upload(JSONObject crashContent) {
        //content 不可为空
        if (crashContent == null || crashContent.length() <= 0) {
            return;
        }

        try {
            String scene = b.a(AppContext.getCommonParams().getParams());
            // The report is saved before sending and deleted only when the send result reports
            // isSuccess, so a failed or throwing send leaves the file on disk under the
            // direct-upload name.
            String reportId = CrashReportSender.saveReport(ReportParams.getDirectory(context), ReportParams.getDirectUploadName(), scene, crashContent, b.b());
            crashContent.put("upload_scene", "direct");
            if (b.b(scene, crashContent.toString()).isSuccess()) {
                CrashReportSender.deleteReport(reportId);
            }
        } catch (Throwable e) {
            //do nothing
        }
    }

    /**
     * 只保存内容，不直接上报
     *
     * @param crashContent 待上报的 json 内容
     * @return saveReport 的结果，失败时为 null
     */
    @Nullable
    public String uploadSync(JSONObject crashContent) {
        if (crashContent == null || crashContent.length() <= 0) {
            return null;
        }

        try {
            String scene = b.a(AppContext.getCommonParams().getParams());
            // Uses the deferred-upload name and b.a() instead of b.b(), sends nothing, and returns
            // the saveReport result, or null on empty input or any Throwable.
            return CrashReportSender.saveReport(ReportParams.getDirectory(context), ReportParams.getDeferredUploadName(), scene, crashContent, b.a());
        } catch (Throwable e) {
            return null;
        }
    }

}
