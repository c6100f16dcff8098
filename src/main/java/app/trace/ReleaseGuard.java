package app.trace;

import androidx.annotation.NonNull;

/**
 * An abstraction that can be used to track whether an object has been
 * explicitly released prematurely.
 */
public abstract class ReleaseGuard {

    public static final boolean DEBUG = false;

    /**
     * Creates a new guard for tracking the resource state.
     */
    @NonNull
    public static ReleaseGuard newInstance() {
        // DEBUG is false, so this always returns a FlagReleaseGuard.
        return DEBUG ? new TracedReleaseGuard() : new FlagReleaseGuard();
    }

    /**
     * Sets the recycled state.
     */
    public abstract void setRecycled(boolean recycled);

    /**
     * Throws if the resource was recycled prematurely.
     */
    public abstract void throwIfRecycled();

    public ReleaseGuard() {}

    /**
     * Implementation for release builds.
     */
    public static class FlagReleaseGuard extends ReleaseGuard {

        /**
         * Volatile so a release on one thread is seen by a check on another.
         */
        public volatile boolean recycled;

        @Override
        public void setRecycled(boolean recycled) {
            this.recycled = recycled;
        }

        @Override
        public void throwIfRecycled() {
            if (recycled) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    /**
     * Implementation for debug builds. Keeps the stack of the release call
     * so that a later use can report where the resource was released.
     */
    public static class TracedReleaseGuard extends ReleaseGuard {

        public volatile RuntimeException releaseStack;

        @Override
        public void setRecycled(boolean recycled) {
            // The exception records the stack at release time and later becomes the cause of the
            // thrown error. Passing false clears it.
            releaseStack = recycled ? new RuntimeException("Released") : null;
        }

        @Override
        public void throwIfRecycled() {
            if (releaseStack != null) {
                throw new IllegalStateException("Already released", releaseStack);
            }
        }
    }
}
