package cast;

/**
 * An item of a Cast media queue, known by its item id.
 */
public class CastItem {
    public final int id;

    public CastItem(int id) {
        this.id = id;
    }
}
