package com.ralrevex.orionandroid.extensions;

import java.util.Collection;

/**
 * Null-safe emptiness checks for collections: null counts as empty.
 */
public final class CollectionExtension {

    private CollectionExtension() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
