package app.cast.session2;

import java.util.ArrayList;
import java.util.List;

/**
 * A Cast media queue's record of the item ids its cache evicted for size.
 */
public class MediaQueue {
    public final List<Integer> evictedIds = new ArrayList<>();
}
