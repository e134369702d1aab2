/*
 * Built from a reflected Field and holds no fields of its own.
 */
package json;

import java.lang.reflect.Field;

public final class FieldAttributes {
    public FieldAttributes(Field f) {
    }
}
