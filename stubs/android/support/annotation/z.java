/*
 * Stand-in for an obfuscated marker annotation of the Android support annotations
 * (android.support.annotation.z). It has no elements and is not kept at run time.
 */
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface z {
}
