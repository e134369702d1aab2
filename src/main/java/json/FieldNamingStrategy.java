/*
 * Maps a reflected Field to the name string returned by translateName.
 */
package json;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
    String translateName(Field field);
}
