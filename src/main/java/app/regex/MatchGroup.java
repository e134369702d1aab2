/*
 * Value object pairing a string with an IntRange, held in final fields and compared by both.
 * hashCode is 31 times the value's hash plus the range's hash, using 0 for a null field. For
 * example, value hash 97 and range hash 5 give 3012. equals checks the same two fields, so equal
 * groups share a hash code.
 */
package app.regex;

import kotlin.ranges.IntRange;

public final class MatchGroup {
    public final IntRange range;
    public final String value;

    public MatchGroup(String value2, IntRange intRange) {
        rf0.Intrinsics.C(value2, "value");
        rf0.Intrinsics.C(intRange, "range");
        this.value = value2;
        this.range = intRange;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof MatchGroup) && rf0.Intrinsics.areEqual(this.value, ((MatchGroup) obj).value) && rf0.Intrinsics.areEqual(this.range, ((MatchGroup) obj).range));
    }

    @Override
    public int hashCode() {
        String str = this.value;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        IntRange intRange = this.range;
        if (intRange != null) {
            i = intRange.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
