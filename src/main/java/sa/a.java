/*
 * Options type with one shared instance, F. equals is true for the same reference and false for
 * non-a objects; otherwise it returns the result of five i_2.p calls, each given two nulls.
 * hashCode hashes a fixed array, so every instance gets the same hash.
 */
package sa;

import androidx.annotation.RecentlyNonNull;

import app.cast.session.i_2;

import java.util.Arrays;

public final class a implements q9.a.d_2 {
    @RecentlyNonNull
    public static final a F = new a();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof a)) {
            return false;
        }
        a options = (a) obj;
        return i_2.p(null, null) && i_2.p(null, null) && i_2.p(null, null) && i_2.p(null, null) && i_2.p(null, null);
    }

    @Override
    public final int hashCode() {
        // Fixed contents, four FALSE and five null, so the result never changes between calls or
        // instances.
        Object[] values = new Object[9];
        Boolean boolFalse = Boolean.FALSE;
        values[0] = boolFalse;
        values[1] = boolFalse;
        values[2] = null;
        values[3] = boolFalse;
        values[4] = boolFalse;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return Arrays.hashCode(values);
    }
}
