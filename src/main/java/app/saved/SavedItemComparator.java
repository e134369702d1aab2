/*
 * Orders saved items with rentals first, then by last update from newest to oldest; two non-rented
 * items updated at 100 and 200 sort as 200, then 100.
 */
package app.saved;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

import java.util.Comparator;

public class SavedItemComparator implements Comparator<ISavedModel.ISavedItem> {
    @Override
    public int compare(ISavedModel.ISavedItem o1, ISavedModel.ISavedItem o2) {
        if (o1.getType() == SavedType.RENTED && o2.getType() != SavedType.RENTED) {
            return -1;
        }

        if (o2.getType() == SavedType.RENTED && o1.getType() != SavedType.RENTED) {
            return 1;
        }

        return Long.compare(o2.getLastUpdate(), o1.getLastUpdate());
    }
}
