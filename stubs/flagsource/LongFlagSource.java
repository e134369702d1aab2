// Stand-in for the flag service's source of one long flag: the value it last served (none: 0).
package flagsource;

public final class LongFlagSource {
    public static final LongFlagSource INSTANCE = new LongFlagSource();

    private final Value value = new Value();

    public Value get() {
        return value;
    }

    public static final class Value {
        public volatile long value;

        public long getValue() {
            return value;
        }
    }
}
