// Guava's ImmutableCollection under its obfuscated name (yb.r): r.b_2 is its Builder, whose
// V is expandedCapacity (package-private in guava): grow by half plus one, at least to the needed
// count rounded up to a power of two.
package yb;

public final class r {
    private r() {
    }

    public static final class b_2 {
        private b_2() {
        }

        public static int V(int oldCapacity, int minCapacity) {
            if (minCapacity < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            return newCapacity;
        }
    }
}
