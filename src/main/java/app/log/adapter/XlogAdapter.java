/*
 * Plugs Xlog output into the Logger library as a LogAdapter. Each message is laid out by a
 * PrettyFormatStrategy that has an empty tag and writes through XlogStrategy. The adapter's own
 * levelMap is built in the constructor but is not read by log().
 */
package app.log.adapter;

import android.util.Log;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;
import com.tencent.mars.xlog.Xlog;

import com.orhanobut.logger.PrettyFormatStrategy;
/**
 * Formats log messages and hands them to {@link XlogStrategy} for writing.
 */
public class XlogAdapter implements LogAdapter {
    public static final String emptyTag = "";

    public final FormatStrategy logger;
    public SparseIntArray levelMap;

    public XlogAdapter() {
        levelMap = new SparseIntArray();
        levelMap.append(Log.VERBOSE, Xlog.LEVEL_VERBOSE);
        levelMap.append(Log.VERBOSE, Xlog.LEVEL_VERBOSE);
        levelMap.append(Log.DEBUG, Xlog.LEVEL_DEBUG);
        levelMap.append(Log.INFO, Xlog.LEVEL_INFO);
        levelMap.append(Log.WARN, Xlog.LEVEL_WARNING);
        levelMap.append(Log.ERROR, Xlog.LEVEL_ERROR);
        logger = PrettyFormatStrategy.newBuilder()
                .logStrategy(new XlogStrategy())
                .tag(emptyTag)
                .build();
    }
    /**
     * Returns true for every priority and tag, so this adapter does no filtering of its own.
     */
    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        // Formatting happens here, and the formatted text reaches XlogStrategy.log for writing.
        logger.log(priority, tag, message);
    }
}
