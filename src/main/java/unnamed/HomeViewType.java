package unnamed;

/**
 * Row kinds of the tablet home list; the adapter's view types are these values minus one.
 */
public final class HomeViewType {
    public static final int CHANNELS = 1;
    public static final int CONTINUE_WATCHING = 2;
    public static final int MERGED = 3;
    public static final int FEED = 4;

    private HomeViewType() {
    }
}
