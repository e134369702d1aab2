package rentals;

import com.ralrevex.orionandroid.model.rent.RentItem;

import java.util.Collections;
import java.util.List;

import rent.RentState;
import rent.RentStore;

/**
 * Holds the rent items of the latest purchases response (RentalsProcessor saves them); the rent
 * state of a media group or item is that of its rent item.
 */
public class RentalsStore implements RentStore {
    private final Storage storage = new Storage();

    public Storage getStorage() {
        return storage;
    }

    @Override
    public RentState findRentState(String episodeId, int episodeNumber) {
        for (RentItem item : storage.items) {
            if (item.getMediaItemId().equals(episodeId) || item.getMediaGroupId().equals(episodeId) || item.getRootId().equals(episodeId)) {
                return new RentState(true, item.getEntitlementEnd());
            }
        }
        return new RentState();
    }

    @Override
    public void updateRentItems(List<RentItem> rentItems) {
        storage.save(rentItems);
    }

    public static final class Storage {
        private volatile List<RentItem> items = Collections.emptyList();

        public void save(List<RentItem> items) {
            this.items = items;
        }
    }
}
