package rentals;

import com.ralrevex.orionandroid.model.rent.RentItem;

import java.util.Collections;
import java.util.List;

/**
 * Holds the rent items of the latest purchases response (RentalsProcessor saves them).
 */
public class RentalsStore {
    private final Storage storage = new Storage();

    public Storage getStorage() {
        return storage;
    }

    public static final class Storage {
        private volatile List<RentItem> items = Collections.emptyList();

        public void save(List<RentItem> items) {
            this.items = items;
        }
    }
}
