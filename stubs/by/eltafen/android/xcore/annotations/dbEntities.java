// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A JSON array of nested entities stored in the table of clazz. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface dbEntities {
    Class<?> clazz();

    /** The column settings EntityMapper reads from each column annotation. */
    Config value() default @Config;
}
