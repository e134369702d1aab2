// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A column whose value a Config transformer derives from the JSON. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface db {
    Config[] value();
}
