/*
 * Contract for tagged processors whose process() returns an int result, with RESULT_ constants.
 */
package app.processing;

public interface Processor {
    String tag();

    int process();

    int RESULT_NONE = -1;
    int RESULT_OK = 1;
    int RESULT_RETRY = 2;
    int RESULT_SKIP = 3;
    int RESULT_FAIL = 4;
}
