/*
 * Base random source with range helpers built on nextInt, nextLong and nextBits, plus a shared
 * Default that forwards every call to a DefaultRandom. nextIntRange and nextLongRange reject until
 * <= from with IllegalArgumentException. They use nextBits for power-of-two ranges and rejection
 * sampling for other ranges, and they redraw whole values when until - from overflows. Default
 * serializes as SerializedRandom.instance and reads back as Default itself.
 */
package random;

import java.io.Serializable;
import java.util.Objects;

import app.common.AppUtils;

public abstract class RandomSource {
    public static final RandomDefault Default;
    public static final RandomSource implementation;

    /**
     * Forwards each method to implementation, which is read at call time, so Default works even
     * though it is created before implementation is assigned.
     */
    public static final class RandomDefault extends RandomSource implements Serializable {

        public RandomDefault() {}

        public RandomDefault(rf0.DefaultConstructorMarker marker) {}

        @Override
        public int nextBits(int bitCount) { return implementation.nextBits(bitCount); }

        @Override
        public int nextInt() { return implementation.nextInt(); }

        @Override
        public int nextIntRange(int from, int until) { return implementation.nextIntRange(from, until); }

        @Override
        public long nextLong() { return implementation.nextLong(); }

        @Override
        public long nextLongRange(long from, long until) { return implementation.nextLongRange(from, until); }

        /**
         * Writes the marker instead of this object; readResolve then returns the existing Default,
         * keeping it a single instance across serialization.
         */
        private Object writeReplace() { return SerializedRandom.instance; }

        public static final class SerializedRandom implements Serializable {
            public static final SerializedRandom instance;

            private static final long serialVersionUID = 0;

            private Object readResolve() { return Default; }

            static {
                instance = new SerializedRandom();
            }

        }

    }

    static {
        Default = new RandomDefault(null);
        mf0.b_2 platform = mf0.b_2.V;
        Objects.requireNonNull(platform);
        implementation = new DefaultRandom();
    }

    public abstract long nextLong();

    public long nextLongRange(long from, long until) {
        long result;
        boolean valid = until > from ? true : false;
        if (valid) {
            long range = until - from;
            if (range > 0) {
                // -range & range keeps only the lowest set bit, which equals range only for powers
                // of two: 8 & -8 is 8, but 12 & -12 is 4.
                long lowestBit = - range & range;
                // Power-of-two range: take the needed random bits directly.
                if (lowestBit == range) {
                    int low = (int) range;
                    int high = (int) (range >>> 32);
                    if (low != 0) {
                        result = (long) this.nextBits(AppUtils.floorLog2(low)) & 0xffffffffL;
                    } else {
                        // Range is at least 2^32, so high holds its bit above the low word; high 1
                        // means exactly 2^32, which one unsigned nextInt covers.
                        if (high != 1) {
                            int highBits = this.nextBits(AppUtils.floorLog2(high));
                            result = ((long) this.nextInt() & 0xffffffffL) + ((long) highBits << 32);
                        } else {
                            result = (long) this.nextInt() & 0xffffffffL;
                        }
                    }
                } else {
                    // Rejection sampling avoids modulo bias.
                    long bits;
                    // Rejects bits from the last incomplete block of range values, detected when
                    // that block's end overflows past Long.MAX_VALUE.
                    do {
                        bits = this.nextLong() >>> 1;
                        result = bits % range;
                    } while (range - 1 + (bits - result) < 0L);
                }
                return from + result;
            } else {
                // until - from overflowed, so the span exceeds Long.MAX_VALUE; plain draws are
                // retried until one lands in [from, until).
                result = this.nextLong();
                if (from <= result && until > result) {
                    return result;
                }
                while (true) {
                    result = this.nextLong();
                    if (from <= result && until > result) {
                        return result;
                    }
                }
            }
        } else {
            String message = AppUtils.randomRangeMessage(from, until);
            throw new IllegalArgumentException(message.toString());
        }
    }

    public abstract int nextInt();

    public int nextIntRange(int from, int until) {
        int result;
        boolean valid = until > from ? true : false;
        if (valid) {
            int range = until - from;
            // A non-positive range means until - from overflowed, so whole ints are redrawn until
            // one falls in [from, until). Integer.MIN_VALUE, a span of exactly 2^31, takes the
            // power-of-two branch instead, since -MIN_VALUE & MIN_VALUE is MIN_VALUE.
            if (range <= 0 && range != Integer.MIN_VALUE) {
                do {
                    result = this.nextInt();
                } while (from > result || until <= result);
                return result;
            } else if ((-range & range) == range) {
                // Power-of-two range: take the needed random bits directly.
                int bitCount = AppUtils.floorLog2(range);
                result = this.nextBits(bitCount);
            } else {
                // Rejection sampling avoids modulo bias.
                int bits;
                // Example with range 3: bits 2147483646 gives result 0, and 2 + 2147483646
                // overflows to negative, so that draw is rejected; 2147483647 is rejected the same
                // way.
                do {
                    bits = this.nextInt() >>> 1;
                    result = bits % range;
                } while (range - 1 + (bits - result) < 0);
            }
            return from + result;
        } else {
            String message = AppUtils.randomRangeMessage(from, until);
            throw new IllegalArgumentException(message.toString());
        }
    }

    public abstract int nextBits(int bitCount);
}
