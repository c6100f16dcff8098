package logging;

import androidx.annotation.Nullable;

/**
 * Interface for a logger.
 */
public interface Logger {

    /**
     * Logs an error.
     *
     * @param tag       The tag.
     * @param message   The message.
     * @param throwable The exception, if any.
     */
    void error(String tag, String message, @Nullable Throwable throwable);

    /**
     * Logs a warning.
     *
     * @param tag       The tag.
     * @param message   The message.
     * @param throwable The exception, if any.
     */
    void warning(String tag, String message, @Nullable Throwable throwable);

    /**
     * Logs an info.
     *
     * @param tag       The tag.
     * @param message   The message.
     * @param throwable The exception, if any.
     */
    void info(String tag, String message, @Nullable Throwable throwable);

    /**
     * Empty implementation.
     */
    class NoopLogger implements Logger {

        /**
         * Discards every call, whether or not a throwable is given. It can stand in wherever a
         * Logger is required but no output is wanted.
         */
        @Override
        public void error(String tag, String message, Throwable throwable) {
            // noop
        }

        @Override
        public void warning(String tag, String message, Throwable throwable) {
            // noop
        }

        @Override
        public void info(String tag, String message, Throwable throwable) {
            // noop
        }
    }
}
