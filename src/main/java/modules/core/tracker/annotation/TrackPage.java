package modules.core.tracker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an activity as a page for the tracker.
 */
@Target(ElementType.TYPE)
public @interface TrackPage {
}
