/*
 * Supplies continue-watching items; ContinueWatchingList is one implementation.
 */
package continuewatching2;

import java.util.List;

public interface ContinueWatchingSource {
    List<ContinueWatchingItem> getItems();
}
