/*
 * Wraps a copy of the given item list as a ContinueWatchingSource, so later changes to the
 * caller's list are not seen.
 */
package continuewatching2;

import java.util.ArrayList;
import java.util.List;

public class ContinueWatchingList implements ContinueWatchingSource {
    public final List<ContinueWatchingItem> mItems;

    public ContinueWatchingList(List<ContinueWatchingItem> list) {
        this.mItems = new ArrayList<>(list);
    }

    @Override // continuewatching2.ContinueWatchingSource
    public List<ContinueWatchingItem> getItems() {
        return this.mItems;
    }
}
