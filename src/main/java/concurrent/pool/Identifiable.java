package concurrent.pool;

public interface Identifiable<IMPL> {
    String getIdentifier();

    /**
     * A plain pair of ints; IdentifiedTask accepts one but stores neither value.
     */
    public static class Ordering {
        public final int priority;
        public final int sequence;

        public Ordering(int i, int i2) {
            this.priority = i;
            this.sequence = i2;
        }
    }
}
