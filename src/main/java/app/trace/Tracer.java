package app.trace;

/**
 * Helper class for hooking performance measurement points.
 * <p>
 * Tracing is disabled, so every section call does nothing.
 * </p>
 */
public final class Tracer {

    /**
     * Upper bound on section name length that truncate enforces.
     */
    public static final int MAX_NAME_LENGTH = 127;

    /**
     * Whether tracing is enabled; always false.
     */
    public static final boolean ENABLED = false;

    /**
     * Marks the start of a traced section. Does nothing while tracing is disabled.
     *
     * @param sectionName The name of the code section to appear in the trace.
     */
    public static void beginSection(String sectionName) {
    }

    /**
     * Marks the start of a traced section with a formatted name.
     * Does nothing while tracing is disabled.
     *
     * @param format   The format string.
     * @param argument The formatting argument.
     */
    public static void beginSectionFormat(String format, Object argument) {
    }

    /**
     * Marks the start of a traced section with a formatted name.
     * Does nothing while tracing is disabled.
     *
     * @param format    The format string.
     * @param argument1 The first formatting argument.
     * @param argument2 The second formatting argument.
     */
    public static void beginSectionFormat(String format, Object argument1, Object argument2) {
    }

    /**
     * Marks the start of a traced section with a formatted name.
     * Does nothing while tracing is disabled.
     *
     * @param format    The format string.
     * @param argument1 The first formatting argument.
     * @param argument2 The second formatting argument.
     * @param argument3 The third formatting argument.
     */
    public static void beginSectionFormat(String format, Object argument1, Object argument2,
                                          Object argument3) {
    }

    /**
     * Marks the end of the current traced section. Does nothing while tracing is disabled.
     */
    public static void endSection() {
    }

    /**
     * Names longer than MAX_NAME_LENGTH keep their first MAX_NAME_LENGTH - 1 characters, so a
     * 200-character name becomes 126. Names of 127 or fewer are returned unchanged, and a null
     * name throws.
     */
    public static String truncate(String sectionName) {
        return sectionName.length() > MAX_NAME_LENGTH ? sectionName.substring(0, MAX_NAME_LENGTH - 1) : sectionName;
    }
}
