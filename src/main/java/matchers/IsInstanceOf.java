/*
 * Matches non-null values that are instances of a given class, treating a primitive class as its
 * wrapper so that boxed values match it.
 */
package matchers;

import app.util.text.StringHelper;

public class IsInstanceOf extends tg0.c_2<Object> {
    public final Class<?> expectedType;
    public final Class<?> boxedType;

    public IsInstanceOf(final Class<?> expectedType) {
        this.expectedType = expectedType;
        Class<?> boxedType;
        // Class.isInstance is always false for primitive classes, so int.class is checked as
        // Integer.class and a boxed 5 matches; non-primitive classes are used as given.
        if (Boolean.TYPE.equals(expectedType)) {
            boxedType = Boolean.class;
        }
        else if (Byte.TYPE.equals(expectedType)) {
            boxedType = Byte.class;
        }
        else if (Character.TYPE.equals(expectedType)) {
            boxedType = Character.class;
        }
        else if (Double.TYPE.equals(expectedType)) {
            boxedType = Double.class;
        }
        else if (Float.TYPE.equals(expectedType)) {
            boxedType = Float.class;
        }
        else if (Integer.TYPE.equals(expectedType)) {
            boxedType = Integer.class;
        }
        else if (Long.TYPE.equals(expectedType)) {
            boxedType = Long.class;
        }
        else if (Short.TYPE.equals(expectedType)) {
            boxedType = Short.class;
        }
        else {
            boxedType = expectedType;
        }
        this.boxedType = boxedType;
    }

    @Override
    public boolean V(final Object o, final tg0.b_2 description) {
        // null never matches, even when the expected type is Object.class.
        if (o == null) {
            description.Z("null");
            return false;
        }
        if (!this.boxedType.isInstance(o)) {
            // A non-instance is reported together with its runtime class name.
            description.B(o).Z(StringHelper.newBuilder(" is a ").append(o.getClass().getName()).toString());
            return false;
        }
        return true;
    }

    @Override
    public void describeTo(final tg0.b_2 description) {
        // The description uses the requested class's name, so int.class reads as "int", not as the
        // wrapper.
        description.Z("an instance of ").Z(this.expectedType.getName());
    }
}
