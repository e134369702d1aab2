package media.subtitle;

/**
 * An item that keeps the position it was added at; IndexComparator.BY_INDEX orders items by it.
 */
public class IndexedItem {
    public int index;
}
