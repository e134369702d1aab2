package concurrent.pool;

public interface Identifiable<IMPL> {
    String getIdentifier();

    /**
     * The item a task works on (a segment, file or asset id) and the asset it belongs to;
     * IdentifiedTask accepts one but stores neither value.
     */
    public static class Ordering {
        public final int id;
        public final int parentId;
        public boolean internal;

        public Ordering(int i, int i2) {
            this.id = i;
            this.parentId = i2;
        }
    }
}
