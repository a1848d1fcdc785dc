/* Stand-in for android.support.annotation.NonNull of the Android support library (not on Maven Central). */
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
