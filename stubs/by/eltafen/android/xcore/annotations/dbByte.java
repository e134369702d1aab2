// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a static String field as a column; the field's value is the column name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface dbByte {
    /** The column settings EntityMapper reads from each column annotation. */
    Config value() default @Config(dbType = Config.DBType.BYTE);
}
