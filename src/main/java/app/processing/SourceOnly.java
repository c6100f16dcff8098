/*
 * Marker annotation kept only in source, so reflection cannot see it at runtime.
 */
package app.processing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnly {

}
