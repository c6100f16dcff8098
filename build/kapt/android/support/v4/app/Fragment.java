package android.support.v4.app;

/**
 * Seen by kapt alone: ARouter's annotation processor looks this support-library type up by name and
 * stops when it is missing. The app itself uses androidx and never loads this class.
 */
public class Fragment {
}
