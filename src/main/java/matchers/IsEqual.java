/*
 * Equality matcher that checks the actual value against expected with deepEquals, so arrays count
 * as equal by content.
 */
package matchers;

import java.lang.reflect.Array;

public class IsEqual<T> extends tg0.a<T> {
    public final Object expected;

    public IsEqual(final T expected) {
        this.expected = expected;
    }

    // Arrays are compared element by element, recursively.
    public static boolean deepEquals (final Object o, final Object o2) {
        if (o == null) {
            return o2 == null;
        }
        // Only the first argument decides whether arrays are compared: if it is not an array, its
        // own equals handles o2, even when o2 is an array.
        if (o2 == null || !o.getClass().isArray()) {
            return o.equals(o2);
        }
        if (!o2.getClass().isArray()) {
            return false;
        }
        if (Array.getLength(o) != Array.getLength(o2)) {
            return false;
        }
        // Example: two distinct int[]{1, 2} compare equal here, whereas their own equals would
        // compare identity.
        for (int i = 0; i < Array.getLength(o); ++i) {
            if (!deepEquals(Array.get(o, i), Array.get(o2, i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void describeTo(final tg0.b_2 description) {
        description.B(this.expected);
    }

    @Override
    public boolean matches(final Object o) {
        return deepEquals(o, this.expected);
    }
}
