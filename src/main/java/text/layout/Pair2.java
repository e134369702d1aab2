/*
 * Mutable pair of two values of one type, with value-based equals, hashCode and toString.
 */
package text.layout;

import app.util.text.StringHelper;

public class Pair2<T> {
    /**
     * Fields are public and mutable, so changing one while the pair sits in a hash-based
     * collection leaves it stored under its old hash.
     */
    public T first;
    public T second;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2<?> pair = (Pair2<?>) other;
        Object otherFirst = pair.first;
        boolean result = false;
        // Null-safe: two nulls match, and a null never equals a non-null value.
        if (otherFirst == this.first || (otherFirst != null && otherFirst.equals(this.first))) {
            Object otherSecond = pair.second;
            T t = this.second;
            if (otherSecond == t || (otherSecond != null && otherSecond.equals(t))) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int i = 0;
        T t = this.first;
        if (t == null) i = 0;
        else i = t.hashCode();
        t = this.second;
        int j = 0;
        if (t == null) {
            j = 0;
        } else {
            j = t.hashCode();
        }
        // XOR of the element hashes, with null counted as 0. Hashes 5 and 3 give 6, swapped pairs
        // hash alike, and two equal elements give 0.
        return i ^ j;
    }

    @Override
    public String toString() {
        // Renders as Pair{first second}, with null elements printed as null.
        StringBuilder stringBuilder = StringHelper.newBuilder("Pair{");
        T t = this.first;
        stringBuilder = stringBuilder.append(String.valueOf(t)).append(" ");
        t = this.second;
        stringBuilder = stringBuilder.append(String.valueOf(t)).append("}");
        return stringBuilder.toString();
    }
}
