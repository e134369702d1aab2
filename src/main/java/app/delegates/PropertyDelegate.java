package app.delegates;

import app.property.ConstCheckable;

/**
 * A property whose value is read and written through a delegate (the app's copy of Kotlin's
 * ReadWriteProperty): thisRef is the owner, property the delegated property.
 */
public interface PropertyDelegate {
    Object getValue(Object thisRef, ConstCheckable<?> property);

    void setValue(Object thisRef, ConstCheckable<?> property, Object value);
}
