/*
 * Share callback that reports a job share through ShareServiceHolder, after first running the
 * interface's default handling. When sharing starts it calls shareJob, and when a result arrives
 * it calls detailShareCount, both with the stored jobId. The context is held through a
 * WeakReference so that a pending share does not keep it alive. If that reference has been
 * cleared, the report is skipped.
 */
package app.share;

import android.content.Context;

import com.obdatix.share.entity.SharePlatform;

import app.share.data.ShareServiceHolder;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import share.listener.ShareCallback;

import java.lang.ref.WeakReference;

public class ShareJobListener implements ShareCallback {
    @NotNull
    public String jobId;
    @NotNull
    public WeakReference<Context> context;
    public ShareJobListener(@NotNull Context context, @NotNull String jobId) {
        // These Kotlin null checks fail at construction, so neither field starts out null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jobId, "jobId");
        this.context = new WeakReference<>(context);
        this.jobId = jobId;
    }

    @NotNull
    public final WeakReference<Context> getContext() {
        return this.context;
    }

    @NotNull
    public final String getJobId() {
        return this.jobId;
    }

    @Override
    public void onCancel(@Nullable SharePlatform platform) {
        // Cancel and error only run the interface defaults and report nothing.
        ShareCallback.DefaultImpls.onCancel(this, platform);
    }

    @Override
    public void onError(@Nullable SharePlatform platform, @Nullable Throwable error) {
        ShareCallback.DefaultImpls.onError(this, platform, error);
    }


    @Override
    public void onResult(@Nullable SharePlatform platform) {
        ShareCallback.DefaultImpls.onResult(this, platform);
        // Skips the report once the context has been cleared.
        if (this.context.get() != null) {
            ShareServiceHolder.getInstance().detailShareCount(this.context.get(), this.jobId.toString());
        }

    }

    @Override
    public void onStart(@Nullable SharePlatform platform) {
        ShareCallback.DefaultImpls.onStart(this, platform);
        if (this.context.get() != null) {
            ShareServiceHolder.getInstance().shareJob(this.context.get(), this.jobId.toString());
        }

    }

    public final void setContext(@NotNull WeakReference<Context> context) {
        // The setters keep the same non-null rule as the constructor.
        Intrinsics.checkParameterIsNotNull(context, "<set-?>");
        this.context = context;
    }

    public final void setJobId(@NotNull String jobId) {
        Intrinsics.checkParameterIsNotNull(jobId, "<set-?>");
        this.jobId = jobId;
    }
}
