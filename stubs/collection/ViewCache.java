// Lottie's renamed copy of androidx.collection.LongSparseArray (a composition's layers by id);
// it hands on to the served class.
package collection;

import androidx.collection.LongSparseArray;

public class ViewCache<E> extends LongSparseArray<E> {
}
