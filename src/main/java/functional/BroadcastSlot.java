/*
 * Immutable, serializable pair of two nullable values. It gives value equality on both components,
 * a printed form such as (a, b), and a hash that combines both.
 */
package functional;

import app.kotlin.internal.Intrinsics;

import app.util.text.StringHelper;

import java.io.Serializable;

public final class BroadcastSlot<A, B> implements Serializable {
    public final A component1;
    public final B component2;

    public BroadcastSlot(A a, B b) {
        this.component1 = a;
        this.component2 = b;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilderWithChar('(').append(this.component1).append(", ").append(this.component2).append(')').toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other type, including null, is unequal. Component types are not checked, only
        // component values.
        if (!(obj instanceof BroadcastSlot)) {
            return false;
        }
        BroadcastSlot another = (BroadcastSlot) obj;
        return Intrinsics.areEqual(this.component1, another.component1) && Intrinsics.areEqual(this.component2, another.component2);
    }

    @Override
    public int hashCode() {
        A a = this.component1;
        int i = 0;
        // The hash is 31 * h(component1) + h(component2), with null counted as 0. For example,
        // components hashing to 2 and 5 give 67.
        int hashCode = ((a == null ? 0 : a.hashCode()) * 31);
        B b = this.component2;
        if (b != null) {
            i = b.hashCode();
        }
        return hashCode + i;
    }
}
