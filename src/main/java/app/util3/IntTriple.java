/*
 * Immutable value of three ints, equal only when all three fields match, with a hash that mixes
 * all three.
 */
package app.util3;

public final class IntTriple {
    public final int first;
    public final int second;
    public final int third;

    public IntTriple(int i, int j, int k) {
        super();
        this.first = i;
        this.second = j;
        this.third = k;
    }

    @Override  // java.lang.Object
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof IntTriple)) {
            return false;
        }

        IntTriple that = (IntTriple)other;
        return this.first == that.first && this.second == that.second && this.third == that.third;
    }

    @Override  // java.lang.Object
    public int hashCode() {
        // For example, (1, 2, 3) gives ((1 + 527) * 31 + 2) * 31 + 3 = 16370 * 31 + 3 = 507473.
        return ((this.first + 527) * 31 + this.second) * 31 + this.third;
    }
}
