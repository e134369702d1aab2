/*
 * Immutable, serializable triple of nullable values. It compares component by component, prints as
 * (a, b, c), and combines the three hashes with factor 31.
 */
package functional;

import app.kotlin.internal.Intrinsics;

import app.util.text.StringHelper;

import java.io.Serializable;

public final class Triple<A, B, C> implements Serializable {
    public final A component1;
    public final B component2;
    public final C component3;

    public Triple(A a, B b, C c) {
        this.component1 = a;
        this.component2 = b;
        this.component3 = c;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilderWithChar('(').append(this.component1).append(", ").append(this.component2).append(", ").append(this.component3).append(')').toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Triple)) {
            return false;
        }
        Triple another = (Triple) obj;
        // Stops at the first unequal component; nulls compare equal only to nulls.
        return Intrinsics.areEqual(this.component1, another.component1) && Intrinsics.areEqual(this.component2, another.component2) && Intrinsics.areEqual(this.component3, another.component3);
    }

    @Override
    public int hashCode() {
        A a = this.component1;
        int i = 0;
        // The hash is 31 * (31 * h1 + h2) + h3, with null counted as 0. For example, hashes 1, 2
        // and 3 give 31 * 33 + 3 = 1026.
        int hashCode = ((a == null ? 0 : a.hashCode()) * 31);
        B b = this.component2;
        int hashCode2 = ((hashCode + (b == null ? 0 : b.hashCode())) * 31);
        C c = this.component3;
        if (c != null) {
            i = c.hashCode();
        }
        return hashCode2 + i;
    }
}
