package collections;

import java.util.Collection;

/** Kotlin's collection functions under another name. */
public final class CollectionUtils extends app.collections.SetFactory {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
