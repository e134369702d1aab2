// Stand-in for the flag service's source of one int flag: the value it last served (none: 0).
package flagsource;

public final class IntFlagSource {
    public static final IntFlagSource INSTANCE = new IntFlagSource();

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
