package payload;

/**
 * Change payloads of the selection adapters (RecyclerView partial binds). SELECT and DESELECT
 * toggle a row's selected state, RESET asks for a full bind, REFRESH repaints rows after a
 * structural change. SELECT/DESELECT/RESET take the values of the older my-videos section
 * adapter's SELECTED/UN_SELECTED/MODE_CHANGED; REFRESH's value is a guess (any distinct value).
 */
public final class Payloads {
    public static final Integer DESELECT = 3;
    public static final Integer SELECT = 4;
    public static final Integer RESET = 10;
    public static final Integer REFRESH = 11;

    private Payloads() {
    }
}
