/*
 * Comparator that orders IndexedItem objects by ascending index.
 */
package media.subtitle;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
    /**
     * Stateless, so one shared instance serves every sort.
     */
    public static final IndexComparator BY_INDEX = new IndexComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        IndexedItem indexedItem = (IndexedItem) obj;
        IndexedItem indexedItem2 = (IndexedItem) obj2;
        // Integer.compare avoids the overflow that subtracting the indexes could cause.
        return Integer.compare(indexedItem.index, indexedItem2.index);
    }
}
