// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A date column parsed from text with format() and stored as milliseconds. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface dbFormattedDate {
    String format() default "";

    String contentValuesKey() default "";

    boolean isUnix() default false;
    Config value() default @Config(dbType = Config.DBType.LONG);
}
