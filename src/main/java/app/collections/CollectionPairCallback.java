/*
 * Callback that takes a pair of collections: items to remove, then items to add.
 */
package app.collections;

import java.util.Collection;

public interface CollectionPairCallback<T> {

    void accept(Collection<T> toBeRemoved, Collection<T> toBeAdded);
}
