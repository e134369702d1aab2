/*
 * Receives the complete updated list of items.
 */
package app.recycler3;

import java.util.List;

public interface ItemsListener<T> {

    void onListUpdated(List<T> items);

}
