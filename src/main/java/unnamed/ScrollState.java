package unnamed;

/** How the list guide's page list is moving: not at all, by the user's finger, or by scrollToDate. */
public final class ScrollState {
    public static final int NONE = 0;
    public static final int MANUAL = 1;
    public static final int PROGRAMMATIC = 2;

    private ScrollState() {
    }
}
